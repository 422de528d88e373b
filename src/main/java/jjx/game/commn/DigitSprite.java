/*
 * Draws a non-negative integer as a row of digit glyphs cut from one texture strip, where glyph d
 * starts at x = d * digitWidth. setValue or setCenteredValue turns the number into a digit array
 * through MathUtil.toDigits. drawSelf then lays those digits out rightwards, centred or leftwards
 * from the node position, depending on alignment. One of those setters must run before the first
 * draw, because digits starts out null.
 */
package jjx.game.commn;

import javax.microedition.khronos.opengles.GL10;

import engine.game2d.Node;
import engine.game2d.Texture;

public class DigitSprite extends Node {
	private int alignment;
	private int digitWidth;
	private int digitHeight;
	private int spacing;
	private Texture digitImage;
	private byte[] digits;
	private int value;

	public DigitSprite(Texture digitImage, int digitWidth, int digitHeight, int alignment) {
		this.digitImage = digitImage;
		this.digitWidth = digitWidth;
		this.digitHeight = digitHeight;
		this.alignment = alignment;
	}

	/**
	 * Switches to centred alignment (1) as well as storing the value; a negative value renders as
	 * 0 because toDigits clamps it.
	 */
	public final void setCenteredValue(int value) {
		this.digits = MathUtil.toDigits((long) value);
		this.alignment = 1;
		this.value = value;
	}

	public final void setDigitImage(Texture digitImage) {
		this.digitImage = digitImage;
	}

	public final int getValue() {
		return this.value;
	}

	public final void setValue(int value) {
		this.digits = MathUtil.toDigits((long) value);
		this.value = value;
	}

	public final void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	@Override
	public final void drawSelf(GL10 gl) {
		// Alignment 0 draws the digits in order from posX rightwards, while 1 and 2 walk the array
		// from the last digit and step left, so the units digit sits at the anchor. For alignment
		// 1, the half-width term shifts the whole run: 3 digits of width 10 with spacing 2 add
		// 3*12/2 = 18. Any other alignment value draws nothing.
		for (int i = 0; i < this.digits.length; ++i) {
			switch (this.alignment) {
			case 0:
				this.digitImage.draw(gl, this.getPosX() + (float) ((this.digitWidth + this.spacing) * i),
						this.getPosY(), (float) (this.digits[i] * this.digitWidth), 0.0F, (float) this.digitWidth,
						(float) this.digitHeight, false);
				break;
			case 1:
				this.digitImage.draw(gl, this.getPosX() - (float) ((this.digitWidth + this.spacing) * i)
						+ (float) (this.digits.length * (this.digitWidth + this.spacing) / 2), this.getPosY(),
						(float) (this.digits[this.digits.length - 1 - i] * this.digitWidth), 0.0F,
						(float) this.digitWidth, (float) this.digitHeight, false);
				break;
			case 2:
				this.digitImage.draw(gl, this.getPosX() - (float) ((this.digitWidth + this.spacing) * i),
						this.getPosY(), (float) (this.digits[this.digits.length - 1 - i] * this.digitWidth), 0.0F,
						(float) this.digitWidth, (float) this.digitHeight, false);
			}
		}
	}
}
