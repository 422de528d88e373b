package cn.ellero.bubble.scene2;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.KeyEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.khronos.opengles.GL10;

import cn.ellero.bubble.BubbleShot;
import cn.ellero.bubble.LevelMap;
import cn.ellero.bubble.LevelPack;
import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.TrajectoryGuide;
import cn.ellero.bubble.bubble.Bubble;
import cn.ellero.bubble.bubble.LaunchBubble;
import cn.ellero.bubble.bubble.LeftSlidePanel;
import cn.ellero.bubble.bubble.PoseSprite;
import cn.ellero.bubble.bubble.PulseButton;
import cn.ellero.bubble.bubble.ShotBubble;
import cn.ellero.bubble.bubble.Sparkle;
import cn.ellero.bubble.bubble.StateSprite;
import cn.ellero.bubble.bubble.TimedStateSprite;
import cn.ellero.bubble.menu.PauseMenu;
import cn.ellero.bubble.scene.BonusScene;
import cn.ellero.bubble.scene.ShootScene;
import cn.ellero.bubble.scene.TutorialScene;
import cn.ellero.bubble.scene.TutorialStep8;
import cn.ellero.bubble.scene.TutorialStep9;
import cn.ellero.bubble.shop.LevelSelectScene;
import cn.ellero.bubble.shop.PaymentScreen;
import cn.ellero.bubble.sprite.BubbleGroup;
import cn.ellero.bubble.sprite.EffectSprite;
import cn.ellero.bubble.ui.LiftSprite;
import engine.game2d.GameRenderer;
import engine.game2d.Layer;
import engine.game2d.Scene;
import engine.game2d.Texture;
import jjx.game.commn.DigitSprite;
import jjx.game.commn.ImageSprite;
import jjx.game.commn.MathUtil;
import jjx.game.commn.TileSprite;
import jjx.game.input.ClickListener;
import jjx.game.input.TouchHandler;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;

/**
 * 游戏主界面: one sub-level. Its board comes from the page of boards.txt for that sub-level and its
 * shots from shot<sub-level>.txt. The bubbles hang in the lift (layer) under the ceiling, grid
 * [column][row]; the bubble to shoot rests at homePoint and the next one waits beside it.
 */
public final class GameBoard extends MapScene implements ClickListener {
	/** Where the bubble to shoot rests; shots and the aim line start here. */
	public static final PointF homePoint = new PointF(270, 820);
	private static final PointF nextPoint = new PointF(160, 850);
	/** Pixels a shot moves in each of its six steps a frame. */
	private static final float SHOT_SPEED = 4f;

	public final Bubble[][] grid = new Bubble[10][100];
	public LevelPack levelData;
	public LevelMap levelMap;
	public LiftSprite layer;
	public final Layer fallLayer = new Layer();
	public final Layer bubbleLayer = new Layer();
	public final Layer effectLayer = new Layer();
	public final Layer shotLayer = new Layer();
	public final Layer hud = new Layer();
	public ImageSprite ceiling;
	public ImageSprite overlay;
	public ImageSprite tapArrow;
	public ImageSprite tipSign;
	public LeftSlidePanel readyGo;
	public Bubble currentBubble;
	public Bubble nextBubble;
	public final BubbleQueue bubbleQueue = new BubbleQueue(this);
	public final BubbleShot bubbleShot = new BubbleShot();
	public DigitSprite scoreDigits;
	public DigitSprite progress;
	public Texture digitTexture;
	public Texture scoreTexture;
	private Texture itemTexture;
	private Texture sparkleTexture;
	public final PulseButton[] itemButtons = new PulseButton[5];
	public final DigitSprite[] digitSprites = new DigitSprite[5];
	public final ItemSlot[] digitDirty = new ItemSlot[5];
	public final Sparkle[] sparkles = new Sparkle[10];
	public final EffectSprite[] effects = new EffectSprite[12];
	private final BubbleGroup[] bubbleGroups = new BubbleGroup[8];
	public EffectSprite bonus;
	private EffectSprite comboEffect;
	public EffectSprite leftArrow;
	public EffectSprite rightArrow;
	public PoseSprite specialIndicator;
	public ShotBubble cannon;
	public TimedStateSprite switchNode;
	public StateSprite statusSprite;
	public LaunchBubble pushEffect;
	public int comboCount;
	public boolean warningOn;
	public long warningStart;
	private TrajectoryGuide guide;
	private boolean ready;
	private boolean aiming;
	private boolean cleared;
	private boolean tutorialPending;
	private int bubbleCount;
	private PauseMenu pauseMenu;

