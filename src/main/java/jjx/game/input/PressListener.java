package jjx.game.input;

/**
 * Marks a listener for a button being pressed.
 */
public interface PressListener {
}
