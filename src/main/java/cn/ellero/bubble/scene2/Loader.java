/*
 * Builds a scene that holds only the image layers of the map named "yun", building it once and
 * returning the same scene on later calls. Map sprites are ignored, and each image layer becomes
 * an image sprite drawn from the loaded textures.
 */
package cn.ellero.bubble.scene2;

import jjx.game.commn.ImageSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;
import engine.game2d.Scene;
import engine.game2d.Texture;

public final class Loader extends MapScene {

	/**
	 * Static, so it is shared by every instance: after the first build, any Loader returns that
	 * first scene.
	 */
	private static Scene cachedLayer = null;
	
	@Override
	public final String[] getExtraSheetNames() {
		return null;
	}

	@Override
	public final void addSprite(SpriteInfo info) {
		// This layer only shows image layers.
	}

	@Override
	public final void addMapLayer(MapLayerInfo info) {
		Texture tex = textures.get(info.name);
		ImageSprite child = new ImageSprite(info.name, tex);
		child.applyConfig(info);
		addChild(child);
	}

	public final Scene getYunLayer() {
		Scene yunLayer;
		
		if (cachedLayer != null) {
			return cachedLayer;
		}
		
		yunLayer = new Scene();
		
		// The map is loaded into this object before it is added as the layer, so the scene
		// receives it already filled.
		ResourceLoader.loadMap("yun",this);
		
		yunLayer.addLayer(this);
		
		cachedLayer = yunLayer;
		
		return yunLayer;
	}
}
