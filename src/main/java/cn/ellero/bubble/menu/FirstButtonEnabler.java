/*
 * A stop callback that makes the host pass screen's side effect at index 1 visible when onStop
 * runs.
 */
package cn.ellero.bubble.menu;

import cn.ellero.bubble.callback.EmptyCallback;

final class FirstButtonEnabler extends EmptyCallback {

	final LevelPassScreen host;

	FirstButtonEnabler(final LevelPassScreen host) {
		this.host = host;
	}

	@Override
	public final void onStop() {
		host.sideEffects[1].setVisible(true);
	}
}
