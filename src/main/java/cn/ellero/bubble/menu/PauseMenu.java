/*
 * Pause overlay built from the "pause" map, fading in over the game board that opened it. Each map
 * sprite becomes a ScaleButton whose clicks arrive at onEvent. onEvent plays the click sound and
 * then acts on the button name: "continue" closes the overlay and resumes the board, "replay"
 * starts a fresh GameBoard at the current progress value, and "backmap" clears the heart-used flag
 * and returns to level selection. onKeyEvent returns true for every key, so key events stop at
 * this overlay.
 */
package cn.ellero.bubble.menu;

import android.view.KeyEvent;

import cn.ellero.bubble.HeartManager;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.scene2.GameBoard;
import cn.ellero.bubble.scene2.LevelSelect;

import engine.game2d.GameConfig;
import engine.game2d.GameRenderer;
import engine.game2d.Texture;

import jjx.game.input.ClickListener;
import jjx.game.input.TouchHandler;
import jjx.game.button.ScaleButton;
import jjx.game.commn.ImageSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;

public final class PauseMenu extends MapScene implements ClickListener {

	public GameBoard gameScreen;

	public PauseMenu(GameBoard playscreen) {
		gameScreen = playscreen;
		ResourceLoader.loadMap("pause", this);
		registerUpdate();
		setPassThrough(false);
		registerTouch();
		// The anchor's x is half the design width, so for a width of 720 it is 360, and its y is
		// 0.
		setAnchor(GameConfig.designWidth / 2.0f, 0);
		setAlpha(0.1f);
		animateAlpha(0, 1, 0.05f);
	}

	@Override
	public final void onEvent(final TouchHandler trigger) {
		SoundManager.getInstance().playSound(SoundManager.clickSoundId);
		if (trigger.getName().equals("continue")) {
			// The level data is set to its own current index before the overlay is removed and the
			// board resumes.
			gameScreen.levelData.setLevel(gameScreen.levelData.getIndex());
			getParent().removeChild(this, true);
			gameScreen.resume();
		} else if (trigger.getName().equals("replay")) {
			// 这个是重玩操作
			GameRenderer.getInstance().getScene().onInit(GameRenderer.getInstance().getGl());
			// The scene currently held by the renderer gets onInit with the GL handle before the
			// new board replaces it; backmap uses the same order.
			GameRenderer.getInstance().setScene(new GameBoard().setLevel(gameScreen.progress.getValue()));
		} else if (trigger.getName().equals("backmap")) {
			//  这个是放弃操作
			HeartManager.heartUsed = false;
			GameRenderer.getInstance().getScene().onInit(GameRenderer.getInstance().getGl());
			GameRenderer.getInstance().setScene(new LevelSelect().enterScene(true));
		}
	}

	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public final void addMapLayer(final MapLayerInfo info) {
		Texture mapTexture = textures.get(info.name);
		ImageSprite spriteImage = new ImageSprite(info.name, mapTexture);
		spriteImage.applyConfig(info);
		addChild(spriteImage);
	}

	@Override
	public final void addSprite(final SpriteInfo info) {
		ScaleButton m_btn = new ScaleButton(info.name, this);
		m_btn.applyConfig(info);
		// Clicks come back to onEvent, which branches on the sprite name.
		m_btn.listener = this;
		addChild(m_btn);
	}

	@Override
	public final String[] getExtraSheetNames() {
		return null;
	}

}
