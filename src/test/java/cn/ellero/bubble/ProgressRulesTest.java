package cn.ellero.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jjx.game.commn.DigitSprite;
import jjx.game.commn.ImageSprite;

/** What is kept between games: the best scores, the furthest level and the hearts. */
@RunWith(RobolectricTestRunner.class)
public class ProgressRulesTest {
	private GameHost host;

	@Before
	public void start() {
		host = new GameHost().start();
	}

	@Test
	public void scoresKeepTheBestAndTheActiveLevelOnlyMovesOn() {
		assertTrue(SaveData.saveLevelScore(3, 2));
		assertFalse(SaveData.saveLevelScore(3, 1));
		assertTrue(SaveData.saveLevelScore(3, 2));
		assertEquals(2, SaveData.getLevelScore(3));
		assertTrue(SaveData.saveLevelIntegral(3, 100));
		assertFalse(SaveData.saveLevelIntegral(3, 50));
		assertEquals(100, SaveData.getLevelIntegral(3));
		assertTrue(SaveData.saveActiveLevel(5));
		assertFalse(SaveData.saveActiveLevel(5));
		assertFalse(SaveData.saveActiveLevel(3));
		assertEquals(5, SaveData.getActiveLevel());
		// level 0 is scored, so a new start keeps every score; locked levels add nothing
		SaveData.saveLevelScore(0, 3);
		assertFalse(SaveData.initLevelScores());
		assertEquals(5, SaveData.getTotalScore());
	}

	private HeartManager hearts(int saved, long secondsAgo, int countdown) {
		host.main.getSharedPreferences("hongxin", 0).edit().putInt("hongxin1", saved).putInt("HONGXINMAX", 5).commit();
		host.main.getSharedPreferences("systime", 0).edit()
				.putLong("systime", System.currentTimeMillis() - secondsAgo * 1000).putInt("showTime", countdown).commit();
		HeartManager manager = new HeartManager();
		manager.init(new DigitSprite(null, 1, 1, 0), new DigitSprite(null, 1, 1, 0), new DigitSprite(null, 1, 1, 0),
				new ImageSprite());
		return manager;
	}

	@Test
	public void heartsComeBackOneAHalfHourUpToTheMost() throws InterruptedException {
		// four missing, 7200 s to go, 3700 s closed: two came back
		hearts(1, 3700, 7200);
		assertEquals(3, HeartManager.hearts);
		assertTrue(HeartManager.recovering);
		assertEquals(3500, HeartManager.secondsToFull);

		hearts(1, 7300, 7200);
		assertEquals(5, HeartManager.hearts);
		assertFalse(HeartManager.recovering);

		// a heart spent from full comes back after its whole half hour, at the slot's end, and no
		// more after it
		HeartManager manager = hearts(4, 0, 1800);
		Thread.sleep(1100);
		manager.update();
		assertEquals(4, HeartManager.hearts);
		assertEquals(1799, HeartManager.secondsToFull);
		HeartManager.secondsToFull = 1;
		Thread.sleep(1100);
		manager.update();
		assertEquals(5, HeartManager.hearts);
		assertFalse(HeartManager.recovering);
		assertEquals(0, HeartManager.secondsToFull);

		HeartManager.heartUsed = false;
		HeartManager.consumeHeart();
		HeartManager.consumeHeart();
		assertEquals(4, HeartManager.hearts);
		assertEquals(1800, HeartManager.secondsToFull);
		SharedPreferences saved = host.main.getSharedPreferences("hongxin", 0);
		assertEquals(4, saved.getInt("hongxin1", 0));
	}
}
