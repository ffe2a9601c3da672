/*
 * Names the Alien Arcadium rooms as RoomEnum constants for use in RoomData.
 */
package xyz.elteto.zombiesutils.api.game.resources.windows;

public enum AlienArcadiumRoom implements RoomEnum {
    PARK_ENTRANCE, ROLLER_COASTER, FERRIS_WHEEL, BUMPER_CARTS
}
