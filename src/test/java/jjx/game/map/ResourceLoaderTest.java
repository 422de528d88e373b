/*
 * Loads the "main" map and the "xiaoguanka" sprite sheet through a Robolectric-built Main activity
 * and checks the parsed fields. It then loads a missing map, to see that no MapData arrives and
 * that touches stay blocked until pass-through is turned back on.
 */
package jjx.game.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import cn.ellero.bubble.Main;
import cn.ellero.bubble.scene2.MainMenu;
import engine.game2d.GameRenderer;
import engine.game2d.Layer;
import jjx.game.core.LoadingGate;

/** Reading the map and sprite sheet files from the assets, in the layout the loader reads. */
@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderTest {
	@Test
	public void aMapGivesItsLayersAndSpritesWithTheirFields() {
		GameRenderer.getInstance().attachActivity(Robolectric.buildActivity(Main.class).create(new Bundle()).get());
		MapData[] read = new MapData[1];
		ResourceLoader.loadMap("main", mapdata -> read[0] = mapdata);
		// Pass-through is turned back on after each load, because, as the failed load below shows,
		// loading can leave input stopped.
		LoadingGate.getInstance().setPassThrough(true);
		assertEquals(540, read[0].width);
		assertEquals(960, read[0].height);
		assertTrue(read[0].sheetNames.contains("playstart"));
		assertEquals("zhujiemian.png", read[0].textureNames.get(0));
		MapLayerInfo layer = (MapLayerInfo) read[0].objects.get(0);
		assertEquals("MapLayer", layer.type);
		assertEquals(0, layer.posX);
		assertEquals(0, layer.flip);
		SpriteInfo start = (SpriteInfo) read[0].objects.get(1);
		assertEquals("playstart", start.name);
		assertEquals(1, start.index);
		assertEquals(270, start.posX);
		assertEquals(620, start.posY);
		assertEquals(240, start.width);
		assertEquals(90, start.height);
		assertEquals(0, start.disabledFlag);

		MapScene scene = new MainMenu();
		// The sheet list has five entries, and entry 2 is an int[][] of five rows. The scene's
		// sprites list gains the same five, the first with a texture 122 wide.
		ArrayList sheet = ResourceLoader.loadSpriteSheet("xiaoguanka", scene);
		assertEquals(5, sheet.size());
		assertEquals(5, ((int[][]) sheet.get(2)).length);
		assertEquals(5, scene.sprites.size());
		assertEquals(122, ((LoadedSprite) scene.sprites.get(0)).texture.getWidth());

		// a map that cannot be read builds nothing and leaves input stopped
		Layer taker = new Layer() {
			@Override
			public boolean onTouchUp(float x, float y) {
				return true;
			}
		};
		// This layer takes every touch, so a false from the gate can only come from stopped input,
		// not from an empty gate.
		taker.registerTouch();
		read[0] = null;
		ResourceLoader.loadMap("none", mapdata -> read[0] = mapdata);
		assertEquals(null, read[0]);
		assertFalse(LoadingGate.getInstance().onTouchUp(1, 1));
		LoadingGate.getInstance().setPassThrough(true);
		assertTrue(LoadingGate.getInstance().onTouchUp(1, 1));
		// onInit(null) takes the layer off the gate again.
		taker.onInit(null);
	}
}
