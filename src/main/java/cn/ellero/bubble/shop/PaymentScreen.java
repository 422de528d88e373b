/*
 * In-game purchase scene for one item type, 0 to 4. The constructor takes the calling scene,
 * pauses a GameBoard caller with layer state 0, and posts a PayRequestTask to the UI thread, so a
 * payment starts as soon as the scene exists. Map layers become ImageSprites, and sprites become
 * ScaleButtons that report to onEvent. In onEvent the close button removes the scene, and the
 * confirm button pays again through ShopCallback.
 */
package cn.ellero.bubble.shop;

import android.view.KeyEvent;

import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.menu.LevelStartScreen;
import cn.ellero.bubble.pay.PayManager;
import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.button.ScaleButton;
import jjx.game.commn.ImageSprite;
import jjx.game.input.ClickListener;
import jjx.game.input.TouchHandler;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.SpriteInfo;
import engine.game2d.GameRenderer;
import engine.game2d.Texture;

/**
 * 主要是在运行的时候购买。
 */
public final class PaymentScreen extends MapScene implements ClickListener {
	public GameBoard gameScreen;
	private LevelStartScreen bubbleView;
	int payType;

	public PaymentScreen(MapScene preScreen, int type) {
		// gameScreen stays null unless the caller is a GameBoard; PurchaseCallback checks for null
		// before touching it.
		if (preScreen instanceof GameBoard) {
			gameScreen = (GameBoard) preScreen;
		}
		if (gameScreen != null)
			gameScreen.layer.setState(0);

		if (preScreen instanceof LevelStartScreen) {
			bubbleView = (LevelStartScreen) preScreen;
		}
		// 初始化
		payType = type;
		GameRenderer.getInstance().getActivity()
				.runOnUiThread(new PayRequestTask(this, payType));
	}

	@Override
	public final void onEvent(TouchHandler handler) {
		if (handler.getName().equals("libaoguanbiann")) {
			// 音效
			SoundManager.getInstance().playSound(SoundManager.clickSoundId);

			getDirector().removeScene(this, true);
		} else if (handler.getName().equals("libqeudan")) {
			// Confirm-button IDs map types 0 to 4 to 1 to 5, and other types to 1; these differ
			// from the IDs PayRequestTask uses for the same type.
			int payId = 1;
			switch (payType) {
			case 0:
				payId = 1;
				break;
			case 1:
				payId = 2;
				break;
			case 2:
				payId = 3;
				break;
			case 3:
				payId = 4;
				break;
			case 4:
				payId = 5;
				break;
			}
			PayManager.getInstance().pay(payId,
					new ShopCallback(this));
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
