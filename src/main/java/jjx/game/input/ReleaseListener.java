package jjx.game.input;

/**
 * Marks a listener for a button being released.
 */
public interface ReleaseListener {
}
