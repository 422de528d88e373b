/*
 * Scene that holds the textures, sprite sheets and sprite textures a map needs, and swaps them
 * when a new map arrives. ResourceLoader.loadMap reads the map data and calls applyMapData. That
 * method drops resources the new map no longer names, loads the missing ones, and then builds
 * objects through the subclass hooks addSprite and addMapLayer. sprites is shared with
 * ResourceLoader.loadSpriteSheet, which appends to it while loading a sheet, so a sprite used by
 * several sheets is held once. onInit releases and clears everything.
 */
package jjx.game.map;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.khronos.opengles.GL10;

import engine.game2d.GameRenderer;
import engine.game2d.Layer;
import engine.game2d.Texture;
import jjx.game.commn.Hotspot;
import jjx.game.core.LoadingGate;

public abstract class MapScene extends Layer implements MapLoadListener
{
	public int mapWidth;
	public int mapHeight;
	/**
	 * Maps a sheet name to the list built by loadSpriteSheet; entry 3 of that list, when present,
	 * holds the sheet's sprite names.
	 */
	public final Hashtable sheets = new Hashtable();
	public final Hashtable<String, Texture> textures = new Hashtable<String, Texture>(); //Essential resource.
	public final ArrayList<LoadedSprite> sprites = new ArrayList<LoadedSprite>();
	public final ArrayList hotspots = new ArrayList();
	
	/** Index of the loaded sprite with the given name, or -1. **/
	public final int findSpriteIndex(String name)
	{
		int ret = -1;
		// The scan runs from the end, so with duplicate names the last matching index is returned.
		for(int i = sprites.size()-1; i >= 0 ; i--)
		{
			if(sprites.get(i).name.equals(name))
			{
				ret = i;
				break;
			}
		}
		return ret;
	}	
	
	@Override
	public void onInit(GL10 gl)
	{
		// Release all loaded resources.
		Enumeration keys = textures.keys();
		while(keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			Texture tex = textures.get(key);
			if(tex!=null)
			{
				tex.release(gl);
			}
		}
		
		for(int i = 0; i < sprites.size(); i++)
		{
			sprites.get(i).texture.release(gl);
		}
		sprites.clear();
		sheets.clear();
		textures.clear();
		hotspots.clear();
		super.onInit(gl);
	}
	
	/** MapLoadListener implementation. **/
	@Override
	public final void applyMapData(MapData mapdata)
	{
		mapWidth  = mapdata.width;
		mapHeight = mapdata.height;
		
		//release Disused textures.
		Enumeration keys = textures.keys();
		while(keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			if(!mapdata.textureNames.contains(key))
			{
				Texture tex = textures.get(key);
				textures.remove(key);
				if(tex!=null)
				{
					tex.release(GameRenderer.getInstance().getGl());
				}
			}
		}
		//load new Texture
		for(String name:mapdata.textureNames)
		{
			if(!textures.containsKey(name))
			{
				Bitmap imgbmp = ResourceLoader.loadBitmap(name);
				textures.put(name, new Texture(imgbmp));
			}
		}
		// Force add extends sheets.
		{
			// Extra sheets are added to mapdata.sheetNames itself, so the release step below keeps
			// them and the load step loads them.
			String[] extsheets = getExtraSheetNames();
			if (extsheets != null) {
				for (int i = 0; i < extsheets.length; i++) {
					if (extsheets[i] != null) {
						mapdata.sheetNames.add(extsheets[i]);
					}
				}
			}
		}
		//release Disused resources.
		ArrayList releaseList = new ArrayList();
		keys = sheets.keys();
		while(keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			if(!mapdata.sheetNames.contains(key))
			{
				ArrayList sheetData = (ArrayList)sheets.get(key);
				sheets.remove(key);
				// A sheet whose load failed early can hold fewer than four entries, and then has
				// no name list to release.
				if(sheetData.size() > 3)
				{
					String[] names = (String[])sheetData.get(3);
					for(int i = 0 ; i < names.length; i++)
					{
						releaseList.add(names[i]);
					}
				}
			}
		}
		ArrayList keptSpriteNames = new ArrayList();
		keys = sheets.keys();
		while(keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			ArrayList sheetData = (ArrayList)sheets.get(key);
			if(sheetData.size() > 3)
			{
				String[] names = (String[])sheetData.get(3);
				for(int i = 0 ; i < names.length; i++)
				{
					keptSpriteNames.add(names[i]);
				}
			}
		}
		
		// Sprite names of removed sheets are released unless a kept sheet also lists them: if
		// sheets A (x, y) and B (y, z) are loaded and the new map keeps only B, only x is
		// released.
		for(int i = releaseList.size() -1; i >= 0; i--)
		{
			String name = (String)releaseList.get(i);
			if(keptSpriteNames.contains(name))
			{
				continue;
			}
			int index = findSpriteIndex(name);
			if(index != -1)
			{
				LoadedSprite sprite = sprites.get(index);
				sprite.texture.release(GameRenderer.getInstance().getGl());
				sprites.remove(sprite);
			}
		}
		for(String name:mapdata.sheetNames)
		{
			// Loading a sheet adds its missing sprite textures to sprites, checked through
			// findSpriteIndex.
			if(!sheets.containsKey(name))
			{
				ArrayList sheetData = ResourceLoader.loadSpriteSheet(name,this);
				sheets.put(name,sheetData);
			}
		}
		
		// Create the map objects.
		for(MapObject mapobj:mapdata.objects)
		{
			if(mapobj.type.equals("MapLayer"))
			{
				addMapLayer((MapLayerInfo)mapobj);
			}
			if(mapobj.type.equals("Sprite"))
			{
				addSprite((SpriteInfo)mapobj);
			}
		}
		for(Hotspot hotspot:mapdata.hotspots)
		{
			// Hotspots are appended to those already held; only onInit clears the list.
			hotspots.add(hotspot);
		}
		// Reopens the loading gate that loadMap closed before reading.
		LoadingGate.getInstance().setPassThrough(true);
	}
	/** Puts a dialog over this scene. */
	public final void showDialog(MapScene dialog) {
		addChild(dialog);
	}

	/** Puts an overlay scene, such as a tutorial step, over this scene. */
	public final void setScene(MapScene overlay) {
		addChild(overlay);
	}

	public abstract void addSprite(SpriteInfo obj);
	public abstract void addMapLayer(MapLayerInfo obj);
	public abstract String[] getExtraSheetNames();
}
