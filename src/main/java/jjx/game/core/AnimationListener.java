package jjx.game.core;

/**
 * Told by Node.update when one of its animations reaches its target.
 */
public interface AnimationListener {
	void onFadeFinished();

	void onMoveFinished();

	void onScaleFinished(int tag);

	void onOffsetFinished();
}
