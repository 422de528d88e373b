/*
 * Handles a payment started by an OpenRequestTask. Success adds 6 each to NumReTime, NumAnchor and
 * NumMultColor and 4 each to NumPush and NumV, then shows a toast; failure only shows a toast.
 * Both paths call complete() on the task's owner, so it finishes whatever the result.
 */
package cn.ellero.bubble.shop;

import android.content.SharedPreferences;

import cn.ellero.bubble.Main;
import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.pay.PayListener;

final class PaySuccessPointsCallback implements PayListener {	
	final OpenRequestTask owner;
	
	PaySuccessPointsCallback(OpenRequestTask owner) { this.owner = owner; }

	@Override
	public final void onPaySuccess() {
		SharedPreferences saveData = SaveData.getInstance().getPreferences();
		SharedPreferences.Editor edit = saveData.edit();
		edit.putInt("NumReTime", saveData.getInt("NumReTime", 0) + 6);
		edit.putInt("NumAnchor", saveData.getInt("NumAnchor", 0) + 6);
		edit.putInt("NumMultColor", saveData.getInt("NumMultColor", 0) + 6);
		// NumPush and NumV get 4 rather than 6, so a count of 2 becomes 6.
		edit.putInt("NumPush", saveData.getInt("NumPush", 0) + 4);
		edit.putInt("NumV", saveData.getInt("NumV", 0) + 4);
		edit.commit();
		Main.showToast("支付成功");
		// Reached through the task's owner field, after the counts are committed.
		owner.owner.complete();
	}

	@Override
	public final void onPayFailure() {
		Main.showToast("支付失败");
		owner.owner.complete();
	}
}
