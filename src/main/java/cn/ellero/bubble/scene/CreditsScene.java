/*
 * Shows the step3 map, fading in, over a LevelSelect; it is reached from IntroScene after
 * OpeningScene. Any release removes it and calls SaveData.setStep1.
 */
package cn.ellero.bubble.scene;

import android.view.KeyEvent;

import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.scene2.LevelSelect;
import jjx.game.commn.ImageSprite;
import jjx.game.commn.TileSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;
import engine.game2d.Texture;

public final class CreditsScene extends MapScene {
	public LevelSelect game;

	public CreditsScene(LevelSelect game) {
		this.game = game;
		ResourceLoader.loadMap("step3", this);
		registerUpdate();
		// This is the only scene here that lets touches through.
		setPassThrough(true);
		setAlpha(0.1f);
		animateAlpha(0, 1.0f, 0.05f);
	}

	@Override
	public final void addMapLayer(MapLayerInfo layer) {
		Texture texture = textures.get(layer.name);
		ImageSprite sprite = new ImageSprite(layer.name, texture);
		sprite.applyConfig(layer);
		addChild(sprite);
	}

	@Override
	public final void addSprite(SpriteInfo info) {
		TileSprite sprite = new TileSprite(info.name, this);
		sprite.applyConfig(info);
		sprite.setTranslation(sprite.getPosX(), sprite.getPosY());
		sprite.setDelay(0, 2);		
		addChild(sprite);
	}

	@Override
	public final boolean onKeyEvent(int virtualKey, KeyEvent event) {
		return super.onKeyEvent(virtualKey, event);
	}

	@Override
	public final boolean onTouchUp(float x, float y) {
		// There is no hit region or click sound here, and the method returns false where the other
		// scenes return true.
		getParent().removeChild(this, true);
		// The result of getInstance is discarded; setStep1 is then called statically.
		SaveData.getInstance();
		SaveData.setStep1();
		return false;
	}

	@Override
	public final String[] getExtraSheetNames() {
		return null;
	}
}
