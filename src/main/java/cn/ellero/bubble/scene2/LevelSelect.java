/*
 * Builds and runs the level-select map, showing one page of eight levels, each made of six
 * sub-levels (48 scores per page). buildScene loads the "discover" map, and while it loads,
 * addMapLayer and addSprite fill the shared stage layer and sprite fields. It then lays out the
 * scrolling path, level items, score counters and six hidden sub-level buttons. openLevelGroup and
 * resetLevels switch between the map view and one level's sub-levels. onEvent handles the heart,
 * shop and page buttons. The page buttons build a fresh LevelSelect for the other page, and the
 * back key returns to MainMenu. onInit uploads the pending textures to GL once.
 */
package cn.ellero.bubble.scene2;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import cn.ellero.bubble.BooleanCallback;
import cn.ellero.bubble.HeartManager;
import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.bubble.LevelButton;
import cn.ellero.bubble.bubble.LevelItem;
import cn.ellero.bubble.bubble.PositionedDrawer;
import cn.ellero.bubble.bubble.PulseSprite;
import cn.ellero.bubble.menu.LevelStartScreen;
import cn.ellero.bubble.scene.OpeningScene;
import cn.ellero.bubble.shop.ItemShopScene;
import cn.ellero.bubble.shop.SelectPayScreen;
import cn.ellero.bubble.shop.ShopScene;
import cn.ellero.bubble.ui.ScrollPanel;
import cn.ellero.bubble.zimon.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import jjx.game.button.ScaleButton;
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
import engine.game2d.GameRenderer;
import engine.game2d.Layer;
import engine.game2d.Scene;
import engine.game2d.Texture;

public final class LevelSelect extends MapScene implements ClickListener {
	private Texture texShuzi1;
	private Texture texShuzi1Alt;
	private Texture texShuzi3;
	private Texture texShuzi2;
	private Texture texDian1;
	private Texture texDian2;
	private Texture texHailang;
	private Texture texDiamondNumber;
	private Texture texLevelNumber;
	public Texture texMaxScore;
	public Texture texTimeNumber;
	/**
	 * Set by addMapLayer from "xxhuodshul.png". It is faded in over the map while a level group is
	 * open and positions the level number display.
	 */
	ImageSprite heartSprite;
	public TileSprite[] levelLabels;
	public DigitSprite[] levelStars;
	/**
	 * The six sub-level buttons share one layout for every level. openLevelGroup rebinds them to
	 * sub-levels level * 6 to level * 6 + 5.
	 */
	public LevelButton[] levelButtons;
	public DigitSprite[] levelBadges;
	public DigitSprite lifeDigitLeft;
	public DigitSprite lifeDigitRight;
	public ImageSprite lifeSprite;
	public DigitSprite heartDigits;
	private LevelItem selectedLevelButton;
	private HeartManager heartManager;
	/**
	 * Counts update frames since the last reset. onUpdate acts only when it reaches exactly 30, so
	 * any start value above 30 keeps the popup from showing.
	 */
	private int frameCounter;
	public ScrollPanel spriteLayer;
	public ImageSprite rewardSprite;
	/**
	 * Holds the page's LevelItem entries, which setPageEnabled drives through BooleanCallback.
	 */
	private List buttons;
	public DigitSprite levelNumberDisplay;
	/**
	 * Shared across instances, so it survives the scene rebuild. buildScene keeps the LevelItem
	 * whose level equals it, and enterScene(true) reopens that item.
	 */
	public static int focusLevel = 0;
	public ScaleButton upButton;
	public ScaleButton downButton;
	/**
	 * Page 0 covers levels 0 to 7 and page 1 covers levels 8 to 15. It selects which LevelItems,
	 * score ranges and sprite sheets are used.
	 */
	public int pageIndex;
	public boolean ready;
	/**
	 * Overlay layer for the HUD, popups and sub-level buttons. It is added to this scene after the
	 * map content, so it must exist before loadMap runs.
	 */
	private Layer stage;
	
