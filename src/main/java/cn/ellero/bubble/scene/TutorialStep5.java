/*
 * Shows the "step5" map as a fading-in overlay on a LevelSelect. Image layers are placed where
 * configured, and every map sprite is added as a TileSprite with a delay of (0, 2). It is the only
 * tutorial step here that lets touches pass through. A release anywhere just detaches it without
 * starting another step.
 */
package cn.ellero.bubble.scene;

import android.view.KeyEvent;

import cn.ellero.bubble.scene2.LevelSelect;
import jjx.game.commn.ImageSprite;
import jjx.game.commn.TileSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;

public final class TutorialStep5 extends MapScene {

	public LevelSelect gameScene;
	
	public TutorialStep5(LevelSelect gameScene) {
		this.gameScene = gameScene;
		
		ResourceLoader.loadMap("step5", this);
		
		registerUpdate();
		
		// Unlike the other steps, this one lets touches through.
		setPassThrough(true);
		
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
		addChild(imageSprite);
	}

	@Override
	public void addSprite(SpriteInfo spriteInfo) {
		TileSprite sprite = new TileSprite(spriteInfo.name, this);
		sprite.applyConfig(spriteInfo);
		sprite.setTranslation(sprite.getPosX(), sprite.getPosY());
		sprite.setDelay(0, 2);
		addChild(sprite);
	}

	@Override
	public boolean onTouchUp(float x, float y) {
		getParent().removeChild(this, true);

		// Unlike the other steps, this returns false, reporting the release as unhandled even
		// though the overlay has already removed itself.
		return false;
	}
	
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return super.onKeyEvent(keyCode, event);
	}
}
