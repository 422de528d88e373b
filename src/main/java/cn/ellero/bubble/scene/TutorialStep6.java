/*
 * Shows the "step6" map as a fading-in, touch-blocking overlay on a GameBoard, with image layers
 * added as configured and map sprites added as buttons. A release anywhere plays the click sound,
 * detaches the overlay and then restarts play on the board. The GameBoard is kept only for that
 * handler, which reaches the board's current bubble and its layer.
 */
package cn.ellero.bubble.scene;

import android.view.KeyEvent;

import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.button.ScaleButton;
import jjx.game.commn.ImageSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;

public final class TutorialStep6 extends MapScene {

	public GameBoard levelScene;
	
	public TutorialStep6(GameBoard levelScene) {
		this.levelScene = levelScene;
		
		ResourceLoader.loadMap("step6", this);
		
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
		if (layerInfo.name.equals("yinybeiji.png") == false) {
		} else {
		}
		addChild(imageSprite);
	}

	@Override
	public void addSprite(SpriteInfo spriteInfo) {
		ScaleButton button = new ScaleButton(spriteInfo.name, this);
		button.applyConfig(spriteInfo);
		// This overrides the configured size, so every button here is 200 by 200 whatever the map
		// says.
		button.setSize(200, 200);
		button.setTranslation(button.getPosX(), button.getPosY());
		addChild(button);
	}

	@Override
	public boolean onTouchUp(float x, float y) {
		SoundManager.getInstance().playSound(SoundManager.clickSoundId);
		// The overlay is detached before the board is changed, so it is already gone when the
		// bubble starts to move.
		getParent().removeChild(this, true);
		// After detaching, the current bubble slides to the board's home point, the stage is set to
		// state 2, and the load sound plays.
		levelScene.currentBubble.animateMove(1, GameBoard.homePoint.x, GameBoard.homePoint.y, 3f, 3f);
		levelScene.layer.setState(2);
		SoundManager.getInstance().playSound(SoundManager.onLoadSoundId);
		return true;
	}
	
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return super.onKeyEvent(keyCode, event);
	}
}
