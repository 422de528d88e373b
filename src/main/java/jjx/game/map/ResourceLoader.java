/*
 * Reads map, sprite sheet and image assets from the app's asset folder. Map and sheet files are
 * read through DataInputStream, so every int and float is big-endian and every string is in
 * readUTF's length-prefixed form. loadMap parses a map file into MapData and passes it to a
 * MapLoadListener, whose applyMapData calls loadSpriteSheet for each new sheet. loadSpriteSheet in
 * turn calls loadBitmap for each sprite the scene does not yet hold.
 */
package jjx.game.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import engine.game2d.GameRenderer;
import engine.game2d.Texture;
import jjx.game.core.LoadingGate;
import jjx.game.commn.Hotspot;
import jjx.game.commn.PointPair;

public final class ResourceLoader 
{
	public static final Bitmap loadBitmap(String fname)
	{
		Bitmap bmp = null;
		try {
        	InputStream is = GameRenderer.getInstance().getActivity().getAssets().open(fname);
        	bmp = BitmapFactory.decodeStream(is);
        	is.close();
        } catch(Exception e)
        {
        	// Fall back to a .jpg file of the same base name.
        	try {
            	// The base name runs up to the first dot, so "bg.png" is retried as "bg.jpg"; a
            	// name with no dot makes substring throw, which the inner catch turns into a null
            	// result.
            	String key = fname.substring(0, fname.indexOf("."))+"."+"jpg";
            	InputStream is = GameRenderer.getInstance().getActivity().getAssets().open(key);
            	bmp = BitmapFactory.decodeStream(is);
            	is.close();
            } catch(Exception e2)
            {
            	e.printStackTrace();
    			e.printStackTrace();
    			bmp = null;
            }
        }
		return bmp;
	}
	
	/// Load AnimationSet resource ///
	
	// Returns a list of:
	// 0 animation information (5 ints per entry)
	// 1 animation frames (6 ints per frame)
	// 2 animation tables (frame indices per animation)
	// 3 sprite names
	// 4 points (6 ints per entry)
	public static final ArrayList loadSpriteSheet(String fname, final MapScene scene)
	{
		ArrayList ret = new ArrayList();
        // Any failure while reading is swallowed and the entries added so far are returned, so
        // callers can get fewer than five entries.
        try (DataInputStream is = new DataInputStream(GameRenderer.getInstance().getActivity().getResources().getAssets().open(fname+".spt")))
         {
        	 
			// SpriteNames
			String[] spriteNames = new String[is.readInt()];
			for (int i = 0; i < spriteNames.length; i++) {
				spriteNames[i] = is.readUTF();
			}
			
			//loadTextures in the sheet.
			for (int i = 0; i < spriteNames.length; i++) {
				// Sprites the scene already holds are not loaded again, which keeps one texture
				// per name across sheets.
				int index = scene.findSpriteIndex(spriteNames[i]); 
				if(index == -1)
				{
					Texture tex = new Texture(ResourceLoader.loadBitmap(spriteNames[i]));
					scene.sprites.add(new LoadedSprite(spriteNames[i],tex));
				}
			}
			
			// AnimationInformation
			int[][] animInfo = new int[is.readInt()][];
			for (int i = 0; i < animInfo.length; i++) {
				animInfo[i] = new int[5];
				for (int j = 0; j < animInfo[i].length; j++) {
					animInfo[i][j] = is.readInt();
				}
			}
			ret.add(animInfo);
			
			// AnimationFrame
			int[][][] animFrame = new int[is.readInt()][][];
			for (int i = 0; i < animFrame.length; i++) {
				// Each frame group stores its frame count before its frames of six ints, so groups
				// can differ in length.
				animFrame[i] = new int[is.readInt()][];
				for(int j = 0; j < animFrame[i].length; j++)
				{
					animFrame[i][j] = new int[6];
					for(int k = 0; k < animFrame[i][j].length; k++)
					{
						animFrame[i][j][k] = is.readInt();
					}
				}
			}
			ret.add(animFrame);
			
			// AnimationTable
			int[][] animTable = new int[is.readInt()][];
			for (int i = 0; i < animTable.length; i++) {
				// Rows vary in length; each row stores its length first.
				animTable[i] = new int[is.readInt()];
				for (int j = 0; j < animTable[i].length; j++) {
					animTable[i][j] = is.readInt();
				}
			}
			ret.add(animTable);
			
			// SpriteNames
			ret.add(spriteNames);
			
			// Points
			int[][] points = new int[is.readInt()][];
			for(int i = 0; i < points.length; i++)
			{
				points[i] = new int[6];
				points[i][0] = is.readInt();
				points[i][1] = is.readInt();
				points[i][2] = is.readInt();
				points[i][3] = is.readInt();
				points[i][4] = is.readInt();
				points[i][5] = is.readInt();
			}
			ret.add(points);
         } catch(Exception e)
         {
         }
		return ret;
	}
	
