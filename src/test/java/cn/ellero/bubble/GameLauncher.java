package cn.ellero.bubble;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import javax.microedition.khronos.opengles.GL10;

import engine.game2d.GameRenderer;
import engine.game2d.LayerManager;
import engine.game2d.Node;
import gl.NullGL;

/**
 * Starts the game as its host would, with Robolectric as the Android host: Main is created and
 * resumed, the GL surface is raised on the renderer with a stand-in GL10, and frames are drawn.
 * The steps in -Dtaps ("x,y" in the 540x960 design, or "back", separated by ';') are fed in one
 * after another, and after each the screen is printed. Not a test: run it with
 * mvn -q test -Dtest=GameLauncher -Dtaps="270,575;back"
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	final GL10 gl = NullGL.create();
	private Main main;

	@Test
	public void run() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		main = Robolectric.buildActivity(Main.class).setup().get();
		GameRenderer renderer = GameRenderer.getInstance();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, main.getWindow().getDecorView().getWidth() > 0
				? main.getWindow().getDecorView().getWidth() : main.getResources().getDisplayMetrics().widthPixels,
				main.getResources().getDisplayMetrics().heightPixels);
		frames(60);
		print("start");
		String taps = System.getProperty("taps", "");
		for (String step : taps.split(";")) {
			step = step.trim();
			if (step.isEmpty()) {
				continue;
			}
			if (step.equals("back")) {
				main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else if (step.equals("yes") || step.equals("no")) {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				dialog.getButton(step.equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			} else {
				String[] xy = step.split(",");
				tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
			frames(90);
			print(step);
		}
	}

	void tap(float x, float y) {
		float px = x * GameRenderer.getScreenScale().x;
		float py = y * GameRenderer.getScreenScale().y;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
			GameRenderer.getInstance().getView().dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** Draws frames, letting the game's timer threads and the main looper run between them. */
	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			GameRenderer.getInstance().onDrawFrame(gl);
			ShadowLooper.idleMainLooper();
			if (i % 10 == 0) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	private void print(String step) {
		StringBuilder out = new StringBuilder("== after " + step + "\n");
		Node root = GameRenderer.getInstance().getScene();
		tree(root != null && root.isVisible() ? root : LayerManager.getInstance(), 0, out);
		if (ShadowToast.getTextOfLatestToast() != null) {
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("dialog: ").append(org.robolectric.Shadows.shadowOf(dialog).getMessage()).append('\n');
		}
		System.out.print(out);
	}

	private static void tree(Node node, int depth, StringBuilder out) {
		if (!node.isVisible()) {
			return;
		}
		out.append("  ".repeat(depth)).append(node.getClass().getSimpleName());
		if (!node.getName().isEmpty()) {
			out.append(' ').append(node.getName());
		}
		out.append('\n');
		for (Object child : node.getChildren().toArray()) {
			tree((Node) child, depth + 1, out);
		}
	}
}
