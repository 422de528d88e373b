package engine.game2d;

import android.app.Activity;

/**
 * The activity the game runs in. It passes pause, resume and stop on to the game and the view, and
 * starts the game once, when the GL surface first exists.
 */
public abstract class JJMain extends Activity {
	private boolean started;

	public abstract void onGameStart();

	public abstract void onGamePause();

	public abstract void onGameResume();

	public abstract void onGameStop();

	/** Called on the GL thread by GameRenderer.onSurfaceCreated. */
	public final void onGlSurfaceCreated() {
		if (!started) {
			started = true;
			onGameStart();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		onGamePause();
		if (GameRenderer.getInstance().getView() != null) {
			GameRenderer.getInstance().getView().onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		onGameResume();
		if (GameRenderer.getInstance().getView() != null) {
			GameRenderer.getInstance().getView().onResume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		onGameStop();
	}
}
