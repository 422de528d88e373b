package engine.game2d;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image drawn with GL in design units. The bitmap is uploaded on the GL thread the first time
 * it is drawn; release, init and load free the GL texture again, and the next draw uploads anew.
 */
public final class Texture {
	private final Bitmap bitmap;
	private final int[] textureId = new int[1];
	private boolean uploaded;
	private final FloatBuffer vertices = newBuffer();
	private final FloatBuffer coords = newBuffer();

	public Texture(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	private static FloatBuffer newBuffer() {
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/** Draws the whole image with its top-left corner at (x, y). */
	public void draw(GL10 gl, float x, float y) {
		draw(gl, x, y, 0, 0, getWidth(), getHeight(), false);
	}

	/**
	 * Draws the source rectangle (srcX, srcY, width, height) with its top-left corner at (x, y).
	 * The flag is taken for the callers' sake; every rectangle is drawn the same way.
	 */
	public void draw(GL10 gl, float x, float y, float srcX, float srcY, float width, float height, boolean flag) {
		if (!uploaded) {
			gl.glGenTextures(1, textureId, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			uploaded = true;
		}
		float u0 = srcX / getWidth();
		float v0 = srcY / getHeight();
		float u1 = (srcX + width) / getWidth();
		float v1 = (srcY + height) / getHeight();
		vertices.put(x).put(y).put(x).put(y + height).put(x + width).put(y).put(x + width).put(y + height).position(0);
		coords.put(u0).put(v0).put(u0).put(v1).put(u1).put(v0).put(u1).put(v1).position(0);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	/** Frees the GL texture; gl is null when nothing has been drawn yet. */
	public void release(GL10 gl) {
		if (uploaded && gl != null) {
			gl.glDeleteTextures(1, textureId, 0);
		}
		uploaded = false;
	}

	public void init(GL10 gl) {
		release(gl);
	}

	public void load(GL10 gl) {
		release(gl);
	}
}
