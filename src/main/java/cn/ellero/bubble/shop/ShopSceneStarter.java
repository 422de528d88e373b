/*
 * Posted by ShopScene's constructor; it requests payment code 6 and hands the result to
 * ShopBonusCallback.
 */
package cn.ellero.bubble.shop;

import cn.ellero.bubble.pay.PayManager;

final class ShopSceneStarter implements Runnable {
	final ShopScene owner;
	
	ShopSceneStarter(ShopScene owner) { this.owner = owner; }

	@Override
	public final void run() { 
		PayManager.getInstance().pay(6, new ShopBonusCallback(this)); 
	}
}
