/*
 * Names the Bad Blood rooms as RoomEnum constants for use in RoomData.
 */
package xyz.elteto.zombiesutils.api.game.resources.windows;

public enum BadBloodRoom implements RoomEnum {
    COURTYARD, MANSION, LIBRARY, DUNGEON, BALCONY, GREAT_HALL, CRYPTS, GRAVEYARD
}
