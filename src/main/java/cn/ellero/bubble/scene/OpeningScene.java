/*
 * First screen over a LevelSelect: it loads the step1 map, slides every layer except yinybeiji.png
 * in from the left and turns each map sprite into a 200 by 200 ScaleButton. Any release plays the
 * click sound, removes the scene and gives the LevelSelect a new IntroScene, which in turn leads
 * to CreditsScene.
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

public final class OpeningScene extends MapScene {
	public LevelSelect game;

	public OpeningScene(LevelSelect game) {
		this.game = game;
		// loadMap gets this scene as its MapLoadListener; the scene fades in from alpha 0.1 to 1.0
		// in steps of 0.05.
		ResourceLoader.loadMap("step1", this);
		registerUpdate();
		setPassThrough(false);
		setAlpha(0.1f);
		animateAlpha(0, 1.0f, 0.05f);
	}

	@Override
	public final void addMapLayer(MapLayerInfo layer) {
		Texture texture = textures.get(layer.name);
		ImageSprite sprite = new ImageSprite(layer.name, texture);
		sprite.applyConfig(layer);
		// The named layer is added in place; any other layer has its configured x saved and is
		// parked at x -450, and animateMove carries it back, so one configured at x 80 moves 530
		// units right.
		if(layer.name.equals("yinybeiji.png")){
			addChild(sprite);
		} else {
			float tx = sprite.getPosX();
			sprite.setPosX(-450);
			sprite.animateMove(100, tx, sprite.getPosY(), 1.0f, 1.0f);
			addChild(sprite);
		}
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
		getParent().removeChild(this, true);
		game.setScene(new IntroScene(game));
		return true;
	}

	@Override
	public final String[] getExtraSheetNames() {
		return null;
	}
}
