/*
 * Callback for the start heart sprite: each call schedules a StartDelayTask with no delay on a new
 * Timer thread.
 */
package cn.ellero.bubble.menu;

import cn.ellero.bubble.callback.EmptyCallback;

import java.util.Timer;

/**
 * 
 * 开始按钮回调
 * */
final class StartButtonListener extends EmptyCallback {
	final LevelStartScreen owner;

	StartButtonListener(LevelStartScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void call() {
		new Timer().schedule(new StartDelayTask(owner), 0);
	}
}
