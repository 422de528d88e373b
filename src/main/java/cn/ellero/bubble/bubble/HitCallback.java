/*
 * Hit callback for a LaunchBubble; on a hit it sets its board layer to state 6.
 */
package cn.ellero.bubble.bubble;

import cn.ellero.bubble.callback.EmptyCallback;

final class HitCallback extends EmptyCallback {
	final LaunchBubble owner;

	HitCallback(LaunchBubble launchBubble) {
		super();
		owner = launchBubble;
	}

	@Override
	public final void onHit() {
		owner.screen.layer.setState(6);
	}
}