	/**
	 * Builds the scene of the sub-level. The layers exist before the map loads, since its layers
	 * and sprites go onto them, and are added after it, so that they draw over its background.
	 */
	public Scene setLevel(int subLevel) {
		Scene scene = new Scene();
		setName("playing");
		levelData = new LevelPack(readAsset("boards.txt"), subLevel);
		layer = new LiftSprite(this);
		// once started, the lift first rises 120 over the board's start, then comes down to it
		layer.setTargetY(-120);
		digitTexture = new Texture(ResourceLoader.loadBitmap("shuzi2.png"));
		scoreTexture = new Texture(ResourceLoader.loadBitmap("levelnumber.png"));
		itemTexture = new Texture(ResourceLoader.loadBitmap("shuzi3.png"));
		sparkleTexture = new Texture(ResourceLoader.loadBitmap("xiaoshuzi.png"));
		ResourceLoader.loadMap("game", this);
		add(layer);
		add(fallLayer);
		add(effectLayer);
		add(bubbleLayer);
		add(shotLayer);
		add(hud);
		levelMap = new LevelMap(readAsset("shot" + levelData.getIndex() + ".txt"), this);
		specialIndicator = new PoseSprite("bossxue", this);
		specialIndicator.setPosX(480);
		specialIndicator.setPosY(790);
		hud.add(specialIndicator);
		fillBoard(levelData.getCurrentPage());

		scoreDigits = new DigitSprite(digitTexture, 27, 29, 2);
		scoreDigits.setValue(0);
		scoreDigits.setPosX(500);
		scoreDigits.setPosY(715);
		hud.add(scoreDigits);
		progress = new DigitSprite(scoreTexture, 32, 34, 0);
		progress.setValue(levelData.getIndex());
		progress.setPosX(10);
		progress.setPosY(715);
		hud.add(progress);
		for (int i = 0; i < sparkles.length; i++) {
			sparkles[i] = new Sparkle(sparkleTexture);
			sparkles[i].setValue(0);
			effectLayer.add(sparkles[i]);
			sparkles[i].setVisible(false);
		}
		for (int i = 0; i < effects.length; i++) {
			effects[i] = newEffect("star", effectLayer);
		}
		for (int i = 0; i < bubbleGroups.length; i++) {
			bubbleGroups[i] = new BubbleGroup("baopo", this);
			effectLayer.add(bubbleGroups[i]);
			bubbleGroups[i].setVisible(false);
		}
		leftArrow = newEffect("pppengztxx", effectLayer);
		rightArrow = newEffect("pppengztxx", effectLayer);
		bonus = newEffect("zanmeiwenzitx", hud);
		comboEffect = newEffect("lianjijianglitex", hud);

		currentBubble = levelMap.createNextBubble();
		currentBubble.setPosX(homePoint.x);
		currentBubble.setPosY(homePoint.y + 100);
		bubbleLayer.add(currentBubble);
		currentBubble.setListener(new SwitchSceneAction(this));
		nextBubble = levelMap.createNextBubble();
		guide = new TrajectoryGuide(this, homePoint.x, homePoint.y);
		TrajectoryGuide.drawAll = false;
		pushEffect = new LaunchBubble("tuisongyun", this);

		scene.addLayer(this);
		registerUpdate();
		registerTouch();
		if (!SaveData.isStep10()) {
			new Timer().schedule(new DelayedSceneSwitchTask(this), 1000);
		} else {
			startGame();
		}
		return scene;
	}

	private EffectSprite newEffect(String name, Layer parent) {
		EffectSprite effect = new EffectSprite(name, this);
		parent.add(effect);
		effect.setVisible(false);
		return effect;
	}

	/** Hangs the page's bubbles in the lift: even-row cells at 45 + 50 * column, odd rows 25 further left. */
	private void fillBoard(byte[][] page) {
		for (int row = 0; row < 100; row++) {
			for (int col = 0; col < 10; col++) {
				if (page[col][row] >= 0) {
					Bubble bubble = levelMap.createBubble(page[col][row]);
					bubble.setGridPos(new Point(col, row));
					bubble.setPosX(45 + 50 * col - (row % 2) * 25);
					bubble.setPosY(ceiling.getPosY() + 49 + row * Bubble.ROW_HEIGHT);
					layer.add(bubble);
					grid[col][row] = bubble;
					bubbleCount++;
				}
			}
		}
	}

