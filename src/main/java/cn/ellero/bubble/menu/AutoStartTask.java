/*
 * A timer task that, when it fires, may switch the pass screen's play screen to a new MenuScene,
 * depending on the progress value held by that play screen.
 */
package cn.ellero.bubble.menu;

import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.shop.MenuScene;

import jjx.game.commn.MathUtil;

import java.util.TimerTask;

final class AutoStartTask extends TimerTask {

	final LevelPassScreen host;

	AutoStartTask(final LevelPassScreen host) {
		this.host = host;
	}

	@Override
	public final void run() {
		if (host.playScreen.progress.getValue() == 0) {
			// the flag is read but nothing is started here
			if (SaveData.getInstance().isNewPlayerPassGift()) {
			}
			
		} else if (1 == host.playScreen.progress.getValue()) {
			host.playScreen.setScene(new MenuScene());
		} else if (1 == MathUtil.randomInt(0, 3)) {
			host.playScreen.setScene(new MenuScene());
		}
	}
}
