/*
 * Loads the step14 map over a GameBoard as a fading-in panel, holding the board's layer in state
 * 0. Layers are added in place and map sprites become 200 by 200 ScaleButtons. Any release plays
 * the click sound, removes it and shows TutorialEndScene.
 */
package cn.ellero.bubble.scene;

import android.view.KeyEvent;

import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.commn.ImageSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;
import jjx.game.button.ScaleButton;
import engine.game2d.Texture;

public final class TutorialScene extends MapScene {
	public GameBoard game;

	public TutorialScene(GameBoard game) {
		this.game = game;
		game.layer.setState(0);
		ResourceLoader.loadMap("step14", this);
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
		getParent().removeChild(this, true);
		// No layer state is restored here: the TutorialEndScene constructor sets state 0 again, so
		// the layer stays in state 0 across both panels.
		game.setScene(new TutorialEndScene(game));
		return true;
	}

	@Override
	public final String[] getExtraSheetNames() {
		return null;
	}
}
