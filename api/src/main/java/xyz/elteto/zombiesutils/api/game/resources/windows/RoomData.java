package xyz.elteto.zombiesutils.api.game.resources.windows;

/**
 * Gives information about a room.
 * @param room The room.
 * @param windows All the windows in the room.
 */
public record RoomData<T extends Enum<T> & RoomEnum>(T room, Window[] windows) { }
