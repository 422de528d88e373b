/*
 * On the panel's action end, detaches the panel and the board's tip sign, then clears their
 * listeners and the board's references to them.
 */
package cn.ellero.bubble.bubble;

import cn.ellero.bubble.callback.EmptyCallback;

final class SlidePanelCallback extends EmptyCallback {
	final SlidePanel panel;
	SlidePanelCallback(SlidePanel panel)
	{
		this.panel=panel;
	}

	@Override
	public void onActionEnd() {
		panel.getParent().removeChild(panel, true);
		// Needs layer.tipSign to still be set; this method nulls it, so it can run only once per
		// sign.
		panel.layer.tipSign.getParent().removeChild(panel.layer.tipSign, true);
		panel.setListener(null);
		panel.layer.tipSign.setListener(null);
// Drop the layer's references to the removed sprites.
		panel.layer.tipSign = null;
		panel.layer.tapArrow=null;
	}
}
