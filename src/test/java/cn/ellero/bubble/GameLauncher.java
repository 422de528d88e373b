package cn.ellero.bubble;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import engine.game2d.GameConfig;

/**
 * Starts the game as its host would (see GameHost) and plays the steps given in -Dtaps, separated
 * by ';': "x,y" taps the 540x960 design screen, "x,yxN" taps it N times quickly, "back" presses the
 * back key, "yes" and "no" press the open dialog's buttons. After the start and after each step it
 * waits until the screen has settled, then prints what it shows.
 * Not a test: mvn -q test -Dtest=GameLauncher -Dtaps="270,575;back"
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void run() {
		GameHost host = new GameHost().start();
		// frames at the game's own pace, so that its timers keep step with them
		GameConfig.frameIntervalMs = 16;
		settle(host);
		print("start");
		for (String step : System.getProperty("taps", "").split(";")) {
			step = step.trim();
			if (step.equals("back")) {
				host.back();
			} else if (step.equals("yes") || step.equals("no")) {
				ShadowAlertDialog.getLatestAlertDialog()
						.getButton(step.equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE)
						.performClick();
			} else if (!step.isEmpty()) {
				String[] xy = step.split("[,x]");
				int times = xy.length > 2 ? Integer.parseInt(xy[2]) : 1;
				for (int i = 0; i < times; i++) {
					host.until(() -> false, i > 0 ? 2 : 0);
					host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				}
			} else {
				continue;
			}
			settle(host);
			print(step);
		}
	}

	/**
	 * Draws frames until what the screen shows has stayed the same for 90 frames and two seconds,
	 * longer than the game's own timers wait (at most 6000 frames).
	 */
	private static void settle(GameHost host) {
		String shown = "";
		long since = 0;
		int same = 0;
		for (int i = 0; i < 6000 && (same < 90 || System.currentTimeMillis() - since < 2000); i++) {
			host.until(() -> false, 1);
			String now = GameHost.tree(GameHost.screen(), 0);
			if (!now.equals(shown)) {
				shown = now;
				since = System.currentTimeMillis();
				same = 0;
			} else {
				same++;
			}
		}
	}

	private static void print(String step) {
		StringBuilder out = new StringBuilder("== after ").append(step).append('\n');
		out.append(GameHost.tree(GameHost.screen(), 0));
		if (ShadowToast.getTextOfLatestToast() != null) {
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("dialog: ").append(Shadows.shadowOf(dialog).getMessage()).append('\n');
		}
		System.out.print(out);
	}
}
