/*
 * Applies the result of the payment LevelSelectSceneStarter requests when a LevelSelectScene
 * opens, reaching the GameBoard through the starter's scene. Success resets the bubble types, adds
 * 10 each to the NumPush and NumV counts, refreshes their digit sprites, shifts the board layer's
 * target Y and plays the push effect and sound. Failure adds a GameOverScreen to the board.
 */
package cn.ellero.bubble.shop;

import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.menu.GameOverScreen;
import cn.ellero.bubble.pay.PayListener;

final class LevelStartCallback implements PayListener {
	final LevelSelectSceneStarter owner;
	
	LevelStartCallback(LevelSelectSceneStarter owner) {
		this.owner = owner;
	}

	@Override
	public final void onPaySuccess() {
		this.owner.owner.levelScene.currentBubble.setType(0);
		// NumV is raised and the digits refreshed only when setNumPush returns true, for example 2
		// becomes 12; the layer shift and effect below run either way.
		if (SaveData.getInstance().setNumPush(SaveData.getInstance().getNumPush() + 10)) {
			SaveData.getInstance().setNumV(SaveData.getInstance().getNumV() + 10);
			// Digit index 4 shows the NumPush count and index 3 the NumV count.
			this.owner.owner.levelScene.digitSprites[4].setValue(SaveData.getInstance().getNumPush());
			this.owner.owner.levelScene.digitSprites[3].setValue(SaveData.getInstance().getNumV());
			// When a digit's dirty flag is set, it is cleared and the sprite is made visible so
			// the new count shows.
			if (this.owner.owner.levelScene.digitDirty[4].dirty) {
				this.owner.owner.levelScene.digitDirty[4].dirty = false;
				this.owner.owner.levelScene.digitSprites[4].setVisible(true);
			}
			if (this.owner.owner.levelScene.digitDirty[3].dirty) {
				this.owner.owner.levelScene.digitDirty[3].dirty = false;
				this.owner.owner.levelScene.digitSprites[3].setVisible(true);
			}
		}
		// The target Y is 305 less than the current position; from 500 it becomes 195.
		this.owner.owner.levelScene.layer.setTargetY(this.owner.owner.levelScene.layer.getPosY() - 305.0F);
		this.owner.owner.levelScene.currentBubble.setType(0);
		this.owner.owner.levelScene.nextBubble.setType(0);
		this.owner.owner.levelScene.pushEffect.setVisible(true);
		// Moves the effect to x 270 and y equal to the map's top Y plus 145, so a top of 200 gives
		// 345.
		this.owner.owner.levelScene.pushEffect.animateMove(100, 270.0F, this.owner.owner.levelScene.levelMap.getTopY() + 145.0F, 10.0F, 1.0F);
		SoundManager.getInstance().playSound(SoundManager.pushSoundId);
	}

	@Override
	public final void onPayFailure() {
		// On failure the board gets a GameOverScreen, the same result as closing the popup.
		this.owner.owner.levelScene.addChild(new GameOverScreen(this.owner.owner.levelScene));
	}
}
