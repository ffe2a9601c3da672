/*
 * Pairs one room constant of a RoomEnum type with its array of window positions, kept in
 * package-private final fields.
 */
package xyz.elteto.zombiesutils.api.game.resources.windows;

public class RoomData<T extends RoomEnum> {
    final T room;
    final Window[] windows;

    public RoomData(T room, Window[] windows) {
        this.room = room;
        this.windows = windows;
    }
}
