/*
 * A popup shown over a GameBoard whose constructor posts LevelSelectSceneStarter to the UI thread,
 * so a payment is requested immediately; that callback changes the board on success or adds a
 * GameOverScreen on failure. Image layers become image sprites, and map sprites become scale
 * buttons reporting to onEvent. libaoguanbiann removes the popup and puts a GameOverScreen on the
 * board, and libqeudan pays with code 6 through UpgradeCallback.
 */
package cn.ellero.bubble.shop;

import android.view.KeyEvent;

import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.menu.GameOverScreen;
import cn.ellero.bubble.pay.PayManager;
import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.button.ScaleButton;
import jjx.game.commn.ImageSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.SpriteInfo;
import jjx.game.input.ClickListener;
import jjx.game.input.TouchHandler;
import engine.game2d.GameRenderer;
import engine.game2d.Texture;

public final class LevelSelectScene extends MapScene implements ClickListener {
	/**
	 * Package-private so that LevelStartCallback can reach the board through its starter's owner.
	 */
	GameBoard levelScene;

	public LevelSelectScene(GameBoard gamescene) {
		this.levelScene = gamescene;
		GameRenderer.getInstance().getActivity().runOnUiThread(new LevelSelectSceneStarter(this));
	}
	
	@Override
	public final void onEvent(TouchHandler handler) {
		if (handler.getName().equals("libaoguanbiann")) {
			SoundManager.getInstance().playSound(SoundManager.clickSoundId);
			// The popup is removed first, and then the game-over screen is added to the board
			// itself, not to this popup's parent.
			getParent().removeChild(this, true);
			levelScene.addChild(new GameOverScreen(levelScene));
		} else if (handler.getName().equals("libqeudan")) {
			PayManager.getInstance().pay(6, new UpgradeCallback(this));
		}
	}

	@Override
	public final String[] getExtraSheetNames() {
		return null;
	}

	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Every key is reported as handled.
		return true;
	}

	@Override
	public final void addMapLayer(MapLayerInfo info) {
		Texture tex = textures.get(info.name);
		ImageSprite child = new ImageSprite(info.name, tex);
		child.applyConfig(info);
		addChild(child);
	}

	@Override
	public final void addSprite(SpriteInfo info) {
		ScaleButton child = new ScaleButton(info.name, this);
		child.applyConfig(info);
		// Pointing the listener at this scene routes the button's clicks to onEvent.
		child.listener = this;
		addChild(child);
	}
}
