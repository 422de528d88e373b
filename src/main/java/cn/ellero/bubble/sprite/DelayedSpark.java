/*
 * A firework spark that adds itself to the scene with a random rotation and position. It waits
 * delayFrames updates, then plays the fireworks sound once and runs animation 0 before removing
 * itself.
 */
package cn.ellero.bubble.sprite;

import cn.ellero.bubble.SoundManager;
import jjx.game.commn.MathUtil;
import jjx.game.commn.TileSprite;
import jjx.game.map.MapScene;

public final class DelayedSpark extends TileSprite {
	private int elapsed;
	private boolean soundPending = true;
	private int delay;

	public DelayedSpark(String textureName, MapScene scene, int delayFrames) {
		super(textureName, scene);
		delay = delayFrames;
		setDelay(0, 3);
		setTranslation(getPosX(), getPosY());
		setRotation(MathUtil.randomInt(0, 360));
		setPosX(MathUtil.randomInt(70, 400));
		setPosY(MathUtil.randomInt(200, 500));
		scene.addChild(this);
	}

	@Override
	public final void onUpdate() {
		elapsed++;
		// With delayFrames 10, updates 1 to 10 do nothing, and the 11th plays the sound and starts
		// advancing.
		if (elapsed > delay) {
			if (soundPending) {
				SoundManager.getInstance().playSound(SoundManager.fireworksSoundId);
				soundPending = false;
			}
			setTranslation(getPosX(), getPosY());
			if (advance(0, false)) {
				getParent().removeChild(this, true);
			}
		}
	}
}
