package engine.game2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import javax.microedition.khronos.opengles.GL10;

import jjx.game.commn.TextRenderer;

/**
 * A line of text, drawn from a bitmap that TextRenderer's paint writes it into; its size is the
 * text's measured width and line height.
 */
public final class LoadingLabel extends Node {
	private final TextRenderer renderer;
	private Texture texture;

	public LoadingLabel(TextRenderer renderer) {
		this.renderer = renderer;
	}

	public void setText(String text) {
		int width = Math.max(1, (int) renderer.measureWidth(text));
		int height = Math.max(1, (int) renderer.getLineHeight());
		setSize(width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(text, 0, -renderer.getFontMetrics().ascent, renderer.getPaint());
		texture = new Texture(bitmap);
	}

	@Override
	public void drawSelf(GL10 gl) {
		if (texture != null) {
			texture.draw(gl, getPosX(), getPosY());
		}
	}
}
