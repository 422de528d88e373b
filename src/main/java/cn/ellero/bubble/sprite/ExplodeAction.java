package cn.ellero.bubble.sprite;

import cn.ellero.bubble.callback.EmptyCallback;

final class ExplodeAction extends EmptyCallback {
	final EffectSprite bubble;

	ExplodeAction(EffectSprite owner) {
		super();
		bubble = owner;
	}

	@Override
	public final void onFinish() {
		bubble.setCallback(null);
		// The end of the type 4 effect switches the game's cannon to animation 1.
		bubble.game.cannon.setAnimation(1);
		bubble.getParent().removeChild(bubble, false);
	}
}
