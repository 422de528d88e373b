package jjx.game.event;

import jjx.game.core.AnimationListener;

/**
 * An animation listener told by action: the end of a move or scale ends the action, the end of a
 * fade starts the next one.
 */
public interface SpriteListener extends AnimationListener {
	void onActionStart();

	void onActionEnd();

	void onActionEnd(int tag);

	void onActionCancel();

	@Override
	default void onMoveFinished() {
		onActionEnd();
	}

	@Override
	default void onFadeFinished() {
		onActionStart();
	}

	@Override
	default void onScaleFinished(int tag) {
		onActionEnd(tag);
	}

	@Override
	default void onOffsetFinished() {
		onActionEnd();
	}
}