	private static byte[] readAsset(String name) {
		try (InputStream in = GameRenderer.getInstance().getActivity().getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException("level file " + name, e);
		}
	}

	/** Sets the lift moving; the item tutorial of the sub-level waits for its moment. */
	public void startGame() {
		layer.setState(7);
		statusSprite.setVisible(true);
		tutorialPending = true;
	}

	/**
	 * The item tutorials of sub-levels 1 to 4 show once, each stopping the lift until its tap: the
	 * undo tutorial once a shot has come to rest, the others when the lift has dropped in and
	 * risen to its start, where LiftSprite shows the first sub-level's tutorial.
	 */
	private void showItemTutorial() {
		int level = levelData.getIndex();
		if (level == 1 && !SaveData.isStep5()) {
			SaveData.setStep5();
			setScene(new TutorialStep9(this));
		} else if (level == 2 && !SaveData.isStep6()) {
			SaveData.setStep6();
			setScene(new TutorialStep8(this));
		} else if (level == 3 && !SaveData.isStep7()) {
			SaveData.setStep7();
			setScene(new BonusScene(this));
		} else if (level == 4 && !SaveData.isStep8()) {
			SaveData.setStep8();
			setScene(new ShootScene(this));
		}
	}

	/** Puts a new next bubble at its place beside the one to shoot. */
	public void addBubble(Bubble bubble) {
		bubble.setPosX(nextPoint.x);
		bubble.setPosY(nextPoint.y);
		bubbleLayer.add(bubble);
	}

	/**
	 * After the current or next bubble has moved: once the next one has taken the shot's place, a
	 * new next bubble comes. Then the player may shoot.
	 */
	static void refreshBoard(GameBoard board) {
		if (board.nextBubble == board.currentBubble) {
			board.nextBubble = board.levelMap.createNextBubble();
			board.addBubble(board.nextBubble);
		}
		board.ready = true;
	}

	/** Shoots the current bubble towards (x, y); the next one moves up to take its place. */
	private void fire(float x, float y) {
		ready = false;
		Bubble shot = currentBubble;
		bubbleShot.setLiftY(layer.getPosY());
		bubbleShot.start(shot, nextBubble, scoreDigits.getValue(), SHOT_SPEED, itemButtons[2]);
		float[] velocity = MathUtil.velocityTowards(SHOT_SPEED, x, y, homePoint.x, homePoint.y);
		shot.setOffsetX(velocity[0]);
		shot.setOffsetY(velocity[1]);
		shot.setAnimation(2);
		bubbleQueue.flying = shot;
		TrajectoryGuide.drawAll = false;
		cannon.setAnimation(1);
		currentBubble = nextBubble;
		currentBubble.setListener(new ResetPositionAction(this));
		currentBubble.animateMove(1, homePoint.x, homePoint.y, 3, 3);
	}

	private void swap() {
		ready = false;
		nextBubble.setListener(new SwapBubblesAction(this));
		nextBubble.animateMove(1, homePoint.x, homePoint.y, 3, 3);
		currentBubble.animateMove(1, nextPoint.x, nextPoint.y, 3, 3);
	}

	@Override
	public void onUpdate() {
		Bubble shot = bubbleQueue.get();
		if (shot != null && shot.nextAnim != 2) {
			bubbleQueue.flying = null;
		}
		if (tutorialPending && (levelData.getIndex() == 3 ? canShoot() && bubbleShot.isActive()
				: cannon.isVisible() && layer.getPosY() > -26)) {
			tutorialPending = false;
			showItemTutorial();
		}
		// warningOn keeps the removal sound from playing for every bubble of one burst.
		if (warningOn && System.currentTimeMillis() - warningStart > 200) {
			warningOn = false;
		}
	}

	@Override
	public boolean onTouchDown(float x, float y) {
		if (!super.onTouchDown(x, y) && canShoot() && y < homePoint.y - 25) {
			aiming = true;
			guide.aimAt(x, y);
		}
		return true;
	}

	@Override
	public boolean onTouchMove(float x, float y) {
		if (!super.onTouchMove(x, y) && aiming) {
			guide.aimAt(x, y);
		}
		return true;
	}

