/*
 * Shows a tutorial overlay built from the "step4" map on a LevelSelect screen. The constructor
 * loads the map, registers for updates, stops touches from passing through and starts a fade-in.
 * Image layers slide in from the left, and map sprites become fixed-size buttons. Any release it
 * receives, wherever it lands, plays the click sound, detaches the overlay and hands the same
 * LevelSelect to TutorialStep5.
 */
package cn.ellero.bubble.scene;

import android.view.KeyEvent;

import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.scene2.LevelSelect;
import jjx.game.button.ScaleButton;
import jjx.game.commn.ImageSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;

public final class TutorialStep4 extends MapScene {

	public LevelSelect gameScene;
	
	public TutorialStep4(LevelSelect gameScene) {
		this.gameScene = gameScene;
		
		ResourceLoader.loadMap("step4", this);
		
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
		// Only the layer named "yinybeiji.png" stays where it is configured. Every other layer
		// starts at x = -450 and animates back to its configured x; for example, a layer
		// configured at x = 120 slides from -450 to 120.
		if (layerInfo.name.equals("yinybeiji.png") == false) {
			// slide in from the left
			float finalX = imageSprite.getPosX();
			imageSprite.setPosX(-450f);
			imageSprite.animateMove(100, finalX, imageSprite.getPosY(), 1f, 1f);
			addChild(imageSprite);
		} else {
			addChild(imageSprite);
		}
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
		gameScene.addLayer(new TutorialStep5(gameScene));
		return true;
	}
	
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return super.onKeyEvent(keyCode, event);
	}
}
