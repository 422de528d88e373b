package engine.game2d;

import javax.microedition.khronos.opengles.GL10;

/**
 * 場景
 * 
 */
public final class Scene extends Node {
	public Scene() {
		// GameRenderer.initScreen must run first; anchor 0,0 puts the pivot at the top-left
		// corner.
		Size screenSize = GameRenderer.getInstance().getScreenSize();
		// Set Anchor/
		setAnchor(0.0f, 0.0f);
		setSize(screenSize.width, screenSize.height);
	}

	/**
	 * Tears the scene down before another replaces it.
	 */
	public void release(GL10 gl) {
		onInit(gl);
	}
}
