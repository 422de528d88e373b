/*
 * On onFinish, clears the EffectSprite's callback first, then detaches the sprite from its parent.
 */
package cn.ellero.bubble.sprite;

import cn.ellero.bubble.callback.EmptyCallback;

final class RemoveAction extends EmptyCallback {
	final EffectSprite bubble;

	RemoveAction(EffectSprite owner) {
		bubble = owner;
	}

	@Override
	public final void onFinish() {
		bubble.setCallback(null);
		bubble.getParent().removeChild(bubble, false);
	}
}
