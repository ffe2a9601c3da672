/*
 * Names the Prison rooms as RoomEnum constants for use in RoomData; with twenty-two constants it
 * is the largest room set here.
 */
package xyz.elteto.zombiesutils.api.game.resources.windows;

public enum PrisonRoom implements RoomEnum {
    CELL_BLOCKS, CORRIDORS, CAFETERIA, VISITORS_ROOM, BASEMENT_CORRIDORS, THE_DEEP, BOILER_ROOM,
    LIBRARY, MONITOR_ROOM, MEDICAL_BAY, THE_COURTS, OFFICES, HEAD_MANAGERS_OFFICE, YARD,
    ALLEYWAY, GUARDS_GUNROOM, GUARDS_QUARTERS, STOCKAGE, KITCHEN, ISOLATION, SHOWERS, SECRET
}
