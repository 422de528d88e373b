package jjx.game.event;

import jjx.game.core.AnimationListener;

/**
 * The named steps of an action that a node runs; cn.ellero.bubble.callback.EmptyCallback is the
 * no-op base the game extends.
 */
public interface Callback extends AnimationListener {
	void onStart();

	void onFrame(int frame);

	void onFinish();

	void onStop();
}
