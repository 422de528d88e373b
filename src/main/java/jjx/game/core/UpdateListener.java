package jjx.game.core;

/**
 * A node registered with LoadingGate as one that updates each frame.
 */
public interface UpdateListener {
	void update();
}
