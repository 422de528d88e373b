/*
 * Abstract base for touchable sprites that filters raw touch events and hands them to subclass
 * hooks. An event passes only when the button has a parent, both are visible, and the button is
 * enabled and active. A touch down then always reaches onPress, while move and up reach onDrag and
 * onRelease only when the view's current move or press pointer id equals pointerId, which a
 * subclass must store in onPress to claim the touch. pressed, released and pointerId are state
 * shared with subclasses.
 */
package jjx.game.button;

import android.graphics.Rect;

import javax.microedition.khronos.opengles.GL10;

import engine.game2d.GameRenderer;
import engine.game2d.ScreenBounds;
import jjx.game.input.ClickListener;
import jjx.game.input.PressListener;
import jjx.game.input.ReleaseListener;
import jjx.game.input.TouchHandler;
import jjx.game.commn.TileSprite;
import jjx.game.map.MapScene;

/**
 * Touch-driven sprite; onPress handles touch down, onDrag touch move and onRelease touch up.
 */
public abstract class Button extends TileSprite implements TouchHandler{

	private boolean cameraRelative;
	public ClickListener listener;
	public boolean active;
	public PressListener pressListener;
	public ReleaseListener releaseListener;
	
	public boolean pressed = false;
	public boolean released = true;
	public int pointerId = -1;

	public Button(String name, MapScene scene) {
		super(name, scene);
	}

	@Override
	public final boolean onTouchDown(float x, float y) {
		boolean ret = false;
		if ((getParent() != null) && isVisible() && getParent().isVisible() && isEnabled() && active) {
			touchX = x;
			ret = onPress(x, y);
		}
		return ret;
	}
	public float touchX;
	public float touchY;

	@Override
	public final boolean onTouchMove(float x, float y) {
		boolean ret = false;
		if ((getParent() != null) && isVisible() && getParent().isVisible() && isEnabled() && active) {
			// Drags from any pointer other than the one claimed in onPress are ignored.
			if (GameRenderer.getInstance().getView().movePointerId == pointerId) {
				touchY = y;
				ret = onDrag(x, y);
			}
		}
		return ret;
	}

	@Override
	public final boolean onTouchUp(float x, float y) {
		boolean ret = false;
		if ((getParent() != null) && isVisible() && getParent().isVisible() && isEnabled() && active) {
			// pointerId is cleared before onRelease, so the button stops claiming that pointer
			// even when onRelease returns false.
			if (GameRenderer.getInstance().getView().pressPointerId == pointerId) {
				pointerId = -1;
				ret = onRelease(x, y);
			}
		}
		return ret;
	}
	public abstract boolean onPress(float x, float y);
	public abstract boolean onDrag(float x, float y);
	public abstract boolean onRelease(float x, float y);

	@Override
	public final int getKind() {
		return getIndex();
	}
	@Override
	public final String getLabel() {
		return getName();
	}
	/**
	 * getBounds.
	 */
	@Override
	public Rect getBounds() {
		// Bounds are anchored at the bottom centre of the position: posX 100, posY 200, width 40,
		// height 30 gives left 80, top 170, right 120, bottom 200.
		return new Rect(	(int)(getPosX()-getWidth()/2),
							(int)(getPosY()-getHeight()),
							(int)(getPosX()+getWidth()/2),
							(int)getPosY());
	}
	@Override
	public final void drawSelf(GL10 gl) {
		if (isEnabled()) {
			// Without camera-relative drawing, the sprite is drawn fixed to the screen through
			// drawStatic.
			if (!cameraRelative) {
				super.drawStatic(gl);
			} else {
				super.drawSelf(gl);
			}
		}
	}
	/**
	 * HitTest Process.
	 * @param x xの値。
	 * @param y yの値。
	 * @return あたったか否か。
	 */
	public boolean isHit(float x, float y) {
		// For a camera-relative button the screen offset is added to the touch point, so it is
		// compared in the same space as getBounds; Rect.contains excludes the right and bottom
		// edges.
		return getBounds().contains((int)((cameraRelative ? ScreenBounds.getInstance().getOffsetX() : 0) + x),
									(int)((cameraRelative ? ScreenBounds.getInstance().getOffsetY() : 0) + y));
	}

	/**
	 * 通知を送る。
	 */
	public final void notifyListener() {
		if (listener != null) {
			listener.onEvent(this);
		}
	}
	public final void firePressed() {
		if(pressListener!=null)
		{
		}
		
	}
	public final void fireReleased() {
		if(releaseListener!=null)
		{
		}
	}
}
