/*
 * A stop callback that makes the host pass screen's side effect at index 2 visible when onStop
 * runs.
 */
package cn.ellero.bubble.menu;

import cn.ellero.bubble.callback.EmptyCallback;

final class SecondButtonEnabler extends EmptyCallback {

	final LevelPassScreen host;

	SecondButtonEnabler(final LevelPassScreen host) {
		this.host = host;
	}

	@Override
	public final void onStop() {
		host.sideEffects[2].setVisible(true);
	}
}
