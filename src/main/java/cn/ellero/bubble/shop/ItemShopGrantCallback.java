/*
 * Handles the payment that ItemShopSceneStarter requests when ItemShopScene opens. It grants the
 * same 8 each of NumAnchor, NumMultColor and NumPush as the button purchase, but leaves the scene
 * open on both success and failure.
 */
package cn.ellero.bubble.shop;

import android.content.SharedPreferences;

import cn.ellero.bubble.Main;
import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.pay.PayListener;

final class ItemShopGrantCallback implements PayListener {
	final ItemShopSceneStarter owner;
	
	ItemShopGrantCallback(ItemShopSceneStarter owner) { this.owner = owner; }

	@Override
	public final void onPaySuccess() {
		SharedPreferences saveData = SaveData.getInstance().getPreferences();
		SharedPreferences.Editor edit = saveData.edit();
		// Each count is read from the stored preferences just before the edit, so an existing 5
		// becomes 13.
		edit.putInt("NumAnchor", saveData.getInt("NumAnchor", 0) + 8);
		edit.putInt("NumMultColor", saveData.getInt("NumMultColor", 0) + 8);
		edit.putInt("NumPush", saveData.getInt("NumPush", 0) + 8);
		edit.commit();
		Main.showToast("领取成功");
	}

	@Override
	public final void onPayFailure() {
		Main.showToast("支付失败");
	}
}
