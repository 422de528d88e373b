package jjx.game.map;

/**
 * An object of a map file: "MapLayer" or "Sprite", with its index.
 */
public class MapObject {
	public String type;
	public int index;
}
