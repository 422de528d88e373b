/*
 * A popup built from map data whose constructor posts RewardShopSceneStarter to the UI thread, so
 * a payment is requested as soon as it exists. Image layers become image sprites, and map sprites
 * become scale buttons reporting to onEvent. There, libaoguanbiann closes the popup with a click
 * sound and libqeudan pays with code 8 through RewardShopCloseCallback.
 */
package cn.ellero.bubble.shop;

import android.view.KeyEvent;

import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.pay.PayManager;
import jjx.game.button.ScaleButton;
import jjx.game.commn.ImageSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.SpriteInfo;
import jjx.game.input.ClickListener;
import jjx.game.input.TouchHandler;
import engine.game2d.GameRenderer;
import engine.game2d.Texture;

public final class RewardShopScene extends MapScene implements ClickListener { 
	
	public RewardShopScene() {
		GameRenderer.getInstance().getActivity().runOnUiThread(new RewardShopSceneStarter(this));
	}
	
	@Override
	public final void onEvent(TouchHandler handler) {
		if (handler.getName().equals("libaoguanbiann")) {
			SoundManager.getInstance().playSound(SoundManager.clickSoundId);
			getParent().removeChild(this, true);
		} else if (handler.getName().equals("libqeudan")) {
			// Code 8 for the button purchase, while the opening request uses code 3; this callback
			// closes the popup either way.
			PayManager.getInstance().pay(8, new RewardShopCloseCallback(this));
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
		// Pointing the listener at this scene sends the button's clicks to onEvent.
		child.listener = this;
		addChild(child);
	}
}
