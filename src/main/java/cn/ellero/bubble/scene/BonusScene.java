/*
 * Shows the step10 map as a fading-in overlay above a GameBoard while the board's layer is held in
 * state 0. A release inside one bottom rectangle removes the overlay. It then has the board's
 * bubbleShot settle, using the board's grid, layer, current and next bubbles, score digits, level
 * map and third item button, and puts the layer back in state 1.
 */
package cn.ellero.bubble.scene;

import android.view.KeyEvent;

import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.commn.ImageSprite;
import jjx.game.commn.TileSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;
import engine.game2d.Texture;

public final class BonusScene extends MapScene {
	public GameBoard game;

	public BonusScene(GameBoard game) {
		this.game = game;
		game.layer.setState(0);
		ResourceLoader.loadMap("step10", this);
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
		TileSprite sprite = new TileSprite(info.name, this);
		sprite.applyConfig(info);
		sprite.setDelay(0, 2);
		sprite.setTranslation(sprite.getPosX(), sprite.getPosY());
		addChild(sprite);
	}

	@Override
	public final boolean onKeyEvent(int virtualKey, KeyEvent event) {
		return super.onKeyEvent(virtualKey, event);
	}

	@Override
	public final boolean onTouchUp(float x, float y) {
		// Only x strictly between 220 and 305 with y above 877 counts: (250, 900) triggers and
		// (250, 877) does not, yet every touch returns true.
		if(y > 877 && x > 220 && x < 305){
			SoundManager.getInstance().playSound(SoundManager.clickSoundId);
			getParent().removeChild(this, true);
			game.bubbleShot.settle(game.grid, game.layer, game.currentBubble,
			game.nextBubble, game.scoreDigits, game.levelMap, game.itemButtons[2]);
			game.layer.setState(1);
		}
		return true;
	}

	@Override
	public final String[] getExtraSheetNames() {
		return null;
	}
}
