/*
 * Handles the payment ShopSceneStarter requests when ShopScene opens. Success adds 5 hearts, runs
 * saveHongXin then refreshHongXin, and removes the scene. Failure only shows a toast, so the scene
 * stays open.
 */
package cn.ellero.bubble.shop;

import cn.ellero.bubble.HeartManager;
import cn.ellero.bubble.Main;
import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.pay.PayListener;

final class ShopBonusCallback implements PayListener {
	final ShopSceneStarter owner;
	
	ShopBonusCallback(ShopSceneStarter owner) { this.owner = owner; }	

	@Override
	public final void onPaySuccess() {
		// Raises the shared static count, so 3 hearts become 8 before the save calls run.
		HeartManager.hearts+=5;
		SaveData.getInstance().saveHongXin();
		
		SaveData.getInstance().refreshHongXin();
		
		owner.owner.getParent().removeChild(owner.owner, true);
	}

	@Override
	public final void onPayFailure() { Main.showToast("支付失败"); }
}