	public static final void loadMap(String fname, MapLoadListener loadlistener)
	{
		// The gate stays closed for the whole load and MapScene.applyMapData reopens it; if
		// reading throws first, the listener is not called and the gate is not reopened here.
		LoadingGate.getInstance().setPassThrough(false);
		MapData mapdata = new MapData();
		try (DataInputStream is = new DataInputStream(GameRenderer.getInstance().getActivity().getResources().getAssets().open(fname))) {
			
			mapdata.width  = is.readInt();
			mapdata.height = is.readInt();
			
			// Load Sheet setting.
			int nSheet = is.readInt();
			for (int i = 0; i < nSheet; i++) {
				String sheetName = is.readUTF();
				mapdata.sheetNames.add(sheetName);
			}
			
			int nObject = is.readInt();
			for (int iObject = 0; iObject < nObject; iObject++) {
				String type = is.readUTF();
				// Every object record starts with its type string and index; the fields that
				// follow depend on the type.
				int index = is.readInt();
			
				if(type.equals("MapLayer"))
				{			
					// MapLayer.
					MapLayerInfo obj = new MapLayerInfo();
					obj.type  = type;
					obj.index = index;
					obj.name = is.readUTF();
					// A map layer's name also serves as a texture name, which applyMapData loads
					// as a bitmap asset.
					addIfAbsent(mapdata, obj.name);
					obj.sheetName = is.readUTF();
					obj.posX = is.readInt();
					obj.posY = is.readInt();
					obj.opacity = is.readFloat();
					obj.flip    = is.readInt();
					mapdata.objects.add(obj);
				}else
				if(type.equals("Sprite"))
				{
					// Sprite.
					SpriteInfo obj = new SpriteInfo();
					obj.type  = type;
					obj.index = index;
					obj.name = is.readUTF();
					obj.sheetName = is.readUTF();
					obj.posX = is.readInt();
					obj.posY = is.readInt();
					obj.width = is.readInt();
					obj.height = is.readInt();
					obj.animation = is.readInt();
					obj.rotation = is.readFloat();
					obj.flipFlags = is.readInt();
					obj.disabledFlag = is.readInt();
					mapdata.objects.add(obj);
				}
			}

			// Load MovePoint
			int nPointPair = is.readInt();
			for (int iPointPair = 0; iPointPair < nPointPair; iPointPair++) 
			{
				// Java evaluates arguments left to right, so the four ints are read as the first
				// point's x and y, then the second point's x and y.
				PointPair pointPair = new PointPair(
										new Point(is.readInt(),is.readInt()),
										new Point(is.readInt(),is.readInt())
									);
				pointPair.count = is.readInt();
				pointPair.kind = is.readInt();
				mapdata.pointPairs.add(pointPair);
			}

			// Each hotspot is five ints: x, y, width, height and kind.
			int nHotspot = is.readInt();
			for (int i = 0; i < nHotspot; i++) {
				Hotspot spot = new Hotspot();
				spot.x = is.readInt();
				spot.y = is.readInt();
				spot.width = is.readInt();
				spot.height = is.readInt();
				spot.kind = is.readInt();
				mapdata.hotspots.add(spot);
			}
			
			// applyMapData runs inside the try, so its exceptions are also caught and printed.
			loadlistener.applyMapData(mapdata);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps textureNames free of duplicates in first-seen order, so a layer name used twice loads
	 * its texture once.
	 */
	private static final void addIfAbsent(MapData mapdata, String name)
	{
		boolean needSave=true;
		for(int i = 0;i < mapdata.textureNames.size(); i++)
		{
			if(mapdata.textureNames.get(i).equals(name))
			{
				needSave = false;
				break;
			}
		}
		if(needSave)
		{
			mapdata.textureNames.add(name);
		}
	}
}
