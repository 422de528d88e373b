/*
 * Loads the step13 map over a GameBoard, holding the board's layer in state 0 while it fades in
 * and its non-background layers slide in from x -450. Map sprites become 200 by 200 ScaleButtons,
 * the shgouzhizhizhenzz one with setDelay(0, 2). A release inside one button rectangle removes the
 * scene and calls the board's startGame; every other release is swallowed.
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

public final class MenuScene extends MapScene {
	public GameBoard game;

	public MenuScene(GameBoard game) {
		this.game = game;
		game.layer.setState(0);
		ResourceLoader.loadMap("step13", this);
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
		if(info.name.equals("shgouzhizhizhenzz")){
			sprite.setDelay(0, 2);
		}			
		addChild(sprite);
	}

	@Override
	public final boolean onKeyEvent(int virtualKey, KeyEvent event) {
		return super.onKeyEvent(virtualKey, event);
	}

	@Override
	public final boolean onTouchUp(float x, float y) {
		// All four bounds are strict: (250, 820) starts the game, while (250, 790) and (200, 820)
		// do not.
		if(y > 790 && y < 860){
			if(x > 200 && x < 330){
				SoundManager.getInstance().playSound(SoundManager.clickSoundId);
				// This path never calls game.layer.setState itself.
				getParent().removeChild(this, true);
				game.startGame();
			}
		}
		return true;
	}

	@Override
	public final String[] getExtraSheetNames() {
		return null;
	}
}
