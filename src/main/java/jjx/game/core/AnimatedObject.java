package jjx.game.core;

import jjx.game.event.Callback;

/**
 * Holds the listeners that a node's animations report to. setListener and the hit callback hear
 * the end of a move, setExitListener and the reset callback the end of a fade, setCallback both,
 * and setAnimationListener the end of a scale. An offset animation reports to the move listener.
 */
public class AnimatedObject {
	private AnimationListener moveListener;
	private AnimationListener fadeListener;
	private AnimationListener scaleListener;

	public final AnimationListener getMoveListener() {
		return moveListener;
	}

	public final AnimationListener getFadeListener() {
		return fadeListener;
	}

	public final AnimationListener getScaleListener() {
		return scaleListener;
	}

	public final AnimationListener getOffsetListener() {
		return moveListener;
	}

	public final void setListener(AnimationListener listener) {
		moveListener = listener;
	}

	public final void setExitListener(AnimationListener listener) {
		fadeListener = listener;
	}

	public final void setCallback(AnimationListener listener) {
		moveListener = listener;
		fadeListener = listener;
	}

	public final void setAnimationListener(AnimationListener listener) {
		scaleListener = listener;
	}

	public final void setHitCallback(Callback callback) {
		moveListener = callback;
	}

	public final void setResetCallback(Callback callback) {
		fadeListener = callback;
	}
}
