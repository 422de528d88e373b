/*
 * Performs the heart charge and level switch for LevelStartScreen on a Timer thread.
 */
package cn.ellero.bubble.menu;

import cn.ellero.bubble.HeartManager;
import cn.ellero.bubble.scene2.GameBoard;
import engine.game2d.GameRenderer;

import java.util.TimerTask;

/**
 * 消耗一颗红心，开始游戏
 */
final class StartDelayTask extends TimerTask {

	final LevelStartScreen owner;

	StartDelayTask(LevelStartScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// 消耗一个心
		HeartManager.consumeHeart();
		// 显示心数量
		owner.levelScreen.heartDigits.setCenteredValue(HeartManager.hearts);
		owner.getParent().removeChild(owner, true);
		// 跳转到游戏主界面
		GameRenderer.getInstance().getScene()
				.onInit(GameRenderer.getInstance().getGl());
		GameRenderer.getInstance().setScene(
				new GameBoard().setLevel(owner.levelIndex));
	}
}
