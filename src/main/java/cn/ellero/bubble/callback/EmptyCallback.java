package cn.ellero.bubble.callback;

import jjx.game.event.Callback;

/**
 * No-op base; subclasses override only the events they need, but onFrame is final. The end of a
 * move reaches onFinish, call, onComplete, onActionEnd and onHit; the end of a fade reaches onHide,
 * onActionStart and reset.
 */
public class EmptyCallback implements Callback {
	@Override
	public void onFinish() {
	}

	@Override
	public final void onFrame(int frame) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	public void call() {
	}

	public void onComplete() {
	}

	public void onActionEnd() {
	}

	public void onHit() {
	}

	public void onHide() {
	}

	public void onActionStart() {
	}

	public void reset() {
	}

	@Override
	public final void onMoveFinished() {
		onFinish();
		call();
		onComplete();
		onActionEnd();
		onHit();
	}

	@Override
	public final void onFadeFinished() {
		onHide();
		onActionStart();
		reset();
	}

	@Override
	public final void onScaleFinished(int tag) {
	}

	@Override
	public final void onOffsetFinished() {
		onMoveFinished();
	}
}
