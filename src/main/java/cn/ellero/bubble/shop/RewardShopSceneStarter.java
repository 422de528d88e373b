/*
 * Posted by RewardShopScene's constructor; it requests payment code 3 and passes the result to
 * RewardShopGrantCallback.
 */
package cn.ellero.bubble.shop;

import cn.ellero.bubble.pay.PayManager;

final class RewardShopSceneStarter implements Runnable {
	final RewardShopScene owner;
	
	RewardShopSceneStarter(RewardShopScene owner) { this.owner = owner; }

	@Override
	public final void run() { 
		PayManager.getInstance().pay(3, new RewardShopGrantCallback(this)); 
	}
}
