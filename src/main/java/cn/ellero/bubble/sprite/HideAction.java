/*
 * Hides its EffectSprite when onFinish runs, leaving it attached to its parent.
 */
package cn.ellero.bubble.sprite;

import cn.ellero.bubble.callback.EmptyCallback;

final class HideAction extends EmptyCallback {
	final EffectSprite bubble;

	HideAction(EffectSprite owner) {
		super();
		bubble = owner;
	}

	@Override
	public final void onFinish() {
		bubble.setVisible(false);
	}
}
