/*
 * Shows the "step7" map as a fading-in, touch-blocking overlay on a GameBoard. LiftSprite adds it
 * during its state 1 on the first level, after setting its own state to 0. A release anywhere
 * plays the click sound, detaches the overlay and sets the board's layer back to state 1.
 */
package cn.ellero.bubble.scene;

import android.view.KeyEvent;

import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.button.ScaleButton;
import jjx.game.commn.ImageSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;

public final class TutorialStep7 extends MapScene {

	public GameBoard levelScene;
	
	public TutorialStep7(GameBoard levelScene) {
		this.levelScene = levelScene;
		
		ResourceLoader.loadMap("step7", this);
		
		registerUpdate();

		setPassThrough(false);
		
		setAlpha(0.1f);
		animateAlpha(0, 1, 0.05f);
	}
	
	@Override
	public String[] getExtraSheetNames() {
		return null;
	}

	@Override
	public void addMapLayer(MapLayerInfo layerInfo) {
		ImageSprite imageSprite = new ImageSprite(layerInfo.name, textures.get(layerInfo.name));
		imageSprite.applyConfig(layerInfo);
		if (layerInfo.name.equals("yinybeiji.png") == false) {
		} else {
		}
		addChild(imageSprite);
	}

	@Override
	public void addSprite(SpriteInfo spriteInfo) {
		ScaleButton button = new ScaleButton(spriteInfo.name, this);
		button.applyConfig(spriteInfo);
		button.setSize(200, 200);
		button.setTranslation(button.getPosX(), button.getPosY());
		addChild(button);
	}

	@Override
	public boolean onTouchUp(float x, float y) {
		SoundManager.getInstance().playSound(SoundManager.clickSoundId);
		getParent().removeChild(this, true);
		// In LiftSprite, state 1 is the slowing rise. LiftSprite.setState accepts it only after
		// the lift has reached its first target; before that, the call has no effect.
		levelScene.layer.setState(1);
		return true;
	}
	
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return super.onKeyEvent(keyCode, event);
	}
}
