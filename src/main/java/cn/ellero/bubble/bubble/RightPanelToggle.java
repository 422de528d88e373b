/*
 * Alternates on each end of the panel's action. A shown panel is hidden and reset to full alpha at
 * its starting spot. A hidden one fades toward 0.8 alpha, shakes and is marked shown.
 */
package cn.ellero.bubble.bubble;

import cn.ellero.bubble.callback.EmptyCallback;
import engine.game2d.GameConfig;

final class RightPanelToggle extends EmptyCallback {
	final RightSlidePanel panel;
	RightPanelToggle(RightSlidePanel panel)
	{
		this.panel=panel;
	}

	@Override
	public void onActionEnd() {
		if (panel.shown)
		{
			panel.setVisible(false);
			panel.setAlpha(1.0f);
			panel.setPosX(GameConfig.designWidth / 2.0f - 363);
			panel.setPosY(GameConfig.designHeight / 2.0f);
			panel.shown = false;
		}
		else
		{
			panel.animateAlpha(100, .8f, 0.005f);
			panel.shake(5, 3);
			panel.shown = true;
		}
	}

}
