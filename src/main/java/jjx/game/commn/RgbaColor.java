package jjx.game.commn;

/**
 * A colour with its four channels from 0 to 1; it starts opaque white.
 */
public final class RgbaColor {
	public float red = 1f;
	public float green = 1f;
	public float blue = 1f;
	public float alpha = 1f;
}
