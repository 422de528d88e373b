/*
 * Shows the failure dialog over a finished GameBoard. It builds its images and buttons from the
 * "gameover" map, shows the board's star count, saved level integral and level number, and fades
 * in. Closing returns to a new LevelSelect, while replay charges a heart and starts a new
 * GameBoard on the same level index. Before either switch it calls onInit with the GL handle on
 * the scene being replaced.
 */
package cn.ellero.bubble.menu;

import android.view.KeyEvent;

import cn.ellero.bubble.HeartManager;
import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.bubble.FrameSprite;
import cn.ellero.bubble.scene2.GameBoard;
import cn.ellero.bubble.scene2.LevelSelect;
import engine.game2d.GameRenderer;
import engine.game2d.Texture;
import jjx.game.input.ClickListener;
import jjx.game.input.TouchHandler;
import jjx.game.button.ScaleButton;
import jjx.game.commn.DigitSprite;
import jjx.game.commn.ImageSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;

/**
 * 游戏失败对话框
 * 
 */
public final class GameOverScreen extends MapScene implements ClickListener {

	/**
	 * The board that just ended; addSprite reads its stars, digit textures and levelData, so it is
	 * assigned before the map is loaded.
	 */
	private GameBoard levelScreen;

	/**
	 * 游戏失败对话框
	 * */
	public GameOverScreen(GameBoard levelScreen) {
		this.levelScreen = levelScreen;
		ResourceLoader.loadMap("gameover", this);
		// 注册需要更新资源信息
		registerUpdate();
		// 设置全屏事件对象
		setPassThrough(false);
		// 设置透明度
		setAlpha(0.1f);
		// 变更透明度
		animateAlpha(0, 1f, 0.05f);
		// Clears the flag that LevelStartScreen checks, so the next start from that screen goes
		// through its heart checks again instead of starting directly.
		HeartManager.heartUsed = false;
	}

	@Override
	public final void onEvent(TouchHandler touch) {
		SoundManager.getInstance().playSound(SoundManager.clickSoundId);
		if (touch.getName().equals("btn_off")) {
			GameRenderer.getInstance().getScene()
					.onInit(GameRenderer.getInstance().getGl());
			// 进入关卡选择界面
			GameRenderer.getInstance().setScene(
					new LevelSelect().enterScene(true));
		} else if (touch.getName().equals("gameover_btn_replay")) {// 点击重玩此关按钮
			// Replay from this dialog charges its heart here, before the new board is created.
			HeartManager.consumeHeart();
			GameRenderer.getInstance().getScene()
					.onInit(GameRenderer.getInstance().getGl());
			// 传入当前关卡级别
			GameRenderer.getInstance().setScene(
					new GameBoard().setLevel(levelScreen.levelData.getIndex()));

		}
	}

	@Override
	public final void addMapLayer(MapLayerInfo layerInfo) {
		// 从纹理集获取当前TextureInfo中的纹理信息
		Texture texture = textures.get(layerInfo.name);
		// 创建图片控件
		ImageSprite spr = new ImageSprite(layerInfo.name, texture);
		spr.applyConfig(layerInfo);
		addChild(spr);
	}

	@Override
	public final void addSprite(SpriteInfo spriteInfo) {
		// 添加动画对象
		if (spriteInfo.name.equals("gameover_bg")) {
			FrameSprite sprite = new FrameSprite(spriteInfo.name, this);
			sprite.applyConfig(spriteInfo);
			// The board's star count is passed as the animation index of the background frame
			// sprite.
			sprite.setAnimation(levelScreen.getStars());
			addChild(sprite);

			DigitSprite score = new DigitSprite(levelScreen.digitTexture, 27,
					29, 1);
			SaveData save = SaveData.getInstance();
			// The first digit sprite shows the integral SaveData holds for this level index, not a
			// value taken from the board itself.
			score.setValue(save
					.getLevelIntegral(levelScreen.levelData.getIndex()));
			score.setPosX(280);
			score.setPosY(488);
			score.setSpacing(-10);
			addChild(score);

			DigitSprite level = new DigitSprite(levelScreen.scoreTexture, 32,
					34, 1);
			level.setPosX(272);
			level.setPosY(285);
			level.setSpacing(-10);
			// The second shows getDisplayNumber rather than the raw index.
			level.setValue(levelScreen.levelData.getDisplayNumber());
			addChild(level);
		} else {

			// 添加按钮控件
			ScaleButton sprite = new ScaleButton(spriteInfo.name, this);
			sprite.applyConfig(spriteInfo);
			// Every sprite other than the background becomes a ScaleButton reporting to onEvent,
			// which acts only on btn_off and gameover_btn_replay; any other button just plays the
			// click sound.
			sprite.listener = this;
			addChild(sprite);
			if (sprite.getName().equals("btn_off")) {
				sprite.setPosY(sprite.getPosY() + 40);// 让关闭按钮显示稍低一点
			}
		}
	}

	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		return super.onKeyEvent(keyCode, event);
	}

	@Override
	public final String[] getExtraSheetNames() {
		// Returns null, so no sheets beyond the map's own are requested, unlike LevelPassScreen.
		return null;
	}
}
