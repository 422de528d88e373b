/*
 * Sets the board's layer to state 0 as soon as the overlay is built, then shows the "step8" map as
 * a fading-in, touch-blocking overlay. Its sprites become 200 by 200 buttons, and the one named
 * "shgouzhizhizhenzz" gets a delay of (0, 2). Only a release in a narrow strip at the bottom
 * dismisses it. That release sets the layer to state 1 and changes the current bubble's type.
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

public final class TutorialStep8 extends MapScene {

	public GameBoard levelScene;
	
	public TutorialStep8(GameBoard levelScene) {
		this.levelScene = levelScene;
		levelScene.layer.setState(0);
		
		ResourceLoader.loadMap("step8", this);
		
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
		// only a tap on the highlighted bottom button continues
		if (y > 877f && x <= 204 && x >= 130) {
			SoundManager.getInstance().playSound(SoundManager.clickSoundId);
			getParent().removeChild(this, true);
			levelScene.layer.setState(1);
			// After the stage resumes, the current bubble becomes a colour bubble (type 20).
			levelScene.currentBubble.setType(20);
		}
		return true;
	}
	
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return super.onKeyEvent(keyCode, event);
	}
}
