package cn.ellero.bubble.sprite;

import cn.ellero.bubble.callback.EmptyCallback;
import jjx.game.event.Callback;

final class RemoveAction extends EmptyCallback {
	final EffectSprite bubble;

	RemoveAction(EffectSprite owner) {
		bubble = owner;
	}

	@Override
	public final void onFinish() {
		// Clearing the callback first drops the sprite's reference to this action before removal.
		bubble.setCallback((Callback) null);
		bubble.getParent().removeChild(bubble, false);
	}
}
