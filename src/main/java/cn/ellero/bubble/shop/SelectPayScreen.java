/*
 * Purchase scene opened over a LevelSelect. The constructor posts an OpenRequestTask to the UI
 * thread, which pays ID 2 at once. The confirm button pays ID 12 with a
 * PaySuccessPointsDialogCallback, and the close button calls complete. Map layers become
 * ImageSprites, and sprites become ScaleButtons that report to onEvent.
 */
package cn.ellero.bubble.shop;

import android.view.KeyEvent;

import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.pay.PayManager;
import cn.ellero.bubble.scene2.LevelSelect;
import jjx.game.button.ScaleButton;
import jjx.game.commn.ImageSprite;
import jjx.game.input.ClickListener;
import jjx.game.input.TouchHandler;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.SpriteInfo;
import engine.game2d.GameRenderer;
import engine.game2d.Texture;

public final class SelectPayScreen extends MapScene implements
		ClickListener {
	/**
	 * ready, row and col are not set in this class; complete reads them to decide whether and
	 * where to show the level start.
	 */
	public boolean ready;
	private LevelSelect selectScreen;
	public int row, col;

	public SelectPayScreen(LevelSelect last) {
		selectScreen = last;

		GameRenderer.getInstance().getActivity()
				.runOnUiThread(new OpenRequestTask(this));
	}

	/**
	 * Called by the close button and when a payment answers. It removes this scene and adds the
	 * effect at (row, col) only when ready is true.
	 */
	final void complete() {
		// 音效
		SoundManager.getInstance().playSound(SoundManager.clickSoundId);
		// The scene is removed from its parent before the level start is shown.
		getParent().removeChild(this, true);

		if (ready) {
			selectScreen.showLevelStart(row, col);
		}
	}

	@Override
	public final void onEvent(TouchHandler handler) {
		if (handler.getName().equals("libaoguanbiann")) {
			complete();
		} else if (handler.getName().equals("libqeudan")) {
			PayManager.getInstance().pay(12,
					new PaySuccessPointsDialogCallback(this));
		}
	}

	@Override
	public final void addMapLayer(MapLayerInfo mapLayer) {
		Texture tex = textures.get(mapLayer.name);
		ImageSprite layerSprite = new ImageSprite(mapLayer.name, tex);
		layerSprite.applyConfig(mapLayer);
		this.addChild(layerSprite);
	}

	@Override
	public final void addSprite(SpriteInfo spriteInfo) {
		ScaleButton btn = new ScaleButton(spriteInfo.name, this);
		btn.applyConfig(spriteInfo);
		btn.listener = this;
		this.addChild(btn);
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

}
