/*
 * Result listener for a payment made from a LevelSelectScene. Success adds one push and, only when
 * that setter returns true, one V, refreshing digits 4 and 3 and revealing whichever is dirty. The
 * push effect then runs whether or not the counts changed. Both outcomes remove the owner scene.
 */
package cn.ellero.bubble.shop;

import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.pay.PayListener;

final class UpgradeCallback implements PayListener {
	final LevelSelectScene owner;

	UpgradeCallback(LevelSelectScene screenControl) {
		super();
		owner = screenControl;
	}

	@Override
	public final void onPaySuccess() {
		SaveData.getInstance();
		if (SaveData.getInstance().setNumPush(SaveData.getNumPush() + 1)) {
			SaveData.getInstance();
			SaveData.getInstance().setNumV(SaveData.getNumV() + 1);

			owner.levelScene.digitSprites[4].setValue(SaveData.getInstance()
					.getNumPush());
			owner.levelScene.digitSprites[3].setValue(SaveData.getInstance()
					.getNumV());

			if (owner.levelScene.digitDirty[4].dirty) {
				owner.levelScene.digitDirty[4].dirty = false;
				owner.levelScene.digitSprites[4].setVisible(true);
			}
			if (owner.levelScene.digitDirty[3].dirty) {
				owner.levelScene.digitDirty[3].dirty = false;
				owner.levelScene.digitSprites[3].setVisible(true);
			}
		}

		// Target Y is the layer's Y minus 305; both upcoming bubbles become type 0, and pushEffect
		// flies to (270, map top Y + 145).
		owner.levelScene.layer.setTargetY(owner.levelScene.layer.getPosY()
				- 305.0F);
		owner.levelScene.currentBubble.setType(0);
		owner.levelScene.nextBubble.setType(0);

		owner.levelScene.pushEffect.setVisible(true);
		owner.levelScene.pushEffect.animateMove(100, 270.0F,
				owner.levelScene.levelMap.getTopY() + 145.0F, 10.0F, 1.0F);

		SoundManager.getInstance().playSound(SoundManager.pushSoundId);

		owner.getDirector().removeScene(owner, true);
	}

	@Override
	public final void onPayFailure() {
		owner.getDirector().removeScene(owner, true);
	}

}
