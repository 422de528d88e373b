/*
 * When the panel's exit action starts, slides it to 460 past the design width at mid-height and
 * shakes its parent node.
 */
package cn.ellero.bubble.bubble;

import cn.ellero.bubble.callback.EmptyCallback;
import engine.game2d.GameConfig;

final class LeftPanelEnd extends EmptyCallback {
	final LeftSlidePanel panel;
	LeftPanelEnd(LeftSlidePanel panel)
	{
		this.panel=panel;
	}

	@Override
	public void onActionStart() {
		panel.animateMove(100,
				GameConfig.designWidth + 460,
				GameConfig.designHeight / 2f,
				1.0f, 1.0f);
		panel.getParent().shake(5, 3);
	}

}