	/**
	 * Places a hidden one-digit counter 40 px left of and 40 px above the given sub-level button,
	 * then stores it at the same index as the button.
	 */
	private void addLevelBadge(LevelButton button, int index){
		this.levelBadges[index] = new DigitSprite(this.texShuzi1, 40, 44, 1);
		this.levelBadges[index].setValue(0);
		this.levelBadges[index].setPosX(button.getPosX() - 40.0F);
		this.levelBadges[index].setPosY(button.getPosY() - 40.0F);
		this.levelBadges[index].setSpacing(-10);
		this.stage.add(this.levelBadges[index]);
		this.levelBadges[index].setVisible(false);
	}
	
	/**
	 * Passes the flag to every LevelItem first, then fades the heart sprite. Enabling fades it
	 * from 1 to 0, and disabling shows it and fades it from 0 to 1.
	 */
	private void setPageEnabled(Boolean enabled) {
		Iterator iterator = this.buttons.iterator();
		while(iterator.hasNext()) {
			BooleanCallback callback = (BooleanCallback)iterator.next();
			callback.onResult(enabled);
		}

		if(enabled) {
			this.heartSprite.setAlpha(1.0F);
			this.heartSprite.animateAlpha(0, 0.0F, 0.1F);
			// Restarting the counter makes onUpdate run its 30-frame popup check again after the
			// map view returns.
			this.frameCounter = 0;
		} else {
			this.heartSprite.setVisible(true);
			this.heartSprite.setAlpha(0.0F);
			this.heartSprite.animateAlpha(0, 1.0F, 0.1F);
			// Disabling removes the HideOnCompleteListener set in addMapLayer.
			this.heartSprite.setCallback(null);
		}

	}
	
	/**
	 * Used on a new instance when paging: it overrides the page that the constructor derived from
	 * the active level, then builds the scene.
	 */
	private Scene reloadPage(int page) {
		this.pageIndex = page;
		return this.buildScene();
	}
	
	public LevelSelect() {
		// Sixteen slots cover both pages, because the labels and counters are indexed by the
		// global level number, not by the position on the page.
		this.levelLabels = new TileSprite[16];
		this.levelStars = new DigitSprite[16];
		this.levelButtons = new LevelButton[6];
		this.levelBadges = new DigitSprite[6];
		SaveData.getInstance();
		// Each page holds 48 sub-levels. For example, active level 50 gives 50 / 48 = 1 with
		// integer division, so the map opens on page 1.
		this.pageIndex = (int)Math.floor(SaveData.getActiveLevel() / 48);
		this.ready = false;
		// Starts far above 30, so a scene built through reloadPage does not show the opening
		// popup. Only enterScene(false) or setPageEnabled(true) reset it.
		this.frameCounter = 300;
		this.buttons = new ArrayList();
	}
	
