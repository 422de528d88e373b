package cn.ellero.bubble;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import cn.ellero.bubble.pay.PayManager;
import cn.ellero.bubble.scene2.GameBoard;
import cn.ellero.bubble.scene2.LevelSelect;
import cn.ellero.bubble.scene2.Loader;
import com.skymobi.pay.sdk.SkyPayServer;
import engine.game2d.GameConfig;
import engine.game2d.GameRenderer;
import engine.game2d.LayerManager;
import engine.game2d.Node;
import gl.NullGL;
import jjx.game.core.LoadingGate;

/**
 * The host's part, for the launcher and the tests: starts Main under Robolectric, raises the GL
 * surface on the renderer with a stand-in GL10, draws frames and feeds in taps and keys. MediaPlayer
 * is told the sounds exist, as a device would know them.
 */
final class GameHost {
	final GL10 gl = NullGL.create();
	ActivityController<Main> controller;
	Main main;

	/** Starts Main as on a fresh install: the game's singletons are dropped first. */
	GameHost start() {
		GameConfig.frameIntervalMs = 0;
		for (Class<?> type : new Class<?>[] { GameRenderer.class, SaveData.class, SoundManager.class,
				LayerManager.class, PayManager.class }) {
			forget(type, null, "instance", null);
		}
		forget(Loader.class, null, "cachedLayer", null);
		LoadingGate.getInstance().setPassThrough(true);
		forget(LoadingGate.class, LoadingGate.getInstance(), "touchListeners", new ArrayList<Object>());
		forget(LoadingGate.class, LoadingGate.getInstance(), "updateListeners", new ArrayList<Object>());
		HeartManager.maxHearts = 10;
		HeartManager.hearts = 0;
		HeartManager.secondsToFull = 0;
		HeartManager.recovering = false;
		HeartManager.heartUsed = false;
		LevelSelect.focusLevel = 0;
		TrajectoryGuide.drawAll = false;
		SkyPayServer.answerPaid(false);
		return restart();
	}

	/** Starts Main again, as a later launch on the same device does. */
	GameHost restart() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		GameRenderer.getInstance().onSurfaceCreated(gl, null);
		GameRenderer.getInstance().onSurfaceChanged(gl, main.getResources().getDisplayMetrics().widthPixels,
				main.getResources().getDisplayMetrics().heightPixels);
		frames(2);
		return this;
	}

	private static void forget(Class<?> type, Object owner, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			if (value instanceof List) {
				((List<?>) field.get(owner)).clear();
			} else {
				field.set(owner, value);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Opens a sub-level as the start screen does, and waits until the first bubble can go and the
	 * lift has come down to its start, from where it creeps on slowly.
	 */
	GameBoard play(int level) {
		GameRenderer.getInstance().getScene().onInit(gl);
		GameRenderer.getInstance().setScene(new GameBoard().setLevel(level));
		GameBoard board = find(GameBoard.class);
		if (!until(() -> ready(board) && board.layer.getPosY() >= 0, 800)) {
			throw new AssertionError("the board did not get ready");
		}
		frames(20);
		return board;
	}

	/** The bubble to shoot rests at home, a next one waits and no shot flies. */
	static boolean ready(GameBoard board) {
		return board.currentBubble.getPosY() == GameBoard.homePoint.y && board.currentBubble != board.nextBubble
				&& board.currentBubble.getMoveListener() == null && board.bubbleQueue.get() == null;
	}

	/** Draws frames; the main looper and the game's timer threads get their turn between them. */
	void frames(int count) {
		for (int i = 0; i < count; i++) {
			GameRenderer.getInstance().onDrawFrame(gl);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Draws frames until the condition holds, at most the given number, letting timers run. */
	boolean until(BooleanSupplier condition, int most) {
		for (int i = 0; i < most && !condition.getAsBoolean(); i++) {
			frames(1);
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return condition.getAsBoolean();
	}

	/** A tap at (x, y) in the 540x960 design screen, through the view's touch handling. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * GameRenderer.getScreenScale().x,
				y * GameRenderer.getScreenScale().y, 0);
		GameRenderer.getInstance().getView().dispatchTouchEvent(event);
		event.recycle();
	}

	void back() {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** What the screen shows: the scene, or while none shows the loading layers. */
	static Node screen() {
		Node scene = GameRenderer.getInstance().getScene();
		return scene != null && scene.isVisible() ? scene : LayerManager.getInstance();
	}

	/** The first visible node of the type on the screen, or null. */
	static <T extends Node> T find(Class<T> type) {
		return find(screen(), type);
	}

	static <T extends Node> T find(Node node, Class<T> type) {
		if (!node.isVisible()) {
			return null;
		}
		if (type.isInstance(node)) {
			return type.cast(node);
		}
		for (Object child : node.getChildren().toArray()) {
			T found = find((Node) child, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The visible nodes as an indented tree of class and node names. */
	static String tree(Node node, int depth) {
		if (!node.isVisible()) {
			return "";
		}
		StringBuilder out = new StringBuilder("  ".repeat(depth)).append(node.getClass().getSimpleName());
		if (!node.getName().isEmpty()) {
			out.append(' ').append(node.getName());
		}
		out.append('\n');
		for (Object child : node.getChildren().toArray()) {
			out.append(tree((Node) child, depth + 1));
		}
		return out.toString();
	}
}
