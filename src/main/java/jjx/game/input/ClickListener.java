package jjx.game.input;

/**
 * Told when a button it listens to is tapped.
 */
public interface ClickListener {
	void onEvent(TouchHandler handler);
}
