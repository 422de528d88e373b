/*
 * Returns its LaunchBubble to the state the LaunchBubble constructor sets: hidden, at (270, 1216),
 * with full alpha.
 */
package cn.ellero.bubble.bubble;

import cn.ellero.bubble.callback.EmptyCallback;

final class ResetCallback extends EmptyCallback {
	final LaunchBubble	owner;

	ResetCallback(LaunchBubble launchBubble) {
		super();
		owner = launchBubble;
	}

	@Override
	public final void reset() {
		owner.setVisible(false);
		owner.setPosX(270);
		owner.setPosY(1216);
		owner.setAlpha(1);
	}
}
