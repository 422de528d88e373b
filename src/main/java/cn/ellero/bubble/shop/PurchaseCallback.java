/*
 * Result listener for the payment started by PayRequestTask. On success it adds 16 of the item for
 * its type (0 anchor, 1 mult colour, 2 retime, 3 V, 4 push) to SaveData. If the setter returns
 * true and a game screen exists, it refreshes digitSprites at the same index; while that index's
 * dirty flag is set, it also reveals the sprite and calls the matching GameBoard hook. Both
 * outcomes show a toast and set layer state 1 on the game screen, if there is one.
 */
package cn.ellero.bubble.shop;

import cn.ellero.bubble.Main;
import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.pay.PayListener;

final class PurchaseCallback implements PayListener {
	final PayRequestTask	task;
	private final int type;

	PurchaseCallback(PayRequestTask paramPayRequestTask, int paramInt) {
		super();
		task = paramPayRequestTask;
		type = paramInt;
	}

	@Override
	public final void onPaySuccess() {
		// For example, type 2 with 3 retimes saved calls setNumReTime(19), and on true
		// digitSprites[2] shows 19.
		switch (type) {
		case 0:
			SaveData.getInstance();
			// SaveData is updated even when gameScreen is null; only the on-screen refresh needs
			// it.
			if (SaveData.getInstance().setNumAnchor(
					SaveData.getNumAnchor() + 16)
					&& task.owner.gameScreen != null) {
				task.owner.gameScreen.digitSprites[0]
						.setValue(SaveData.getInstance().getNumAnchor());
				// Clearing dirty before the hook means later purchases only update the number.
				if (task.owner.gameScreen.digitDirty[0].dirty) {
					task.owner.gameScreen.digitDirty[0].dirty = false;
					task.owner.gameScreen.digitSprites[0]
							.setVisible(true);
					task.owner.gameScreen.onAnchorPaid();
				}
			}
			break;
		case 1:
			SaveData.getInstance();
			if (SaveData.getInstance().setNumMultColor(
					SaveData.getNumMultColor() + 16)
					&& task.owner.gameScreen != null
					&& task.owner.gameScreen != null) {
				task.owner.gameScreen.digitSprites[1]
						.setValue(SaveData.getInstance().getNumMultColor());
				if (task.owner.gameScreen.digitDirty[1].dirty) {
					task.owner.gameScreen.digitDirty[1].dirty = false;
					task.owner.gameScreen.digitSprites[1]
							.setVisible(true);
					task.owner.gameScreen.onMultColorPaid();
				}
			}
			break;
		case 2:
			SaveData.getInstance();
			if (SaveData.getInstance().setNumReTime(
					SaveData.getNumReTime() + 16)
					&& task.owner.gameScreen != null) {
				task.owner.gameScreen.digitSprites[2]
						.setValue(SaveData.getInstance().getNumReTime());
				if (task.owner.gameScreen.digitDirty[2].dirty) {
					task.owner.gameScreen.digitDirty[2].dirty = false;
					task.owner.gameScreen.digitSprites[2]
							.setVisible(true);
					task.owner.gameScreen.onReTimePaid();
				}
			}
			break;
		case 3:
			SaveData.getInstance();
			if (SaveData.getInstance().setNumV(SaveData.getNumV() + 16)
					&& task.owner.gameScreen != null) {
				task.owner.gameScreen.digitSprites[3]
						.setValue(SaveData.getInstance().getNumV());
				if (task.owner.gameScreen.digitDirty[3].dirty) {
					task.owner.gameScreen.digitDirty[3].dirty = false;
					task.owner.gameScreen.digitSprites[3]
							.setVisible(true);
					task.owner.gameScreen.onVPaid();
				}
			}
			break;
		case 4:
			SaveData.getInstance();
			if (SaveData.getInstance().setNumPush(
					SaveData.getNumPush() + 16)
					&& task.owner.gameScreen != null) {
				task.owner.gameScreen.digitSprites[4]
						.setValue(SaveData.getInstance().getNumPush());
				if (task.owner.gameScreen.digitDirty[4].dirty) {
					task.owner.gameScreen.digitDirty[4].dirty = false;
					task.owner.gameScreen.digitSprites[4]
							.setVisible(true);

					task.owner.gameScreen.onPushPaid();
				}
			}
			break;
		}

		Main.showToast("支付成功");
		// State 1 follows the state 0 that the PaymentScreen constructor set.
		if (task.owner.gameScreen != null)
			task.owner.gameScreen.layer.setState(1);
	}

	@Override
	public final void onPayFailure() {
		// Failure leaves SaveData unchanged.
		Main.showToast("支付失败");
		if (task.owner.gameScreen != null)
			task.owner.gameScreen.layer.setState(1);
	}
}
