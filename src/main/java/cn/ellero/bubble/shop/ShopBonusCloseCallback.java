/*
 * Handles the payment started by ShopScene's libqeudan button. Success adds 5 hearts, runs
 * saveHongXin then refreshHongXin, removes the scene and shows the new count on the LevelSelect
 * heart digits. Failure shows a toast and removes the scene.
 */
package cn.ellero.bubble.shop;

import cn.ellero.bubble.HeartManager;
import cn.ellero.bubble.Main;
import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.pay.PayListener;

final class ShopBonusCloseCallback implements PayListener {
	final ShopScene owner;
	
	ShopBonusCloseCallback(ShopScene owner) { this.owner = owner; }

	@Override
	public final void onPaySuccess() {
		HeartManager.hearts+=5;
		SaveData.getInstance().saveHongXin();
		
		SaveData.getInstance().refreshHongXin();
		
		owner.getParent().removeChild(owner, true);
		// Shows the updated count, for example 8 after starting at 3, on the level select's heart
		// digits.
		owner.gameScene.heartDigits.setValue(HeartManager.hearts);
	}

	@Override
	public final void onPayFailure() {
		Main.showToast("支付失败");
		owner.getParent().removeChild(owner, true);
	}
}
