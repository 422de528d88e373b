/*
 * Lazily created singleton whose bounds cover the design area from the origin, with zero offsets.
 * Field initializers and instance blocks run in textual order, so each edge is set just after its
 * design size is read. The GameConfig values are captured once, when the first instance is built.
 */
package engine.game2d;

import android.graphics.RectF;

/**
 * 计算全局变量
 */
public final class ScreenBounds {
	
	private static ScreenBounds _instance;
	private float offsetX = 0;
	private float offsetY = 0;
	private float initialX = offsetX;
	private float initialY = offsetY;	
	private RectF bounds = new RectF();
	private float designWidth = GameConfig.designWidth;
	
    {
	    bounds.left = 0;
	    bounds.right = bounds.left + designWidth;
    }
    
    private float designHeight = GameConfig.designHeight;
    
    {
	    bounds.top = 0;
	    bounds.bottom = bounds.top + designHeight;
    }
	
	private ScreenBounds() { }

	public static ScreenBounds getInstance() {
        synchronized(ScreenBounds.class) {
            if (_instance == null) {
            	_instance = new ScreenBounds();
            }
            return _instance
            ;
	    }
	}
	
	public final float getOffsetX() {
		return offsetX;
	}
	
	public final float getOffsetY() {
		return offsetY;
	}
	
}
