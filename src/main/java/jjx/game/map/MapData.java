/*
 * Holds what a map file yields: the map's size, texture and sheet names, objects, point pairs and
 * hotspots; the lists are final and start empty, so a reader adds to them, and width and height
 * stay 0 until set.
 */
package jjx.game.map;

import java.util.ArrayList;

import jjx.game.commn.Hotspot;
import jjx.game.commn.PointPair;

/**
 * What ResourceLoader.loadMap reads from a map file.
 */
public final class MapData {
	public int width;
	public int height;
	public final ArrayList<String> textureNames = new ArrayList<String>();
	public final ArrayList<String> sheetNames = new ArrayList<String>();
	public final ArrayList<MapObject> objects = new ArrayList<MapObject>();
	public final ArrayList<PointPair> pointPairs = new ArrayList<PointPair>();
	public final ArrayList<Hotspot> hotspots = new ArrayList<Hotspot>();
}
