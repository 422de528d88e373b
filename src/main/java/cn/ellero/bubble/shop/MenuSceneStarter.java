package cn.ellero.bubble.shop;

import cn.ellero.bubble.pay.PayManager;

/**
 * Posted by MenuScene's constructor; it requests payment code 5 and hands the result to
 * MenuGrantCallback.
 */
final class MenuSceneStarter implements Runnable {
	final MenuScene owner;
	
	MenuSceneStarter(MenuScene owner) { this.owner = owner; }

	@Override
	public final void run() { 
		PayManager.getInstance().pay(5, new MenuGrantCallback(this)); 
	}
}
