// Stand-in for YetAnotherConfigLib v3's controller. The screen is text here: a controller shows
// an option's pending value as text and takes what the player types.
package dev.isxander.yacl3.api;

public interface Controller<T> {
    Option<T> option();

    /** The pending value as the screen shows it. */
    String formatText();

    /** What the player typed; false when the controller refuses it. */
    boolean setFromText(String text);
}
