/*
 * Posted by DoubleShopScene's constructor; when it runs, it requests payment code 7 and passes the
 * result to DoubleShopGrantCallback.
 */
package cn.ellero.bubble.shop;

import cn.ellero.bubble.pay.PayManager;

final class DoubleShopSceneStarter implements Runnable {
	final DoubleShopScene owner;
	
	DoubleShopSceneStarter(DoubleShopScene owner) { this.owner = owner; }

	@Override
	public final void run() { 
		PayManager.getInstance().pay(7, new DoubleShopGrantCallback(this)); 
	}
}
