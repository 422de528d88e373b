package jjx.game.map;

/**
 * A sprite of a map: its sheet, position, hit box, first animation and whether it starts
 * disabled (any disabledFlag but 0).
 */
public final class SpriteInfo extends MapObject {
	public String name;
	public String sheetName;
	public int posX;
	public int posY;
	public int width;
	public int height;
	public int animation;
	public float rotation;
	public int flipFlags;
	public int disabledFlag;
}
