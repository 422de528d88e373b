package jjx.game.map;

/**
 * An image layer of a map: the image's file name, its top-left corner and whether it is mirrored
 * (flip 1).
 */
public final class MapLayerInfo extends MapObject {
	public String name;
	public String sheetName;
	public int posX;
	public int posY;
	public float opacity;
	public int flip;
}
