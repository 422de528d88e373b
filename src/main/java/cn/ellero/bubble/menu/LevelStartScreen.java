/*
 * Shows the pre-level dialog opened from LevelSelect. It loads three textures of its own, builds
 * the "gameenterpop" map with the level's stars, saved integral and number, and keeps a hidden
 * heart sprite as the start button. Pressing start either switches straight to a GameBoard, opens
 * a DoubleShopScene when no heart is left, or reveals and animates the heart sprite. That sprite
 * carries a StartButtonListener, which leads to StartDelayTask charging the heart and starting the
 * level. onInit releases the three textures.
 */
package cn.ellero.bubble.menu;

import android.view.KeyEvent;

import cn.ellero.bubble.HeartManager;
import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.bubble.FrameSprite;
import cn.ellero.bubble.scene2.GameBoard;
import cn.ellero.bubble.scene2.LevelSelect;
import cn.ellero.bubble.shop.DoubleShopScene;
import cn.ellero.bubble.shop.PaymentScreen;
import engine.game2d.GameRenderer;
import engine.game2d.Texture;
import jjx.game.input.ClickListener;
import jjx.game.input.TouchHandler;
import jjx.game.button.ScaleButton;
import jjx.game.commn.DigitSprite;
import jjx.game.commn.ImageSprite;
import jjx.game.commn.MathUtil;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;

import javax.microedition.khronos.opengles.GL10;

/**
 * 关卡准备界面
 * */
public final class LevelStartScreen extends MapScene implements ClickListener {

	// 当前关卡
	int levelIndex;

	// 关卡数字
	private Texture levelNumberSprite;

	// 积分数字
	private Texture digitSprite;

	// 红心
	private Texture heartSprite;

	// 关卡星级
	private int stars;

	// 前面界面
	LevelSelect levelScreen;

	// 开始按钮
	private ImageSprite startButton;

	/**
	 * stars and levelIndex are stored and the textures loaded before loadMap, because addSprite
	 * uses all of them.
	 */
	public LevelStartScreen(int levelIndex, int stars, LevelSelect levelScreen) {
		this.stars = stars;
		this.levelIndex = levelIndex;
		try {
			levelNumberSprite = new Texture(
					ResourceLoader.loadBitmap("levelnumber.png"));

			digitSprite = new Texture(
					ResourceLoader.loadBitmap("shuzi2.png"));
			heartSprite = new Texture(
					ResourceLoader.loadBitmap("hongxhl.png"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		this.levelScreen = levelScreen;
		ResourceLoader.loadMap("gameenterpop", this);
		// 注册需要更新资源信息
		registerUpdate();
		// 设置全屏事件对象
		setPassThrough(false);
		// 设置透明度
		setAlpha(0.1f);
		// 变更透明度
		animateAlpha(0, 1f, 0.05f);
		// 初始化开始按钮
		startButton = new ImageSprite(heartSprite);
		startButton.setPosX(10);
		startButton.setPosY(68);
		addChild(startButton);
		startButton.setVisible(false);
		startButton.setCallback(new StartButtonListener(this));
		// Indices 0 and 1, shown as levels 1 and 2, never get the PaymentScreen. From index 2 on,
		// it is added with a random argument from MathUtil.randomInt(0, 4).
		if (levelIndex >= 2) {
			addChild(new PaymentScreen(this, MathUtil.randomInt(0, 4)));
		}
	}

	@Override
	public final void onInit(GL10 gl) {
		// Each texture is released once and then nulled, so a second onInit skips it; the map's
		// own resources are left to super.onInit.
		if (levelNumberSprite != null) {
			levelNumberSprite.release(gl);
			levelNumberSprite = null;
		}
		if (digitSprite != null) {
			digitSprite.release(gl);
			digitSprite = null;
		}
		if (heartSprite != null) {
			heartSprite.release(gl);
			heartSprite = null;
		}
		super.onInit(gl);
	}

	@Override
	public final void onEvent(TouchHandler touch) {
		SoundManager.getInstance().playSound(SoundManager.clickSoundId);
		if (touch.getName().equals("btn_off")) {
			// Closing only removes this dialog from its parent; no scene switch happens.
			getParent().removeChild(this, true);
		} else if (touch.getName().equals("kaishiyouxiks")) {
			if (HeartManager.heartUsed == false) {
				// 获取SaveData实例
				SaveData save = SaveData.getInstance();
				// When isNoHeart returns true, the level starts without touching HeartManager.
				boolean heart = save.isNoHeart();
				if (heart) {
					GameRenderer.getInstance().getScene()
							.onInit(GameRenderer.getInstance().getGl());
					GameRenderer.getInstance().setScene(
							new GameBoard().setLevel(levelIndex));

				} else {
					// hearts - 1 < 0 holds for 0 hearts or fewer. With 0 hearts the shop opens and
					// the start is dropped. With 1 heart the heart sprite is shown and the charge
					// is left to StartDelayTask.
					if (HeartManager.hearts - 1 < 0) {

						addChild(new DoubleShopScene(levelScreen));
						return;
					}
					startButton.setVisible(true);
					startButton.animateMove(100, 270, 586, 2, 2);
				}
			} else {
				// 跳转到游戏主界面
				GameRenderer.getInstance().getScene()
						.onInit(GameRenderer.getInstance().getGl());
				GameRenderer.getInstance().setScene(
						new GameBoard().setLevel(levelIndex));
			}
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
			sprite.setAnimation(stars);
			addChild(sprite);

			DigitSprite score = new DigitSprite(digitSprite, 27, 29, 1);
			SaveData save = SaveData.getInstance();
			score.setValue(save.getLevelIntegral(levelIndex));// 获取当前关卡积分显示
			score.setPosX(276);
			score.setPosY(488);
			score.setSpacing(-10);
			addChild(score);

			DigitSprite level = new DigitSprite(levelNumberSprite, 32, 34, 1);
			// levelIndex is 0-based, so index 0 is shown as 1.
			level.setValue(levelIndex + 1);
			level.setPosX(272);
			level.setPosY(285);
			level.setSpacing(-10);
			addChild(level);
		} else {

			// 添加按钮控件
			ScaleButton sprite = new ScaleButton(spriteInfo.name, this);
			sprite.applyConfig(spriteInfo);
			sprite.listener = this;
			if (sprite.getName().equals("btn_off")) {
				sprite.setPosY(sprite.getPosY() + 40); // 让关闭按钮显示稍低一点
			}
			addChild(sprite);
		}
	}

	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		return super.onKeyEvent(keyCode, event);
	}

	@Override
	public final String[] getExtraSheetNames() {
		return null;
	}
}
