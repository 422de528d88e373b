/*
 * A scene node that draws a single texture at the node's own position.
 */
package cn.ellero.bubble.bubble;

import javax.microedition.khronos.opengles.GL10;

import engine.game2d.Node;
import engine.game2d.Texture;

public final class PositionedDrawer extends Node
{
	private Texture drawable;
	public PositionedDrawer(Texture drawable,float x,float y)
	{
		this.drawable=drawable;
		this.setPosX(x);
		this.setPosY(y);
	}
	
	@Override
	public final void drawSelf(GL10 gl)
	{
		// The position is read on every draw, so setPosX or setPosY moves the texture.
		drawable.draw(gl, getPosX(), getPosY());
	}
}
