/*
 * Each test starts the game fresh at the main menu and taps design-screen points: (270, 575)
 * plays, (270, 695) opens the settings, (430, 330) closes them and (270, 920) is the studio line.
 * Results are read from SaveData, the "set" preferences, MediaPlayer shadow states, toasts and the
 * latest dialog.
 */
package cn.ellero.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import cn.ellero.bubble.bubble.ToggleButton;
import cn.ellero.bubble.menu.SettingsMenu;
import cn.ellero.bubble.scene2.LevelSelect;
import cn.ellero.bubble.scene2.MainMenu;
import cn.ellero.bubble.shop.RewardShopScene;
import jjx.game.button.PressButton;

/** The start, the main menu and the settings, as a player uses them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private GameHost host;

	@Before
	public void start() {
		host = new GameHost().start();
	}

	@Test
	public void firstLaunchWritesTheDefaultsAndALaterOneKeepsTheProgress() {
		// A first launch stores 12 as the stars card 1 needs, marks sub-level 0 open with 0 stars
		// and sub-level 1 locked with -1, and starts the menu music.
		assertTrue(SaveData.isInstalled());
		assertEquals(12, SaveData.getOpenLevelScore(1));
		assertEquals(0, SaveData.getLevelScore(0));
		assertEquals(-1, SaveData.getLevelScore(1));
		assertNotNull(GameHost.find(MainMenu.class));
		assertTrue(SoundManager.getInstance().musicPlayer.isPlaying());

		SaveData.saveLevelScore(1, 2);
		// restart keeps the saved preferences, so the score of 2 survives it.
		host.restart();
		assertEquals(2, SaveData.getLevelScore(1));
		// from the second start on, the daily gift is offered over the menu
		assertNotNull(GameHost.find(GameHost.find(MainMenu.class), RewardShopScene.class));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playOpensTheLevelMapAndSettingsOpenAndClose() {
		host.tap(270, 695);
		host.frames(3);
		assertNotNull(GameHost.find(SettingsMenu.class));
		host.tap(430, 330);
		host.frames(3);
		assertNull(GameHost.find(SettingsMenu.class));

		host.tap(270, 575);
		host.frames(3);
		assertNotNull(GameHost.find(LevelSelect.class));
		assertNull(GameHost.find(MainMenu.class));
	}

	@Test
	public void sevenQuickTapsOnTheStudioLineShowTheNotice() {
		// Six quick taps post no toast; the seventh does, and the looper must run before it can be
		// read.
		for (int i = 0; i < 6; i++) {
			host.tap(270, 920);
		}
		ShadowLooper.idleMainLooper();
		assertNull(ShadowToast.getTextOfLatestToast());
		host.tap(270, 920);
		ShadowLooper.idleMainLooper();
		assertEquals("样例工作室出品", ShadowToast.getTextOfLatestToast());

		// held, the line shows its held look; let go, its release look and then its idle one
		PressButton line = GameHost.find(PressButton.class);
		host.touch(MotionEvent.ACTION_DOWN, 270, 920);
		host.frames(3);
		// While held the line shows look 2; one frame after release it shows 3, and two frames
		// later it is back at 0.
		assertEquals(2, line.animIndex);
		host.touch(MotionEvent.ACTION_UP, 270, 920);
		host.frames(1);
		assertEquals(3, line.animIndex);
		host.frames(2);
		assertEquals(0, line.animIndex);
	}

	@Test
	public void backAsksFirstNoKeepsTheGameAndYesEndsIt() {
		host.back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗？", Shadows.shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(host.main.isFinishing());
		assertNotNull(GameHost.find(MainMenu.class));

		host.back();
		SecurityManager before = System.getSecurityManager();
		// Yes ends the game with System.exit, so exit is turned into a SecurityException that
		// carries the status, and every other permission is allowed so that the manager can be put
		// back afterwards.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		String exit = null;
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
		} catch (SecurityException e) {
			exit = e.getMessage();
		} finally {
			// The previous manager is restored whether or not exit was reached, so later tests can
			// exit normally.
			System.setSecurityManager(before);
		}
		assertEquals("exit 0", exit);
		assertTrue(host.main.isFinishing());
	}

	@Test
	public void settingsSwitchMusicAndEffectsAndKeepThem() {
		host.tap(270, 695);
		host.frames(3);
		// The first toggle stops the music and is stored under "back" as false; the second is
		// stored under "music" as true.
		host.tap(380, 425);
		host.tap(380, 525);
		SharedPreferences set = host.main.getSharedPreferences("set", 0);
		assertFalse(set.getBoolean("back", true));
		assertFalse(SoundManager.getInstance().musicPlayer.isPlaying());
		assertTrue(set.getBoolean("music", false));

		host.tap(430, 330);
		host.frames(3);
		// back from the level map the menu's track replaces the paused one, which is let go
		MediaPlayer paused = SoundManager.getInstance().musicPlayer;
		SaveData.setStep1();
		host.tap(270, 575);
		host.frames(40);
		host.back();
		host.frames(3);
		// The player paused by the toggle ends up in the END state, and the menu's new track stays
		// silent because music is still off.
		assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(paused).getState());
		assertFalse(SoundManager.getInstance().musicPlayer.isPlaying());
		host.tap(270, 695);
		host.frames(3);
		SettingsMenu settings = GameHost.find(SettingsMenu.class);
		// Both toggles of the reopened settings read as not toggled.
		for (Object child : settings.getChildren()) {
			if (child instanceof ToggleButton) {
				assertFalse(((ToggleButton) child).toggled);
			}
		}
		// Switching music back on stores "back" as true and starts the current player.
		host.tap(380, 425);
		assertTrue(set.getBoolean("back", false));
		assertTrue(SoundManager.getInstance().musicPlayer.isPlaying());
	}
}
