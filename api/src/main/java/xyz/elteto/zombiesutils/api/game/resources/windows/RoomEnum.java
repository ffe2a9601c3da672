/*
 * Empty marker interface that the per-map room enums implement, bounding RoomData's type
 * parameter.
 */
package xyz.elteto.zombiesutils.api.game.resources.windows;

public interface RoomEnum {
}
