package cn.ellero.bubble.callback;

import jjx.game.event.Callback;

/**
 * No-op base; subclasses override only the events they need, but onFrame is final.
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
}
