/*
 * Posted by ItemShopScene's constructor; it requests payment code 1, and ItemShopGrantCallback
 * handles the result.
 */
package cn.ellero.bubble.shop;

import cn.ellero.bubble.pay.PayManager;

final class ItemShopSceneStarter implements Runnable {
	final ItemShopScene owner;

	ItemShopSceneStarter(ItemShopScene owner) { this.owner = owner; }

	@Override
	public final void run() { 
		PayManager.getInstance().pay(1, new ItemShopGrantCallback(this)); 
	}
}