	/**
	 * Textures and the stage must be ready before loadMap, because addMapLayer and addSprite use
	 * them. heartSprite and rewardSprite are used after loadMap, because they are set during it.
	 */
	private Scene buildScene() {
		try {
			this.texDian1 = new Texture(ResourceLoader.loadBitmap("dian1.png"));
			this.texDian2 = new Texture(ResourceLoader.loadBitmap("dian2.png"));
			this.texHailang = new Texture(ResourceLoader.loadBitmap("hailang.png"));
			this.texShuzi1 = new Texture(ResourceLoader.loadBitmap("shuzi1.png"));
			this.texShuzi1Alt = new Texture(ResourceLoader.loadBitmap("shuzi1_1.png"));
			this.texShuzi2 = new Texture(ResourceLoader.loadBitmap("shuzi2.png"));
			this.texLevelNumber = new Texture(ResourceLoader.loadBitmap("levelnumber.png"));
			this.texShuzi3 = new Texture(ResourceLoader.loadBitmap("shuzi3.png"));
			this.texDiamondNumber = new Texture(ResourceLoader.loadBitmap("zuanshishuzi.png"));
			this.texMaxScore = new Texture(ResourceLoader.loadBitmap("maxjifen.png"));
			this.texTimeNumber = new Texture(ResourceLoader.loadBitmap("shijianshuzish.png"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.stage = new Layer();
		Scene scene = new Scene();
		ResourceLoader.loadMap("discover", this);
		scene.addLayer(this);
		this.registerUpdate();
		this.registerTouch();
		// Each of the seven path rows adds 247.8 and then 72.2, a 320 px step. Row 7 lands at
		// -1503.2 with the odd-row dot at x 142.25, and row 6 lands at -1183.2 with the even-row
		// dot at x 297.75.
		float posY = -1751.0F;
		this.spriteLayer = new ScrollPanel(this);
		this.add(this.spriteLayer);
		PositionedDrawer dot = null;

		// Dotted path pieces alternate sides, each with two waves at random positions
		int row;
		for(row = 7; row > 0; --row) {
			posY = (float)((double)posY + 247.8000061035156D);
			if(row % 2 == 1) {
				dot = new PositionedDrawer(this.texDian1, 142.25F, posY);
				this.spriteLayer.add(new PositionedDrawer(this.texHailang, 142.25F + MathUtil.randomInt(-100, 640), MathUtil.randomInt(50, 350) + posY));
				this.spriteLayer.add(new PositionedDrawer(this.texHailang, 142.25F + MathUtil.randomInt(-100, 640), MathUtil.randomInt(50, 350) + posY));
			} else {
				dot = new PositionedDrawer(this.texDian2, 297.75F, posY);
				this.spriteLayer.add(new PositionedDrawer(this.texHailang, 142.25F + MathUtil.randomInt(-100, 640), MathUtil.randomInt(50, 350) + posY));
				this.spriteLayer.add(new PositionedDrawer(this.texHailang, 142.25F + MathUtil.randomInt(-100, 640), MathUtil.randomInt(50, 350) + posY));
			}

			this.spriteLayer.add(dot);
			posY = posY + 72.2F;
		}

		// Level items start 50 px below the path dots and use the same 320 px step. The page's top
		// level sits at y -1453.2 and its lowest level at -1453.2 + 7 * 320 = 786.8.
		posY = -1701.0F;
		// The reward sprite is kept by addMapLayer but placed only on page 1, at a fixed spot
		// above the top level.
		if(this.pageIndex == 1) {
			this.rewardSprite.setPosX(22.25F);
			this.rewardSprite.setPosY(-1876.6F);
			this.spriteLayer.add(this.rewardSprite);
		}

		SaveData.getInstance();
		int totalScore = SaveData.getTotalScore();
		SaveData.getInstance();
		SharedPreferences preferences = SaveData.getPreferences();

		// Runs from the page's highest level down to its lowest, so higher levels sit higher on
		// the map. Even levels go at x 142.25 and odd levels at x 397.75.
		for(int level = this.pageIndex * 8 + 7; level >= this.pageIndex * 8; --level) {
			posY = (float)((double)posY + 247.8000061035156D);
			LevelItem item = new LevelItem("level" + level, this, level);
			if(focusLevel == level) {
				this.selectedLevelButton = item;
			}

			if(level % 2 == 0) {
				item.setPosX(142.25F);
			} else {
				item.setPosX(397.75F);
			}

			item.setPosY(posY);
			// A level opens once the total score reaches its required score; the first is always open
			if(totalScore >= preferences.getInt("openLevelScore" + level, -1) || level == 0) {
				// Because getInt defaults to -1, a level with no stored threshold opens for any
				// total of zero or more.
				item.selected = false;
			}

			this.spriteLayer.add(item);
			this.buttons.add(item);
			posY = posY + 72.2F;
			TileSprite label = new TileSprite("xxhuodshul_s", this);
			label.setPosX(item.getPosX());
			label.setPosY(item.getPosY() + 120.0F);
			label.setAnimation(0);
			label.setEnabled(true);
			this.spriteLayer.add(label);
			// Each level's label sits 120 px below its item, and its two-digit counter sits 23 px
			// left of the label and 32 px above it.
			this.levelLabels[level] = label;
			this.levelStars[level] = new DigitSprite(this.texShuzi3, 20, 22, 2);
			this.levelStars[level].setValue(0);
			this.levelStars[level].setPosX(label.getPosX() - 23.0F);
			this.levelStars[level].setPosY(label.getPosY() - 32.0F);
			this.levelStars[level].setSpacing(-10);
			this.spriteLayer.add(this.levelStars[level]);
		}

		// The stage is attached only after the map layers and the path, so its HUD and buttons
		// come later in the layer's children.
		this.add(this.stage);
		this.stage.add(this.heartSprite);
		this.heartSprite.setVisible(false);
		// A two-digit counter placed relative to the heart sprite. openLevelGroup fills it with
		// the opened level's score total.
		this.levelNumberDisplay = new DigitSprite(this.texLevelNumber, 32, 34, 2);
		this.levelNumberDisplay.setValue(0);
		this.levelNumberDisplay.setPosX(this.heartSprite.getPosX() + 110.0F);
		this.levelNumberDisplay.setPosY(this.heartSprite.getPosY() + 32.0F);
		this.levelNumberDisplay.setSpacing(-12);
		this.stage.add(this.levelNumberDisplay);
		this.levelNumberDisplay.setVisible(false);
		// Two rows of three hidden sub-level buttons. The outer four rotate about the anchor point
		// (270, 480), with 345 on the upper-left and lower-right and 15 on the other two, which
		// fans them around the centre.
		this.levelButtons[0] = new LevelButton("xiaoguanka", this, (short)0);
		this.levelButtons[0].setPosX(103.7294F);
		this.levelButtons[0].setPosY(279.0F);
		this.levelButtons[0].setAnimation(0);
		this.levelButtons[0].setEnabled(true);
		this.levelButtons[0].setAnchor(270.0F, 480.0F);
		this.levelButtons[0].setRotation(345);
		this.stage.add(this.levelButtons[0]);
		this.levelButtons[0].setVisible(false);
		this.addLevelBadge(this.levelButtons[0], 0);
		this.levelButtons[1] = new LevelButton("xiaoguanka", this, (short)1);
		this.levelButtons[1].setPosX(270.0F);
		this.levelButtons[1].setPosY(259.0F);
		this.levelButtons[1].setAnimation(0);
		this.levelButtons[1].setEnabled(true);
		this.stage.add(this.levelButtons[1]);
		this.levelButtons[1].setVisible(false);
		this.addLevelBadge(this.levelButtons[1], 1);
		this.levelButtons[2] = new LevelButton("xiaoguanka", this, (short)2);
		this.levelButtons[2].setPosX(436.27F);
		this.levelButtons[2].setPosY(279.0F);
		this.levelButtons[2].setAnimation(0);
		this.levelButtons[2].setEnabled(true);
		this.levelButtons[2].setAnchor(270.0F, 480.0F);
		this.levelButtons[2].setRotation(15);
		this.stage.add(this.levelButtons[2]);
		this.levelButtons[2].setVisible(false);
		this.addLevelBadge(this.levelButtons[2], 2);
		this.levelButtons[3] = new LevelButton("xiaoguanka", this, (short)3);
		this.levelButtons[3].setPosX(103.7294F);
		this.levelButtons[3].setPosY(680.0F);
		this.levelButtons[3].setAnimation(0);
		this.levelButtons[3].setEnabled(true);
		this.levelButtons[3].setAnchor(270.0F, 480.0F);
		this.levelButtons[3].setRotation(15);
		this.stage.add(this.levelButtons[3]);
		this.levelButtons[3].setVisible(false);
		this.addLevelBadge(this.levelButtons[3], 3);
		this.levelButtons[4] = new LevelButton("xiaoguanka", this, (short)4);
		this.levelButtons[4].setPosX(270.0F);
		this.levelButtons[4].setPosY(700.0F);
		this.levelButtons[4].setAnimation(0);
		this.levelButtons[4].setEnabled(true);
		this.stage.add(this.levelButtons[4]);
		this.levelButtons[4].setVisible(false);
		this.addLevelBadge(this.levelButtons[4], 4);
		this.levelButtons[5] = new LevelButton("xiaoguanka", this, (short)5);
		this.levelButtons[5].setPosX(436.27F);
		this.levelButtons[5].setPosY(680.0F);
		this.levelButtons[5].setAnimation(0);
		this.levelButtons[5].setEnabled(true);
		this.levelButtons[5].setAnchor(270.0F, 480.0F);
		this.levelButtons[5].setRotation(345);
		this.stage.add(this.levelButtons[5]);
		this.levelButtons[5].setVisible(false);
		this.addLevelBadge(this.levelButtons[5], 5);
		// This runs after the loop because it writes into the counters the loop created.
		this.updateLevelScores();
		this.heartManager = new HeartManager();
		// HeartManager receives the heart and timer sprites that addSprite created during loadMap,
		// so this call must come after loadMap.
		this.heartManager.init(this.heartDigits, this.lifeDigitLeft, this.lifeDigitRight, this.lifeSprite);
		return scene;
	}
	
	// Sums each run of six sub-level scores into the star counter of one level
	private void updateLevelScores() {
		SaveData.getInstance();
		int[] scores = SaveData.getAllLevelScores();
		int levelIndex = this.pageIndex * 8;
		short count = 0;
		int sum = 0;

		// Reads the page's 48 scores starting at pageIndex * 48 and fills one counter per six
		// scores, beginning at level pageIndex * 8.
		for(int scoreIndex = this.pageIndex * 8 * 6; scoreIndex < this.pageIndex * 8 * 6 + 48; ++scoreIndex) {
			++count;
			// A negative score still counts toward the six but adds nothing. For example, scores
			// 100, -1, 50, 0, 0, 0 give a total of 150.
			if(scores[scoreIndex] > 0) {
				sum += scores[scoreIndex];
			}

			// Every sixth score closes a group. Page 1 reads indices 48 to 95 and writes levels 8
			// to 15, each exactly once.
			if(count == 6) {
				this.levelStars[levelIndex].setValue(sum);
				++levelIndex;
				count = 0;
				sum = 0;
			}
		}

	}
	
	/**
	 * Only the current page's eight entries are touched, because the other page's slots in the
	 * 16-entry arrays are null.
	 */
	private void setLevelsVisible(boolean visible) {
		for(int level = this.pageIndex * 8; level < this.pageIndex * 8 + 8; ++level) {
			this.levelLabels[level].setVisible(visible);
			this.levelStars[level].setVisible(visible);
		}

	}
	
	/**
	 * With false, it clears focusLevel so no item is remembered and resets the frame counter to
	 * show the popup. With true, focusLevel must name a level on this page, otherwise
	 * selectedLevelButton is null.
	 */
	public final Scene enterScene(boolean reopenFocused) {
		Scene scene = this.buildScene();
		if(!reopenFocused) {
			focusLevel = -1;
			this.frameCounter = 0;
		} else {
			this.selectedLevelButton.activate();
			SoundManager.getInstance().playMusic(R.raw.bg_theme);
		}

		return scene;
	}

	@Override
	public final void onUpdate() {
		super.onUpdate();
		this.heartManager.update();
		// The check below fires once, 30 updates after a reset. OpeningScene is shown while
		// SaveData.isStep1 is false; otherwise an ItemShopScene is constructed.
		++this.frameCounter;
		// Thirty frames after the counter was reset, show the opening popup until its step is done
		if(this.frameCounter < 31) {
			if(this.frameCounter == 30) {
				SaveData.getInstance();
				if(!SaveData.isStep1()) {
					this.add(new OpeningScene(this));
				} else {
					new ItemShopScene();
				}
			}
		}

	}
	
	// Hides the level map and shows the six sub-levels of the given level
	public final void openLevelGroup(int level) {
		this.setPageEnabled(false);
		this.setLevelsVisible(false);
		this.spriteLayer.scrollEnabled = false;
		this.levelNumberDisplay.setValue(this.levelStars[level].getValue());
		this.levelNumberDisplay.setVisible(true);

		for(int slot = 0; slot < 6; ++slot) {
			// The level argument is global. For example, level 9 binds sub-levels 54 to 59, and
			// its badges read 55 to 60.
			int subLevel = level * 6 + slot;
			this.levelButtons[slot].setLevelId(subLevel);
			this.levelButtons[slot].setStars(subLevel);
			this.levelBadges[slot].setValue(subLevel + 1);
			// A non-negative star value selects the alternate digit image, and -1 keeps the plain
			// one. The buttons stay hidden until setLevelActive shows them.
			if(this.levelButtons[slot].getStars() >= 0) {
				this.levelBadges[slot].setDigitImage(this.texShuzi1Alt);
			} else {
				this.levelBadges[slot].setDigitImage(this.texShuzi1);
			}
		}

	}
	
	/**
	 * Adding the screen to the stage layer puts it with the HUD rather than in the scrolling
	 * panel.
	 */
	public final void showLevelStart(int levelIndex, int stars) {
		LevelStartScreen screen = new LevelStartScreen(levelIndex, stars, this);
		this.stage.add(screen);
	}
	
	/**
	 * Each pending texture is uploaded once and its field is then nulled, so a later onInit skips
	 * it. The base class runs last.
	 */
	@Override
	public final void onInit(GL10 gl) {
		if(this.texDian1 != null) {
			this.texDian1.load(gl);
			this.texDian1 = null;
		}

		if(this.texDian2 != null) {
			this.texDian2.load(gl);
			this.texDian2 = null;
		}

		if(this.texShuzi1 != null) {
			this.texShuzi1.load(gl);
			this.texShuzi1 = null;
		}

		if(this.texShuzi1Alt != null) {
			this.texShuzi1Alt.load(gl);
			this.texShuzi1Alt = null;
		}

		if(this.texShuzi2 != null) {
			this.texShuzi2.load(gl);
			this.texShuzi2 = null;
		}

		if(this.texShuzi3 != null) {
			this.texShuzi3.load(gl);
			this.texShuzi3 = null;
		}

		if(this.texHailang != null) {
			this.texHailang.load(gl);
			this.texHailang = null;
		}

		if(this.texDiamondNumber != null) {
			this.texDiamondNumber.load(gl);
			this.texDiamondNumber = null;
		}

		if(this.texMaxScore != null) {
			this.texMaxScore.load(gl);
			this.texMaxScore = null;
		}

		if(this.texTimeNumber != null) {
			this.texTimeNumber.load(gl);
			this.texTimeNumber = null;
		}

		super.onInit(gl);
	}
	
	/**
	 * The click sound plays for every handled button before the name is dispatched.
	 */
	@Override
	public final void onEvent(TouchHandler handler) {
		SoundManager.getInstance().playSound(SoundManager.clickSoundId);
		if(handler.getName().equals("btn_heart")) {
			this.add(new ShopScene(this));
		} else if(handler.getName().equals("btn_jt_up")) {
			// Up moves only from page 0 to page 1, and down only back to page 0, which matches the
			// two pages the 16-entry arrays hold.
			if(this.pageIndex <= 0) {
				GameRenderer.getInstance().getScene().release(GameRenderer.getInstance().getGl());
				// The current scene's resources are released with the renderer's GL handle before
				// a fresh LevelSelect for the new page replaces it.
				GameRenderer.getInstance().setScene((new LevelSelect()).reloadPage(this.pageIndex + 1));
			}
		} else if(handler.getName().equals("btn_jt_down")) {
			if(this.pageIndex > 0) {
				GameRenderer.getInstance().getScene().release(GameRenderer.getInstance().getGl());
				GameRenderer.getInstance().setScene((new LevelSelect()).reloadPage(this.pageIndex - 1));
			}
		} else if(handler.getName().equals("btn_shop")) {
			this.add(new SelectPayScreen(this));
		}

	}
	
	@Override
	public final void addMapLayer(MapLayerInfo info) {
		Texture texture = this.textures.get(info.name);
		ImageSprite sprite = new ImageSprite(info.name, texture);
		sprite.applyConfig(info);
		if(info.name.equals("xxhuodshul.png")) {
			this.heartSprite = sprite;
			this.heartSprite.setCallback(new HideOnCompleteListener(this));
		} else if(info.name.equals("yun.png")) {
			this.stage.add(sprite);
		} else if(info.name.equals("xxzongji.png")) {
			this.stage.add(sprite);
			DigitSprite totalDisplay = new DigitSprite(this.texDiamondNumber, 23, 27, 1);
			SaveData.getInstance();
			totalDisplay.setValue(SaveData.getTotalScore());
			totalDisplay.setPosX(sprite.getPosX() + 90.0F);
			totalDisplay.setPosY(sprite.getPosY() + 24.0F);
			totalDisplay.setSpacing(-10);
			this.stage.add(totalDisplay);
		} else if(info.name.equals("gendjcjjqd.png")) {
			this.rewardSprite = sprite;
		} else {
			this.add(sprite);
		}

	}
	
	@Override
	public final void addSprite(SpriteInfo info) {
		if(info.name.equals("btn_heart")) {
			ScaleButton heartButton = new ScaleButton(info.name, this);
			heartButton.applyConfig(info);
			heartButton.listener = this;
			this.stage.add(heartButton);
			// Heart count digits sit 14 px left of the heart button and 56 px above it.
			this.heartDigits = new DigitSprite(this.texDiamondNumber, 23, 27, 1);
			this.heartDigits.setValue(0);
			this.heartDigits.setPosX(heartButton.getPosX() - 14.0F);
			this.heartDigits.setPosY(heartButton.getPosY() - 56.0F);
			this.heartDigits.setSpacing(-2);
			this.stage.add(this.heartDigits);
			// The life timer reads left digits, separator, right digits. It sits 100 px left of
			// the heart button, with the separator at +22 and the right digits at +32, and it
			// stays hidden until HeartManager shows it.
			this.lifeDigitLeft = new DigitSprite(this.texTimeNumber, 22, 28, 0);
			this.lifeDigitLeft.setValue(0);
			this.lifeDigitLeft.setPosX(heartButton.getPosX() - 100.0F);
			this.lifeDigitLeft.setPosY(heartButton.getPosY() - 60.0F);
			this.lifeDigitLeft.setSpacing(-10);
			this.stage.add(this.lifeDigitLeft);
			this.lifeDigitLeft.setVisible(false);
			this.lifeSprite = new ImageSprite(this.texTimeNumber);
			this.lifeSprite.setSeparatorRegion();
			this.lifeSprite.setPosX(this.lifeDigitLeft.getPosX() + 22.0F);
			this.lifeSprite.setPosY(this.lifeDigitLeft.getPosY());
			this.stage.add(this.lifeSprite);
			this.lifeSprite.setVisible(false);
			this.lifeDigitRight = new DigitSprite(this.texTimeNumber, 22, 28, 0);
			this.lifeDigitRight.setValue(0);
			this.lifeDigitRight.setPosX(this.lifeDigitLeft.getPosX() + 32.0F);
			this.lifeDigitRight.setPosY(this.lifeDigitLeft.getPosY());
			this.lifeDigitRight.setSpacing(-10);
			this.stage.add(this.lifeDigitRight);
			this.lifeDigitRight.setVisible(false);
		} else if(info.name.equals("btn_jt_up")) {
			this.upButton = new ScaleButton(info.name, this);
			this.upButton.applyConfig(info);
			// The page arrows start hidden, and nothing in this class makes them visible.
			this.upButton.setDelay(0, 3);
			this.upButton.listener = this;
			this.stage.add(this.upButton);
			this.upButton.setVisible(false);
		} else if(info.name.equals("btn_jt_down")) {
			this.downButton = new ScaleButton(info.name, this);
			this.downButton.applyConfig(info);
			this.downButton.setDelay(0, 3);
			this.downButton.listener = this;
			this.stage.add(this.downButton);
			this.downButton.setVisible(false);
		} else if(info.name.equals("btn_shop")) {
			PulseSprite shopButton = new PulseSprite(info.name, this);
			shopButton.applyConfig(info);
			shopButton.listener = this;
			this.stage.add(shopButton);
		} else {
			TileSprite tile = new TileSprite(info.name, this);
			tile.applyConfig(info);
			tile.setScreenFixed();
			this.add(tile);
		}

	}
	
	/**
	 * Showing affects one button: it starts at 0.1 scale, any running scale is stopped, then it
	 * animates toward 1.2. Hiding ignores the index and hides all six.
	 */
	public final void setLevelActive(boolean active, int index) {
		if(active) {
			this.levelButtons[index].setVisible(active);
			this.levelButtons[index].setScaleX(0.1F);
			this.levelButtons[index].setScaleY(0.1F);
			this.levelButtons[index].stopScaling();
			this.levelButtons[index].animateScale(index, 1.2F, 0.2F);
		} else {
			for(int i = 0; i < 6; ++i) {
				this.levelButtons[i].setVisible(active);
			}
		}

	}
	
	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		boolean handled;
		// Only the first back press, with a repeat count of 0, returns to the main menu, so
		// holding the key does not switch again.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			GameRenderer.getInstance().getScene().release(GameRenderer.getInstance().getGl());
			GameRenderer.getInstance().setScene((new MainMenu()).buildMenu());
			handled = true;
		} else {
			handled = super.onKeyEvent(keyCode, event);
		}

		return handled;
	}
	
	/**
	 * Requests the four shared sheets plus one sheet per level on this page. For example, page 1
	 * adds "level8" to "level15", which are the names buildScene gives its LevelItems.
	 */
	@Override
	public final String[] getExtraSheetNames() {
		int level0 = this.pageIndex * 8 + 0;
		int level1 = this.pageIndex * 8 + 1;
		int level2 = this.pageIndex * 8 + 2;
		int level3 = this.pageIndex * 8 + 3;
		int level4 = this.pageIndex * 8 + 4;
		int level5 = this.pageIndex * 8 + 5;
		int level6 = this.pageIndex * 8 + 6;
		int level7 = this.pageIndex * 8 + 7;
		return new String[]{"fdauox", "xiaoguanka", "xxhuodshul", "xxhuodshul_s", "level" + level0, "level" + level1, "level" + level2, "level" + level3, "level" + level4, "level" + level5, "level" + level6, "level" + level7};
	}

	// Closes the sub-level view and shows the level map again
	public final void resetLevels() {
		// Undoes openLevelGroup: it re-enables the items, which also restarts the popup counter,
		// restores scrolling and hides the buttons.
		this.setPageEnabled(true);
		this.setLevelsVisible(true);
		this.spriteLayer.scrollEnabled = true;
		this.setLevelActive(false, 0);
		this.levelNumberDisplay.setValue(0);
		this.levelNumberDisplay.setVisible(false);

		for(int i = 0; i < 6; ++i) {
			// A level id and star value of -1 unbind a slot until the next openLevelGroup.
			this.levelButtons[i].setLevelId(-1);
			this.levelButtons[i].setStars(-1);
			this.levelBadges[i].setValue(0);
			this.levelBadges[i].setVisible(false);
		}

	}

}
