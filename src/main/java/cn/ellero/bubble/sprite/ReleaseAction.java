/*
 * When onFinish runs, makes the LinkedBubble's source bubble visible again and removes the
 * LinkedBubble from its parent.
 */
package cn.ellero.bubble.sprite;

import cn.ellero.bubble.callback.EmptyCallback;

final class ReleaseAction extends EmptyCallback {
	final LinkedBubble owner;

	ReleaseAction(LinkedBubble bubble) {
		owner = bubble;
	}

	@Override
	public final void onFinish() {
		owner.bubble.setVisible(true);
		owner.getParent().removeChild(owner, false);
	}
}
