/*
 * Wraps an Android Paint with a sans-serif typeface, for measuring text and reading font metrics.
 * The metrics are captured once at construction. getLineHeight therefore reflects the text size
 * set then, not later changes made through getPaint.
 */
package jjx.game.commn;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public final class TextRenderer {
	private static Typeface typeface;
	private int textSize;
	private int color;
	private Paint.FontMetrics fontMetrics;
	private Paint paint;

	static {
		typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
	}

	/**
	 * This is declared after the static block, so typeface is already assigned here. The private
	 * constructor uses white 20-pixel text, and the public one uses size 30 without setting a
	 * colour.
	 */
	private static final TextRenderer DEFAULT = new TextRenderer(typeface);

	private TextRenderer(Typeface face) {
		paint = new Paint();
		typeface = face;
		textSize = 20;
		paint.setTypeface(typeface);
		paint.setTextSize((float) textSize);
		paint.setColor(Color.WHITE);
		fontMetrics = paint.getFontMetrics();
	}
	
	public TextRenderer() {
		paint = new Paint();
		textSize = 30;
		paint.setTypeface(typeface);
		paint.setTextSize((float) textSize);
		fontMetrics = paint.getFontMetrics();
	}
	
	public final float measureWidth(String text) {
		float[] widths = new float[text.length()];
		paint.getTextWidths(text, widths);

		float total = 0.0F;

		for (int i = 0; i < widths.length; ++i) {
			// Each glyph width is rounded up before summing, so widths of 5.2 and 6.1 measure 13,
			// not 11.3.
			total = (float) (total + Math.ceil(widths[i]));
		}

		return total;
	}

	public final void resetColor() {
		color = Color.BLACK;
		paint.setColor(Color.BLACK);
	}

	public final void enableAntiAlias() {
		paint.setAntiAlias(true);
	}

	public final float getLineHeight() {
		// Ascent is negative in Android font metrics, so this is the descent plus the ascent's
		// magnitude, rounded up.
		return (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
	}

	public final Paint.FontMetrics getFontMetrics() {
		return fontMetrics;
	}

	public final Paint getPaint() {
		return paint;
	}
}
