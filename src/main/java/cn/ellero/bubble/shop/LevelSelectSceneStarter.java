package cn.ellero.bubble.shop;

import cn.ellero.bubble.pay.PayManager;

/**
 * Posted by LevelSelectScene's constructor; when run, it requests payment code 4 and passes the
 * result to LevelStartCallback.
 */
final class LevelSelectSceneStarter implements Runnable {
	final LevelSelectScene owner;
	
	LevelSelectSceneStarter(LevelSelectScene owner) { this.owner = owner; }


	@Override
	public final void run() {
		PayManager.getInstance().pay(4, new LevelStartCallback(this));
	}
}
