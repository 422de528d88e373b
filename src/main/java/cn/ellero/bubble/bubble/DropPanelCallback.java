/*
 * When the panel's action ends, arms the panel's update countdown and shakes it.
 */
package cn.ellero.bubble.bubble;

import cn.ellero.bubble.callback.EmptyCallback;

final class DropPanelCallback extends EmptyCallback {
	final DropPanel panel;
	DropPanelCallback(DropPanel panel)
	{
		this.panel=panel;
	}

	@Override
	public void onActionEnd() {
		panel.armed = true;
		panel.shake( 6, 4);
	}
}
