/*
 * Result listener for PaymentScreen's confirm button. On success it adds 4 of the item chosen by
 * owner.payType (0 anchor, 1 mult colour, 2 retime, 3 V, 4 push) to SaveData. On a true setter
 * result it refreshes digitSprites at that index, revealing the sprite and calling the GameBoard
 * hook while its dirty flag is set. Success and failure both show a toast, remove the
 * PaymentScreen through the director and set layer state 1.
 */
package cn.ellero.bubble.shop;

import cn.ellero.bubble.Main;
import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.pay.PayListener;

final class ShopCallback implements PayListener {
	final PaymentScreen	owner;

	ShopCallback(PaymentScreen paramPaymentScreen) {
		super();
		owner = paramPaymentScreen;
	}

	@Override
	public final void onPaySuccess() {
		// owner.gameScreen is used without a null check, so the PaymentScreen must have been
		// opened from a GameBoard.
		switch (owner.payType) {
		case 0:
			SaveData.getInstance();
			// For example, 5 saved anchors become setNumAnchor(9), and on true digitSprites[0]
			// shows 9.
			if (SaveData.getInstance()
					.setNumAnchor(SaveData.getNumAnchor() + 4)) {
				owner.gameScreen.digitSprites[0]
						.setValue(SaveData.getInstance().getNumAnchor());
				if (owner.gameScreen.digitDirty[0].dirty) {
					owner.gameScreen.digitDirty[0].dirty = false;
					owner.gameScreen.digitSprites[0]
							.setVisible(true);
					owner.gameScreen.onAnchorPaid();
				}
			}
			break;
		case 1:
			SaveData.getInstance();
			if (SaveData.getInstance().setNumMultColor(
					SaveData.getNumMultColor() + 4)) {
				owner.gameScreen.digitSprites[1]
						.setValue(SaveData.getInstance().getNumMultColor());
				if (owner.gameScreen.digitDirty[1].dirty) {
					owner.gameScreen.digitDirty[1].dirty = false;
					owner.gameScreen.digitSprites[1]
							.setVisible(true);
					owner.gameScreen.onMultColorPaid();
				}
			}
			break;
		case 2:
			SaveData.getInstance();
			if (SaveData.getInstance().setNumReTime(
					SaveData.getNumReTime() + 4)) {
				owner.gameScreen.digitSprites[2]
						.setValue(SaveData.getInstance().getNumReTime());
				if (owner.gameScreen.digitDirty[2].dirty) {
					owner.gameScreen.digitDirty[2].dirty = false;
					owner.gameScreen.digitSprites[2]
							.setVisible(true);
					owner.gameScreen.onReTimePaid();
				}
			}
			break;
		case 3:
			SaveData.getInstance();
			if (SaveData.getInstance().setNumV(SaveData.getNumV() + 4)) {
				owner.gameScreen.digitSprites[3]
						.setValue(SaveData.getInstance().getNumV());
				if (owner.gameScreen.digitDirty[3].dirty) {
					owner.gameScreen.digitDirty[3].dirty = false;
					owner.gameScreen.digitSprites[3]
							.setVisible(true);
					owner.gameScreen.onVPaid();
				}
			}
			break;
		case 4:
			SaveData.getInstance();
			if (SaveData.getInstance().setNumPush(
					SaveData.getNumPush() + 4)) {
				owner.gameScreen.digitSprites[4]
						.setValue(SaveData.getInstance().getNumPush());
				if (owner.gameScreen.digitDirty[4].dirty) {
					owner.gameScreen.digitDirty[4].dirty = false;
					owner.gameScreen.digitSprites[4]
							.setVisible(true);

					owner.gameScreen.onPushPaid();
				}
			}
		}
		Main.showToast("支付成功");
		// The scene is removed first, then the game layer moves from the constructor's state 0 to
		// state 1.
		owner.getDirector().removeScene(owner, true);
		owner.gameScreen.layer.setState(1);
	}

	@Override
	public final void onPayFailure() {
		Main.showToast("支付失败");
		owner.getDirector().removeScene(owner, true);
		owner.gameScreen.layer.setState(1);
	}
}
