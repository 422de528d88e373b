/*
 * Loads the step11 map over a GameBoard and holds the board's layer in state 0 until a release
 * inside a small bottom region. Non-background layers slide in from x -450; map sprites keep their
 * configured size, and only shgouzhizhizhenzz gets setDelay(0, 2). That release removes the scene,
 * restores layer state 1 and sets the board's current bubble to type 23.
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

public final class ShootScene extends MapScene {
	public GameBoard game;

	public ShootScene(GameBoard game) {
		this.game = game;
		game.layer.setState(0);
		ResourceLoader.loadMap("step11", this);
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
		// x must be strictly between 336 and 407 and y above 877: (370, 900) qualifies and (410,
		// 900) does not, and either way the touch is consumed by returning true.
		if(y > 877 && x > 336 && x < 407){
			SoundManager.getInstance().playSound(SoundManager.clickSoundId);
			getParent().removeChild(this, true);
			game.layer.setState(1);
			game.currentBubble.setType(23);
		}
		return true;
	}

	@Override
	public final String[] getExtraSheetNames() {
		return null;
	}
}
