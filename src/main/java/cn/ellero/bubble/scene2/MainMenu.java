/*
 * Runs the title screen that buildMenu loads from the "main" map, with each tap routed by button
 * name in onEvent. Start releases this scene and opens LevelSelect. Settings adds a menu, a hidden
 * tap sequence shows a notice, and another path opens a web page when a network is up. The back
 * key asks for confirmation through a dialog wired to CancelExitListener and ConfirmExitListener.
 */
package cn.ellero.bubble.scene2;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.ellero.bubble.Main;
import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.menu.SettingsMenu;
import cn.ellero.bubble.shop.RewardShopScene;
import cn.ellero.bubble.zimon.R;

import jjx.game.button.PressButton;
import jjx.game.button.ScaleButton;
import jjx.game.commn.ImageSprite;
import jjx.game.input.ClickListener;
import jjx.game.input.TouchHandler;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;
import engine.game2d.GameRenderer;
import engine.game2d.Scene;
import engine.game2d.Texture;

public final class MainMenu extends MapScene implements ClickListener {
	/**
	 * Together these count rapid taps on "cr". The time is stored only when a tap comes more than
	 * 600 ms after it, so the window runs from the first tap of a burst.
	 */
	private long lastCrTime = 0L;
	private int crCount = 0;

	@Override
	public final void onEvent(TouchHandler handler) {
		if(handler.getName().equals("playstart")) {
			GameRenderer.getInstance().getScene().release(GameRenderer.getInstance().getGl());
			GameRenderer.getInstance().setScene((new LevelSelect()).enterScene(false));
		} else if(handler.getName().equals("btn_set")) {
			this.add(new SettingsMenu());
		} else {
			if(handler.getName().equals("cr")) {
				// More than five quick taps in a row open the notice
				long now = System.currentTimeMillis();
				// Example: the first tap sets the time, and six more taps within 600 ms raise the
				// count to 6, which shows the notice. A slower tap resets only the time, not the
				// count.
				if(now - this.lastCrTime <= 600L) {
					++this.crCount;
					if(5 < this.crCount) {
						Main.showNotice();
						this.crCount = 0;
					}

					// Taps on "cr" return here, so they never play the click sound at the end.
					return;
				}

				this.lastCrTime = now;
				return;
			}

			if(handler.getName().equals("morelist")) {
				ConnectivityManager connectivity = (ConnectivityManager)GameRenderer.getInstance().getActivity().getSystemService("connectivity");
				NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
				int networkState;
				// Classifies the connection: none or an unknown type gives -1, mobile on "cmnet"
				// gives 0, other mobile gives 1, and Wi-Fi gives 2. Any value except -1 opens the
				// link.
				if(networkInfo == null) {
					networkState = -1;
				} else {
					int type = networkInfo.getType();
					if(type == ConnectivityManager.TYPE_MOBILE) {
						if(networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
							networkState = 0;
						} else {
							networkState = 1;
						}
					} else if(type == ConnectivityManager.TYPE_WIFI) {
						networkState = 2;
					} else {
						networkState = -1;
					}
				}

				if(-1 != networkState) {
					Uri uri = Uri.parse(GameRenderer.getInstance().getActivity().getResources().getString(R.string.more_game_url));
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					GameRenderer.getInstance().getActivity().startActivity(intent);
				} else {
					Toast.makeText(GameRenderer.getInstance().getActivity(), GameRenderer.getInstance().getActivity().getResources().getString(R.string.alert_net_off), Toast.LENGTH_LONG).show();
				}
			}
		}

		SoundManager.getInstance().playSound(SoundManager.clickSoundId);
	}

	@Override
	public final void addMapLayer(MapLayerInfo info) {
		Texture texture = this.textures.get(info.name);
		String name = info.name;
		ImageSprite sprite = new ImageSprite(name, texture);
		sprite.applyConfig(info);
		this.add(sprite);
	}

	@Override
	public final void addSprite(SpriteInfo info) {
		if(info.name.equals("cr")) {
			PressButton pressButton = new PressButton(info.name, this);
			pressButton.applyConfig(info);
			pressButton.listener = this;
			this.add(pressButton);
		} else {
			ScaleButton button = new ScaleButton(info.name, this);
			button.applyConfig(info);
			button.listener = this;
			if(!button.getName().equals("morelist")) {
				this.add(button);
			}
		}

	}
	
	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		boolean handled;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			(new AlertDialog.Builder(GameRenderer.getInstance().getActivity())).setMessage(GameRenderer.getInstance().getActivity().getResources().getString(R.string.game_exit)).setNegativeButton(GameRenderer.getInstance().getActivity().getResources().getString(R.string.no), new CancelExitListener(this)).setPositiveButton(GameRenderer.getInstance().getActivity().getResources().getString(R.string.yes), new ConfirmExitListener(this)).show();
			handled = true;
		} else {
			handled = super.onKeyEvent(keyCode, event);
		}

		return handled;
	}

	@Override
	public final String[] getExtraSheetNames() {
		// Null means this map needs no sprite sheets beyond the map's own.
		return null;
	}

	public final Scene buildMenu() {
		Scene scene = new Scene();
		ResourceLoader.loadMap("main", this);
		scene.addLayer(this);
		this.registerUpdate();
		this.registerTouch();
		SoundManager.getInstance().playMusic(R.raw.bg_theme);
		SaveData.getInstance();
		// The gift flag is read before setEveryDayGift runs, so the reward screen decides from the
		// state saved earlier.
		if(SaveData.isEveryDayGift()) {
			this.add(new RewardShopScene());
		}

		SaveData.getInstance();
		SaveData.setEveryDayGift();
		return scene;
	}

}
