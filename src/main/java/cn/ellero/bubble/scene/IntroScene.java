/*
 * Second screen over a LevelSelect: it loads the step2 map, fades in and turns every map sprite
 * into a 200 by 200 ScaleButton. Any release plays the click sound, removes this scene and hands
 * the LevelSelect a new CreditsScene.
 */
package cn.ellero.bubble.scene;

import android.view.KeyEvent;

import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.scene2.LevelSelect;
import jjx.game.commn.ImageSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;
import jjx.game.button.ScaleButton;
import engine.game2d.Texture;

public final class IntroScene extends MapScene {
	public LevelSelect game;

	public IntroScene(LevelSelect game) {
		this.game = game;
		ResourceLoader.loadMap("step2", this);
		registerUpdate();
		setPassThrough(false);
		setAlpha(0.1f);
		animateAlpha(0, 1.0f, 0.05f);
	}

	@Override
	public final void addMapLayer(MapLayerInfo layer) {
		Texture texture = textures.get(layer.name);
		// Every layer is added where the map places it; nothing slides in here.
		ImageSprite sprite = new ImageSprite(layer.name, texture);
		sprite.applyConfig(layer);
		layer.name.equals("yinybeiji.png");
		addChild(sprite);
	}

	@Override
	public final void addSprite(SpriteInfo info) {
		ScaleButton sprite = new ScaleButton(info.name, this);
		sprite.applyConfig(info);
		sprite.setSize(200, 200);
		sprite.setTranslation(sprite.getPosX(), sprite.getPosY());		
		addChild(sprite);
	}

	@Override
	public final boolean onKeyEvent(int virtualKey, KeyEvent event) {
		return super.onKeyEvent(virtualKey, event);
	}

	@Override
	public final boolean onTouchUp(float x, float y) {
		SoundManager.getInstance().playSound(SoundManager.clickSoundId);
		// This scene is detached before the next one is built, so the CreditsScene's map load runs
		// after it is gone.
		getParent().removeChild(this, true);
		game.setScene(new CreditsScene(game));
		return true;
	}

	@Override
	public final String[] getExtraSheetNames() {
		return null;
	}
}
