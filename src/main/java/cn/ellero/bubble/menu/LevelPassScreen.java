/*
 * Shows the level-cleared dialog over a GameBoard. It is built from the "gamepass" map with the
 * same score and level digits as the failure dialog, plus star effects chosen by the board's star
 * count. The constructor also starts ten delayed fireworks, twenty orbiting sprites and an
 * AutoStartTask after 800 ms. Any button press first removes the dialog, then either returns to a
 * new LevelSelect, replays the same level index, or goes to the level select after possibly
 * advancing LevelSelect.focusLevel.
 */
package cn.ellero.bubble.menu;

import android.view.KeyEvent;

import cn.ellero.bubble.Main;
import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.bubble.FrameSprite;
import cn.ellero.bubble.scene2.GameBoard;
import cn.ellero.bubble.scene2.LevelSelect;
import cn.ellero.bubble.sprite.DelayedSpark;
import cn.ellero.bubble.sprite.OrbitSprite;
import cn.ellero.bubble.sprite.ShrinkingSprite;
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

import java.util.Timer;

/**
 * 游戏中通过关卡界面
 * 
 */
public final class LevelPassScreen extends MapScene implements ClickListener {
	/**
	 * Source of stars, digit textures and levelData; it is set before the map loads because
	 * addSprite reads it.
	 */
	GameBoard playScreen;
	/**
	 * Star effects, slots 0 to 2 for lansexxhuod2, lansexxhuod1 and lansexxhuod; a slot stays null
	 * when the star count skips it.
	 */
	ShrinkingSprite[] sideEffects = new ShrinkingSprite[3];

	public LevelPassScreen(GameBoard playScreen) {

		this.playScreen = playScreen;
		ResourceLoader.loadMap("gamepass", this);

		// 注册需要更新资源信息
		registerUpdate();
		// 设置全屏事件对象
		setPassThrough(false);
		// 设置透明度
		setAlpha(0.1f);
		// 变更透明度
		animateAlpha(0, 1f, 0.05f);
		int delayTime = 0;
		// 爆炸
		fireworkEffects = new DelayedSpark[20];
		// Delays grow by 200 ms per spark, from 200 to 2000 ms. Only slots 0 to 9 of the 20-slot
		// array are filled, so slots 10 to 19 stay null.
		for (int i = 0; i < 10; i++) {
			delayTime += 200;
			fireworkEffects[i] = new DelayedSpark("yanhuatext", this, delayTime);
		}
		for (int i = 0; i < 20; i++) {
			// No reference to the orbiting sprites is kept; each is given only this scene.
			new OrbitSprite("qifenppg", this);
		}
		// The task runs on the Timer's own background thread, not on the thread that built the
		// dialog.
		new Timer().schedule(new AutoStartTask(this), 800);
	}

	// 烟花动画数组
	public DelayedSpark[] fireworkEffects;

	@Override
	public final void onEvent(TouchHandler touch) {
		SoundManager.getInstance().playSound(SoundManager.clickSoundId);
		// Removal comes before the name test, so every button press closes the dialog, even one
		// whose name matches no branch.
		getParent().removeChild(this, true);
		if (touch.getName().equals("btn_off")) {
			GameRenderer.getInstance().getScene()
					.onInit(GameRenderer.getInstance().getGl());
			// 进入关卡选择界面
			GameRenderer.getInstance().setScene(
					new LevelSelect().enterScene(true));
		} else if (touch.getName().equals("gameover_btn_replay")) {
			GameRenderer.getInstance().getScene()
					.onInit(GameRenderer.getInstance().getGl());
			// 传入当前关卡级别
			GameRenderer.getInstance().setScene(
					new GameBoard().setLevel(playScreen.levelData.getIndex()));
		} else if (touch.getName().equals("gamepass_btn_next")) {// 点击进入下一关
			// Level indices 5, 11, 17 and so on move LevelSelect.focusLevel on by one before the
			// select screen is built; index 4 gives 4 % 6 = 4 and leaves it unchanged.
			if (5 == playScreen.levelData.getIndex() % 6) {
				Main.log("=================================================" + playScreen.levelData.getIndex() % 6);
				Main.log("=================================================ddddddd" + LevelSelect.focusLevel);
				LevelSelect.focusLevel++;
			}
			GameRenderer.getInstance().getScene()
					.onInit(GameRenderer.getInstance().getGl());
			// 进入关卡选择界面
			GameRenderer.getInstance().setScene(
					new LevelSelect().enterScene(true));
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
			// Animation 0 is used whatever the star count, unlike GameOverScreen.
			sprite.setAnimation(0);
			addChild(sprite);

			DigitSprite score = new DigitSprite(playScreen.digitTexture, 27,
					29, 1);
			SaveData save = SaveData.getInstance();
			score.setValue(save
					.getLevelIntegral(playScreen.levelData.getIndex()));
			score.setPosX(280);
			score.setPosY(488);
			score.setSpacing(-10);
			addChild(score);

			DigitSprite level = new DigitSprite(playScreen.scoreTexture, 32, 34,
					1);
			level.setPosX(272);
			level.setPosY(285);
			level.setSpacing(2);
			level.setValue(playScreen.levelData.getDisplayNumber());
			addChild(level);
		} else if (spriteInfo.name.equals("lansexxhuod2")) {
			// With 1 star, slot 0 shows and slot 1 is added hidden. With 2, slot 0 gets a
			// FirstButtonEnabler and slot 2 is also added hidden. With 3, slot 1 gets a
			// SecondButtonEnabler too. With 0, no slot is added.
			if (playScreen.getStars() <= 0) {
				return;
			}
			if (1 >= playScreen.getStars()) {
				sideEffects[0] = new ShrinkingSprite(spriteInfo.name, this);
			} else {
				sideEffects[0] = new ShrinkingSprite(spriteInfo.name, this,
						new FirstButtonEnabler(this));
			}
			sideEffects[0].applyConfig(spriteInfo);
			addChild(sideEffects[0]);
		} else if (spriteInfo.name.equals("lansexxhuod1")) {
			if (1 > playScreen.getStars()) {
				return;
			}
			if (2 >= playScreen.getStars()) {
				sideEffects[1] = new ShrinkingSprite(spriteInfo.name, this);
			} else {
				sideEffects[1] = new ShrinkingSprite(spriteInfo.name, this,
						new SecondButtonEnabler(this));
			}
			sideEffects[1].applyConfig(spriteInfo);
			addChild(sideEffects[1]);
			// Slots 1 and 2 start hidden; only slot 0 is visible when the dialog appears.
			sideEffects[1].setVisible(false);
		} else if (spriteInfo.name.equals("lansexxhuod")) {
			if (2 > playScreen.getStars()) {
				return;
			}
			sideEffects[2] = new ShrinkingSprite(spriteInfo.name, this);
			sideEffects[2].applyConfig(spriteInfo);
			addChild(sideEffects[2]);
			sideEffects[2].setVisible(false);
		} else {

			// 添加按钮控件
			ScaleButton sprite = new ScaleButton(spriteInfo.name, this);
			sprite.applyConfig(spriteInfo);
			sprite.listener = this;
			addChild(sprite);
		}
	}

	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		return super.onKeyEvent(keyCode, event);
	}

	@Override
	public final String[] getExtraSheetNames() {
		// Names the sheets that the constructor's DelayedSpark and OrbitSprite objects are created
		// from.
		return new String[] { "yanhuatext", "qifenppg" };
	}
}
