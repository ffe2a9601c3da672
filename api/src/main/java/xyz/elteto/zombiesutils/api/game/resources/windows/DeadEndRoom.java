/*
 * Names the Dead End rooms as RoomEnum constants for use in RoomData.
 */
package xyz.elteto.zombiesutils.api.game.resources.windows;

public enum DeadEndRoom implements RoomEnum {
    ALLEY, OFFICE, HOTEL, APARTMENTS, POWER_STATION, GARDEN, ROOF_TOP, GALLERY
}
