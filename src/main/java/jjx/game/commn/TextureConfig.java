/*
 * Holds a texture width and height along with minification and magnification filters, both
 * defaulting to GL_LINEAR.
 */
package jjx.game.commn;

import javax.microedition.khronos.opengles.GL10;

public final class TextureConfig {
	public int minFilter;
	public int magFilter;
	public int width;
	public int height;

	public TextureConfig(int width, int height) {
		this.minFilter = GL10.GL_LINEAR;
		this.magFilter = GL10.GL_LINEAR;
		this.width = width;
		this.height = height;
	}
}
