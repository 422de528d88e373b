/*
 * Android activity that starts the game. onCreate attaches itself to the renderer, shows a
 * GameView, writes first-run save data and sets full brightness. onGameStart then loads settings
 * and shows the main menu under a loading label. Pause, resume and stop are passed on to sound,
 * payment and the current scene, and the static helpers give other classes toast and console
 * output.
 */
package cn.ellero.bubble;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.ellero.bubble.pay.PayManager;
import cn.ellero.bubble.scene2.GameBoard;
import cn.ellero.bubble.scene2.Loader;
import cn.ellero.bubble.scene2.MainMenu;
import cn.ellero.bubble.zimon.R;

import engine.game2d.GameConfig;
import engine.game2d.GameRenderer;
import engine.game2d.GameView;
import engine.game2d.JJMain;
import engine.game2d.LayerManager;
import engine.game2d.LoadingLabel;
import jjx.game.core.LoadingGate;
import jjx.game.commn.TextRenderer;

public class Main extends JJMain
{
	public final static void showToast(final String msg) {
		// Toasts must be shown from the UI thread, so the message is posted through the renderer's
		// activity.
		GameRenderer.getInstance().getActivity().runOnUiThread(new ToastRunnable(msg));
	}
	
	public final static void log(final String msg) {
		System.out.println("Gamestudio:" + msg);
	}
	
	public final static void showNotice() {
		showToast("样例工作室出品");
	}
	
	private final void gotoMainMenu () {
		SoundManager.getInstance();
		// Settings are loaded before the menu scene is built and set.
		SaveData.getInstance().loadSettings();
		
		LoadingLabel loadingLabel = new LoadingLabel(new TextRenderer());
		loadingLabel.setText(getResources().getString(R.string.scene_loading) + "...");
		// Centred horizontally and 100 units above the bottom, in design coordinates.
		loadingLabel.setPosX((GameConfig.designWidth - loadingLabel.getSize().width)/2.0F);
		loadingLabel.setPosY(GameConfig.designHeight - loadingLabel.getSize().height - 100.0F);
		
		LayerManager.getInstance().addChild(new Loader().getYunLayer());
		LayerManager.getInstance().addChild(loadingLabel);
		
		GameRenderer.getInstance().setScene(new MainMenu().buildMenu());
	}

	@Override
	public final void onGameStart() {
		gotoMainMenu();
	}

	@Override
	public final void onGamePause() {
		SoundManager.getInstance().pauseMusic();
		if (GameRenderer.getInstance().getScene() != null) {
			// A game in progress is found through a node named playing; its game is paused as well
			// as the scene.
			GameBoard gameBoard = (GameBoard) GameRenderer.getInstance().getScene().findByName("playing");
			if (gameBoard != null) {
				gameBoard.pauseGame();
			}
			GameRenderer.getInstance().getScene().setPaused(true);
		}
	}

	@Override
	public final void onGameResume() {
		SoundManager.getInstance().resumeMusic();
		PayManager.getInstance().onResume();
		if (GameRenderer.getInstance().getScene() != null) {
			GameRenderer.getInstance().getScene().setPaused(false);
		}
	}

	@Override
	public final void onGameStop() {
		PayManager.getInstance().onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		GameRenderer.getInstance().attachActivity(this);
		setContentView(new GameView(this));
		
		GameRenderer.getInstance().initScreen();
		
		SaveData.getInstance();
		// Runs once per install: setInstalled comes last, after the default scores and sound
		// settings are written.
		if (SaveData.isInstalled() == false) {
			SaveData.getInstance().initOpenLevelScores();
			SaveData.getInstance().initLevelScores();
			SaveData.getInstance().setBackPlayerMusic();
			SaveData.getInstance().setPlayerSound();
			SaveData.getInstance().setInstalled();
		}
		setMaxLight();
		PayManager.getInstance().initTalkingData();
	}
	
	private void setMaxLight() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// 1.0 is full brightness, set for this window only.
		params.screenBrightness = 1.0F;
		getWindow().setAttributes(params);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LoadingGate.getInstance().handleKeyDown(keyCode, event);
		}
		// Returns false for every key, reporting none as handled here; only back is passed on.
		return false;
	}
}
