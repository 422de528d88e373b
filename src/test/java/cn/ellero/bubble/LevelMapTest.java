package cn.ellero.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.ellero.bubble.bubble.LevelItem;
import cn.ellero.bubble.menu.LevelStartScreen;
import cn.ellero.bubble.menu.LevelTipMenu;
import cn.ellero.bubble.scene.CreditsScene;
import cn.ellero.bubble.scene.OpeningScene;
import cn.ellero.bubble.scene.TutorialStep4;
import cn.ellero.bubble.scene.TutorialStep5;
import cn.ellero.bubble.scene2.GameBoard;
import cn.ellero.bubble.scene2.LevelSelect;
import cn.ellero.bubble.scene2.MainMenu;
import cn.ellero.bubble.shop.DoubleShopScene;
import jjx.game.commn.DigitSprite;

/** The level map: its tutorial, pages, cards, sub-levels, the start screen and the hearts. */
@RunWith(RobolectricTestRunner.class)
public class LevelMapTest {
	private GameHost host;

	@Before
	public void start() {
		host = new GameHost().start();
	}

	private LevelSelect openMap() {
		// (270, 575) is the main menu's play button; the 40 frames let the level map finish
		// appearing.
		host.tap(270, 575);
		host.frames(40);
		return GameHost.find(LevelSelect.class);
	}

	/** Opens the first card, leaves its tutorial and taps the given sub-level. */
	private LevelSelect openFirstCard() {
		// With steps 1 and 2 set, no opening or card tutorial comes up, so the card at (142, 787)
		// opens straight to its sub-levels, and the wait ends once the sixth button shows.
		SaveData.setStep1();
		SaveData.setStep2();
		LevelSelect map = openMap();
		host.tap(142, 787);
		assertTrue(host.until(() -> map.levelButtons[5].isVisible(), 300));
		return map;
	}

	@Test
	public void firstVisitShowsTheOpeningTutorialAndKeepsItDone() {
		// Without step 1 the opening tutorial shows; three taps at the bottom get through it, step
		// 1 is then saved, and back returns to the main menu.
		openMap();
		assertNotNull(GameHost.find(OpeningScene.class));
		for (int i = 0; i < 3; i++) {
			host.tap(270, 900);
			host.frames(3);
		}
		assertNull(GameHost.find(CreditsScene.class));
		assertTrue(SaveData.isStep1());
		host.back();
		assertNotNull(GameHost.find(MainMenu.class));
	}

	/** Pulls the panel down until the arrow shows, and takes it to the other page. */
	private LevelSelect turnPage(LevelSelect map) {
		// Each drag is held for five frames before release, and three of them are needed before
		// the up arrow appears; the tap at (490, 270) then turns to the other page.
		for (int i = 0; i < 3; i++) {
			host.touch(MotionEvent.ACTION_DOWN, 270, 100);
			host.touch(MotionEvent.ACTION_MOVE, 270, 900);
			host.until(() -> false, 5);
			host.touch(MotionEvent.ACTION_UP, 270, 900);
		}
		assertTrue(host.until(() -> map.upButton.isVisible(), 200));
		host.frames(30);
		host.tap(490, 270);
		host.frames(3);
		return GameHost.find(LevelSelect.class);
	}

	@Test
	public void theArrowLeadsToTheOtherPageOnceThePanelIsPulledDown() {
		SaveData.setStep1();
		LevelSelect page = turnPage(openMap());
		assertEquals(1, page.pageIndex);
		// The first level item on page 1 is named level15.
		assertEquals("level15", GameHost.find(LevelItem.class).getName());
	}

	@Test
	public void eachCardTotalsTheStarsOfItsOwnSixSubLevelsOnBothPages() {
		SaveData.setStep1();
		// A sub-level belongs to card n / 6: 30 / 6 = 5 and 47 / 6 = 7 are on the first page,
		// while 50 / 6 = 8 is on the second, where card 9 has no stars.
		SaveData.saveLevelScore(30, 2);
		SaveData.saveLevelScore(47, 1);
		SaveData.saveLevelScore(50, 3);
		LevelSelect map = openMap();
		assertEquals(2, map.levelStars[5].getValue());
		assertEquals(1, map.levelStars[7].getValue());
		LevelSelect page = turnPage(map);
		assertEquals(3, page.levelStars[8].getValue());
		assertEquals(0, page.levelStars[9].getValue());
		// the open card's header shows its total
		page.openLevelGroup(8);
		assertEquals(3, page.levelNumberDisplay.getValue());
	}

