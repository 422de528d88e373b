/*
 * Works like the step 8 overlay but uses the "step9" map. At construction it sets the board's
 * layer to state 0, fades in, blocks touches and builds 200 by 200 buttons, delaying the one named
 * "shgouzhizhizhenzz". A release in the bottom-left corner dismisses it, sets the static
 * TrajectoryGuide.drawAll flag, sets the layer to state 1 and sends a synthetic release to the
 * bubble layer.
 */
package cn.ellero.bubble.scene;

import android.view.KeyEvent;

import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.TrajectoryGuide;
import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.button.ScaleButton;
import jjx.game.commn.ImageSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;
import engine.game2d.GameConfig;

public final class TutorialStep9 extends MapScene {

	public GameBoard levelScene;
	
	public TutorialStep9(GameBoard levelScene) {
		this.levelScene = levelScene;
		levelScene.layer.setState(0);
		
		ResourceLoader.loadMap("step9", this);
		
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
		button.setSize(200, 200);
		button.setTranslation(button.getPosX(), button.getPosY());
		if (spriteInfo.name.equals("shgouzhizhizhenzz")) {
			button.setDelay(0, 2);
		}
		addChild(button);
	}

	@Override
	public boolean onTouchUp(float x, float y) {
		// only a tap on the bottom-left button continues
		if (y > 877f && x < 116) {
			SoundManager.getInstance().playSound(SoundManager.clickSoundId);
			getParent().removeChild(this, true);
			TrajectoryGuide.drawAll = true;
			levelScene.layer.setState(1);
			// Sends a synthetic tap to the hint panel, the layer of the aim dots, at the horizontal
			// centre of the design width, y = 90; it shoots nothing.
			levelScene.bubbleLayer.onTouchUp(GameConfig.designWidth / 2f, 90f);
		}
		// Misses also return true, so the release is reported as handled and the overlay stays.
		return true;
	}
	
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return super.onKeyEvent(keyCode, event);
	}
}
