/*
 * Starts at 5 times its size and, while state is 1, shrinks 0.4 per update, reaching the 1.0 clamp
 * in about 10 updates. It plays animation 1 and then loops animation 0. On the 20th shrinking
 * update it calls the optional listener's onStop, shakes and plays the star sound.
 */
package cn.ellero.bubble.sprite;

import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.callback.EmptyCallback;
import jjx.game.commn.TileSprite;
import jjx.game.map.MapScene;

public final class ShrinkingSprite extends TileSprite {
	private short state = 1;
	EmptyCallback callback;

	public ShrinkingSprite(String textureName, MapScene scene) {
		super(textureName, scene);
		setDelay(1, 2);
		setScaleX(5.0f);
		setScaleY(5.0f);
		offsetY = 0;
	}
	
	public ShrinkingSprite(String textureName, MapScene scene, EmptyCallback endListener) {
		super(textureName, scene);
		setDelay(1, 2);
		callback = endListener;
		setScaleX(5.0f);
		setScaleY(5.0f);
		offsetY = 0;
	}
	
	@Override
	public final void onUpdate() {
		setTranslation(getPosX(), getPosY());
		switch (state) {
		case 0:
			advance(0, true);
			break;
		default:
			setScaleX(getScaleX() - 0.4f);
			setScaleY(getScaleY() - 0.4f);
			if (getScaleX() <= 1.0) {
				setScaleX(1.0f);
				setScaleY(1.0f);
			}
			offsetY++;
			// offsetY reaches 20 only if animation 1 lasts that long; if advance finishes first,
			// state becomes 0 and onStop never runs.
			if(offsetY == 20){
				if(callback != null)
					callback.onStop();
				shake(5, 4);
				SoundManager.getInstance().playSound(SoundManager.starSoundId);
			}
			if (advance(1, false)) {
				state = 0;
			}
			break;
		}
	}
}
