package engine.game2d;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws LayerManager while no scene is shown, and takes dialogs off the screen.
 */
public final class Director {
	private static final Director instance = new Director();

	public static Director get() {
		return instance;
	}

	public void draw(GL10 gl) {
		LayerManager.getInstance().draw(gl);
		LayerManager.getInstance().update();
	}

	public void removeScene(Node node, boolean cleanup) {
		if (node.getParent() != null) {
			node.getParent().removeChild(node, cleanup);
		}
	}
}
