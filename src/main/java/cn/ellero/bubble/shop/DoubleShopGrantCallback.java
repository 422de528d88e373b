/*
 * Handles the payment that DoubleShopSceneStarter requests when the scene opens. Success sets the
 * no-heart flag and shows a toast, failure only shows a toast, and neither path closes the scene.
 */
package cn.ellero.bubble.shop;

import cn.ellero.bubble.Main;
import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.pay.PayListener;

final class DoubleShopGrantCallback implements PayListener {
	final DoubleShopSceneStarter owner;
	
	DoubleShopGrantCallback(DoubleShopSceneStarter owner) { this.owner = owner; }

	@Override
	public final void onPaySuccess() {
		SaveData.getInstance().setNoHeart();
		Main.showToast("支付成功");
	}

	@Override
	public final void onPayFailure() { Main.showToast("支付失败"); }
}
