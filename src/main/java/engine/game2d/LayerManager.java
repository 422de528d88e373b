package engine.game2d;

/**
 * The root of what shows while no scene does (the loading label and the cloud cover), scaled from
 * design units to the screen like a scene. GameRenderer.initScreen must run first.
 */
public final class LayerManager extends Node {
	private static LayerManager instance;

	private LayerManager() {
		setAnchor(0f, 0f);
		setScaleX(GameRenderer.getScreenScale().x);
		setScaleY(GameRenderer.getScreenScale().y);
	}

	public static synchronized LayerManager getInstance() {
		if (instance == null) {
			instance = new LayerManager();
		}
		return instance;
	}
}
