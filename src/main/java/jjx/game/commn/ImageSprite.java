/*
 * Draws one rectangular region of a texture at the node position and skips it when it lies wholly
 * outside the design screen. The texture constructors size the node to the texture, anchor it at
 * its centre and select the whole texture as the region. applyConfig then places the sprite from
 * map layer data. onInit must run with a GL context before drawing so the texture gets
 * initialised.
 */
package jjx.game.commn;

import javax.microedition.khronos.opengles.GL10;

import jjx.game.map.MapLayerInfo;
import engine.game2d.GameConfig;
import engine.game2d.Node;
import engine.game2d.Texture;

/**
 * Draws a single texture region; the src fields give that region in drawSelf.
 */
public class ImageSprite extends Node {
	private Texture image;
	private int flip;
	private float srcX;
	private float srcY;
	private float srcWidth;
	private float srcHeight;

	public ImageSprite() {
	}

	public ImageSprite(String name, Texture texture) {
		this.image = texture;
		this.setSize((float) texture.getWidth(), (float) texture.getHeight());
		this.setAnchor(0.5F, 0.5F);
		this.srcX = 0.0F;
		this.srcY = 0.0F;
		this.srcWidth = (float) texture.getWidth();
		this.srcHeight = (float) texture.getHeight();
		this.setName(name);
	}

	public ImageSprite(Texture texture) {
		this("", texture);
	}

	@Override
	public final void onInit(GL10 gl) {
		super.onInit(gl);
		if (this.image != null) {
			this.image.init(gl);
		}

	}

	/**
	 * A flip value of 1 mirrors the sprite through a negative x scale, and any other value
	 * restores scale 1. The translation is set to the centre of the box, so the size has to be set
	 * before this call.
	 */
	public final void applyConfig(MapLayerInfo info) {
		this.setPosX((float) info.posX);
		this.setPosY((float) info.posY);
		this.flip = info.flip;
		if (this.flip == 1) {
			this.setScaleX(-1.0F);
		} else {
			this.setScaleX(1.0F);
		}

		this.setTranslation(this.getSize().width / 2.0F + this.getPosX(), this.getSize().height / 2.0F + this.getPosY());
		this.setIndex(info.index);
	}

	/**
	 * Narrows the region to a 22 by 28 slice starting at x 220 of the texture.
	 */
	public final void setSeparatorRegion() {
		this.srcX = 220.0F;
		this.srcY = 0.0F;
		this.srcWidth = 22.0F;
		this.srcHeight = 28.0F;
	}

	@Override
	public final void drawSelf(GL10 gl) {
		// The cull test uses the source region size as the drawn size.
		if (this.isVisible() && this.image != null && !(this.getPosX() + this.srcWidth < 0.0F)
				&& !(this.getPosX() > GameConfig.designWidth) && !(this.getPosY() + this.srcHeight < 0.0F)
				&& !(this.getPosY() > GameConfig.designHeight)) {
			this.image.draw(gl, this.getPosX(), this.getPosY(), this.srcX, this.srcY, this.srcWidth,
					this.srcHeight, false);
		}
	}
}
