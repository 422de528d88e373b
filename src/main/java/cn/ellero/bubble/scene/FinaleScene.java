/*
 * Shows the step12 map over a GameBoard with the board's layer held in state 0, sliding every
 * layer except yinybeiji.png in from the left. A release in the lower-right region closes it and
 * restores state 1. It also lifts the layer's target y by 100 and sends pushEffect below the level
 * map's top with the push sound.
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

public final class FinaleScene extends MapScene {
	public GameBoard game;

	public FinaleScene(GameBoard game) {
		this.game = game;
		game.layer.setState(0);
		ResourceLoader.loadMap("step12", this);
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
			// The configured x is saved before the sprite is parked at -450 so animateMove can
			// carry it back: a layer configured at x 120 travels 570 units right.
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
		if(info.name.equals("shgouzhizhizhenzz")){
			sprite.setRotation(210);
			// A button configured at (100, 300) ends at (140, 320), turned 210 degrees.
			sprite.setPosY(sprite.getPosY() + 20);
			sprite.setPosX(sprite.getPosX() + 40);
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
		if(y > 877 && x > 437){
			SoundManager.getInstance().playSound(SoundManager.clickSoundId);
			getParent().removeChild(this, true);
			game.layer.setState(1);
			game.layer.setTargetY(game.layer.getPosY() - 100);
			game.pushEffect.setVisible(true);
			// With getTopY() returning 50, the effect heads to (270, 195).
			game.pushEffect.animateMove(100,270, game.levelMap.getTopY()+145, 10, 1.0f);
			SoundManager.getInstance().playSound(SoundManager.pushSoundId);
		}
		return true;
	}

	@Override
	public final String[] getExtraSheetNames() {
		return null;
	}
}