	@Test
	public void aLockedCardShowsTheStarsItNeedsUntilTapped() {
		SaveData.setStep1();
		openMap();
		// The tapped card is locked, and its tip shows 12, the same value a first launch stores as
		// getOpenLevelScore(1); a tap elsewhere closes it.
		host.tap(397, 467);
		host.frames(3);
		LevelTipMenu tip = GameHost.find(LevelTipMenu.class);
		assertEquals(12, GameHost.find(tip, DigitSprite.class).getValue());
		host.tap(100, 100);
		host.frames(3);
		assertNull(GameHost.find(LevelTipMenu.class));
	}

	@Test
	public void anOpenCardShowsItsSubLevelsAndALockedOneSaysSo() {
		// Only step 1 is set, so opening the card runs tutorial steps 4 and 5, one tap each, after
		// which step 2 is saved.
		SaveData.setStep1();
		LevelSelect map = openMap();
		host.tap(142, 787);
		assertTrue(host.until(() -> map.levelButtons[5].isVisible(), 300));
		assertNotNull(GameHost.find(TutorialStep4.class));
		host.tap(270, 900);
		host.frames(3);
		assertNotNull(GameHost.find(TutorialStep5.class));
		host.tap(270, 900);
		host.frames(3);
		assertTrue(SaveData.isStep2());

		host.tap(436, 279);
		// The toast is posted through the main looper, so it must run before the text can be read.
		ShadowLooper.idleMainLooper();
		assertEquals("该关卡尚未解锁", ShadowToast.getTextOfLatestToast());

		// A tap outside the open card closes it, which hides its sub-level buttons.
		host.tap(270, 480);
		host.frames(20);
		assertTrue(!map.levelButtons[0].isVisible());
	}

	@Test
	public void playingASubLevelSpendsAHeart() {
		SaveData.setStep10();
		LevelSelect map = openFirstCard();
		// a press that slides on the sub-level and lets go starts nothing and leaves it unpressed
		host.touch(MotionEvent.ACTION_DOWN, 104, 279);
		host.touch(MotionEvent.ACTION_MOVE, 104, 300);
		host.touch(MotionEvent.ACTION_UP, 104, 300);
		host.frames(3);
		assertNull(GameHost.find(LevelStartScreen.class));
		assertFalse(map.levelButtons[0].pressed);
		host.tap(104, 279);
		host.frames(3);
		assertNotNull(GameHost.find(LevelStartScreen.class));
		host.tap(270, 675);
		assertTrue(host.until(() -> GameHost.find(GameBoard.class) != null, 400));
		// The fresh start has one heart spent, leaving 4, and the same count is stored in the
		// "hongxin" preferences under "hongxin1".
		assertEquals(4, HeartManager.hearts);
		assertEquals(4, host.main.getSharedPreferences("hongxin", 0).getInt("hongxin1", 0));
	}

	@Test
	public void withNoHeartLeftUnlimitedHeartsAreOffered() {
		LevelSelect map = openFirstCard();
		host.tap(104, 279);
		host.frames(3);
		// Hearts are emptied only after the start screen is open, so its start button opens the
		// shop over the map instead of a board; GameHost answers every payment as failed, hence
		// the toast.
		HeartManager.hearts = 0;
		host.tap(270, 675);
		host.frames(3);
		assertNotNull(GameHost.find(map, DoubleShopScene.class));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertNull(GameHost.find(GameBoard.class));
	}

	@Test
	public void heartsComeBackForTheTimeTheGameWasClosed() {
		// Two hearts of a maximum of 5 were saved an hour ago; opening the map brings back two, 2
		// to 4, which is still under the maximum, so recovery goes on and its countdown digit
		// shows.
		host.main.getSharedPreferences("hongxin", 0).edit().putInt("hongxin1", 2).putInt("HONGXINMAX", 5).commit();
		host.main.getSharedPreferences("systime", 0).edit()
				.putLong("systime", System.currentTimeMillis() - 3600 * 1000L).putInt("showTime", 5400).commit();
		SaveData.setStep1();
		LevelSelect map = openMap();
		assertEquals(4, HeartManager.hearts);
		assertTrue(HeartManager.recovering);
		assertEquals(4, map.heartDigits.getValue());
		assertTrue(map.lifeDigitLeft.isVisible());
	}
}
