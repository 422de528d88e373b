/*
 * A timer task that fires on a background timer thread, calls SaveData.setStep10, then adds a new
 * MenuScene to the GameBoard that owns it.
 */
package cn.ellero.bubble.scene2;

import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.scene.MenuScene;

import java.util.TimerTask;

final class DelayedSceneSwitchTask extends TimerTask {
	final GameBoard owner;

	DelayedSceneSwitchTask(GameBoard owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		SaveData.getInstance();
		SaveData.setStep10();
		this.owner.add(new MenuScene(this.owner));
	}
}
