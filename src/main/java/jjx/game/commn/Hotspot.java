package jjx.game.commn;

/**
 * A rectangle of a map with its kind, as the map file gives it.
 */
public final class Hotspot {
	public int x;
	public int y;
	public int width;
	public int height;
	public int kind;
}