	/** A tap on the next bubble swaps the two; a release above the launcher shoots there. */
	@Override
	public boolean onTouchUp(float x, float y) {
		if (super.onTouchUp(x, y)) {
			return true;
		}
		aiming = false;
		guide.hideAll();
		if (canShoot()) {
			if (Math.abs(x - nextPoint.x) < 30 && Math.abs(y - nextPoint.y) < 30) {
				swap();
			} else if (y < homePoint.y - 25) {
				fire(x, y);
			}
		}
		return true;
	}

	private boolean canShoot() {
		return ready && bubbleQueue.get() == null && !cleared;
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			pauseGame();
			return true;
		}
		return super.onKeyEvent(keyCode, event);
	}

	/** Opens the pause menu once and stops the board under it. */
	public void pauseGame() {
		if (pauseMenu == null || pauseMenu.getParent() == null) {
			setPlayPaused(true);
			pauseMenu = new PauseMenu(this);
			showDialog(pauseMenu);
		}
	}

	public void resume() {
		setPlayPaused(false);
	}

	private void setPlayPaused(boolean paused) {
		layer.setPaused(paused);
		fallLayer.setPaused(paused);
		effectLayer.setPaused(paused);
		bubbleLayer.setPaused(paused);
		shotLayer.setPaused(paused);
		hud.setPaused(paused);
	}

	// The item bar: 0 aim line, 1 colour bubble, 2 undo, 3 iron ball, 4 push.
	@Override
	public void onEvent(TouchHandler handler) {
		SoundManager.getInstance().playSound(SoundManager.clickSoundId);
		int item = handler.getIndex();
		if (itemCount(item) <= 0) {
			showDialog(new PaymentScreen(this, item));
		} else if (canShoot()) {
			useItem(item);
		}
	}

	/** Spends one of the item and does its work. */
	private void useItem(int item) {
		int count = itemCount(item) - 1;
		switch (item) {
		case 0:
			SaveData.setNumAnchor(count);
			TrajectoryGuide.drawAll = true;
			break;
		case 1:
			SaveData.setNumMultColor(count);
			currentBubble.setType(20);
			break;
		case 2:
			if (!bubbleShot.isActive()) {
				return;
			}
			SaveData.setNumReTime(count);
			bubbleShot.settle(grid, layer, currentBubble, nextBubble, scoreDigits, levelMap, itemButtons[2]);
			break;
		case 3:
			SaveData.setNumV(count);
			currentBubble.setType(23);
			break;
		default:
			SaveData.setNumPush(count);
			layer.setTargetY(layer.getPosY() - 305.0F);
			pushEffect.setVisible(true);
			pushEffect.animateMove(100, 270.0F, levelMap.getTopY() + 145.0F, 10.0F, 1.0F);
			SoundManager.getInstance().playSound(SoundManager.pushSoundId);
			break;
		}
		showItemCount(item);
	}

	private static int itemCount(int item) {
		switch (item) {
		case 0:
			return SaveData.getNumAnchor();
		case 1:
			return SaveData.getNumMultColor();
		case 2:
			return SaveData.getNumReTime();
		case 3:
			return SaveData.getNumV();
		default:
			return SaveData.getNumPush();
		}
	}

	private void showItemCount(int item) {
		int count = itemCount(item);
		digitSprites[item].setValue(count);
		digitSprites[item].setVisible(count > 0);
		digitDirty[item].dirty = count <= 0;
	}

	public void onAnchorPaid() {
		useItem(0);
	}

	public void onMultColorPaid() {
		useItem(1);
	}

	public void onReTimePaid() {
		useItem(2);
	}

	public void onVPaid() {
		useItem(3);
	}

	public void onPushPaid() {
		useItem(4);
	}

	/** Adds combo points and shows them where the shot matched. */
	public void showScore(float x, float y, int points) {
		scoreDigits.setValue(scoreDigits.getValue() + points);
		comboEffect.setPosX(x);
		comboEffect.setPosY(y);
		comboEffect.setAnimation(0);
		comboEffect.frameIndex = -1;
		comboEffect.setVisible(true);
	}

	/** A freed special bubble is worth 100 points. */
	public void updateScore() {
		scoreDigits.setValue(scoreDigits.getValue() + 100);
	}

	/** 0 to 3 stars: one for every five points per bubble that the board started with. */
	public int getStars() {
		return Math.min(3, scoreDigits.getValue() / (5 * Math.max(1, bubbleCount)));
	}

	/** A hidden burst effect, started over from its first frame, or null while all are playing. */
	public BubbleGroup getBubbleGroup() {
		for (BubbleGroup group : bubbleGroups) {
			if (!group.isVisible()) {
				group.frameIndex = -1;
				return group;
			}
		}
		return null;
	}

	/**
	 * The board is empty: the stars and score are kept, the next sub-level opens, and the status
	 * sprite shows the pass screen.
	 */
	public void onBoardCleared() {
		if (cleared) {
			return;
		}
		cleared = true;
		int level = levelData.getIndex();
		SaveData.saveLevelScore(level, getStars());
		SaveData.saveLevelIntegral(level, scoreDigits.getValue());
		if (level + 1 < 96) {
			SaveData.saveLevelScore(level + 1, 0);
			SaveData.saveActiveLevel(level + 1);
		}
		layer.setState(0);
		SoundManager.getInstance().playSound(SoundManager.levelPassSoundId);
		if (!SaveData.isStep11()) {
			SaveData.setStep11();
			// the tap that ends TutorialEndScene starts the pass screen's countdown
			setScene(new TutorialScene(this));
		} else {
			statusSprite.setAnimation(2);
		}
	}

	/** A bubble rests at the line: the lift stops and the revive offer opens. */
	public void gameOver() {
		layer.setState(0);
		SoundManager.getInstance().playSound(SoundManager.levelFailSoundId);
		showDialog(new LevelSelectScene(this));
	}

	public void onLiftFinished() {
		gameOver();
	}

	/** The lift has pushed the board up; the player may shoot again. */
	public void rebuildBoard() {
		refreshBoard(this);
	}

	@Override
	public void onInit(GL10 gl) {
		digitTexture.release(gl);
		scoreTexture.release(gl);
		itemTexture.release(gl);
		sparkleTexture.release(gl);
		super.onInit(gl);
	}

	@Override
	public void addMapLayer(MapLayerInfo info) {
		Texture texture = textures.get(info.name);
		if (info.name.equals("readygo.png")) {
			readyGo = new LeftSlidePanel(texture, this);
			return;
		}
		ImageSprite sprite = new ImageSprite(info.name, texture);
		sprite.applyConfig(info);
		if (info.name.equals("dingbu.png")) {
			ceiling = sprite;
			layer.add(sprite);
		} else if (info.name.equals("zhezhao.png")) {
			overlay = sprite;
			hud.add(sprite);
			sprite.setVisible(false);
		} else {
			add(sprite);
		}
	}

	@Override
	public void addSprite(SpriteInfo info) {
		if (info.name.equals("paoshou")) {
			cannon = new ShotBubble(info, this);
		} else if (info.name.equals("zhuangtai")) {
			statusSprite = new StateSprite(info, this);
		} else if (info.name.equals("jingbao")) {
			switchNode = new TimedStateSprite(info.name, this);
			switchNode.applyConfig(info);
			hud.add(switchNode);
		} else if (info.name.startsWith("dj")) {
			int item = info.index;
			itemButtons[item] = new PulseButton(info.name, this);
			itemButtons[item].applyConfig(info);
			itemButtons[item].listener = this;
			hud.add(itemButtons[item]);
			digitSprites[item] = new DigitSprite(itemTexture, 20, 22, 0);
			digitSprites[item].setPosX(info.posX + 10);
			digitSprites[item].setPosY(info.posY - 24);
			digitSprites[item].setSpacing(-6);
			hud.add(digitSprites[item]);
			digitDirty[item] = new ItemSlot();
			showItemCount(item);
		} else {
			TileSprite sprite = new TileSprite(info.name, this);
			sprite.applyConfig(info);
			sprite.setScreenFixed();
			hud.add(sprite);
		}
	}

	@Override
	public String[] getExtraSheetNames() {
		return new String[] { "paopao0", "paopao1", "paopao2", "paopao3", "paopao4", "paopao5", "paopao6",
				"paopao7", "paopao8", "paopao80", "paopao81", "paopao82", "paopao83", "paopao84", "paopao85",
				"paopao86", "paopao87", "paopao88", "paopao50", "paopao51", "paopao52", "paopao53", "paopao54",
				"paopao55", "paopao56", "boss1", "boss2", "boss3", "boss4", "boss5", "boss6", "boss7", "boss8",
				"anchor", "pppengztxx", "ppxiaoshitx", "star", "xx", "xiaoniaotx", "lianjijianglitex",
				"zanmeiwenzitx", "baopo", "bossxue", "tuisongyun" };
	}
}
