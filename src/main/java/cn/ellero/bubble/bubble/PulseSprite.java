package cn.ellero.bubble.bubble;

import jjx.game.button.Button;
import jjx.game.map.MapScene;
import engine.game2d.GameRenderer;

/**
 * A sprite that pulses while idle and changes scale on press. It draws at half alpha when
 * inactive.
 */
public final class PulseSprite extends Button
{
	
	private float scale;
	private float maxScale;
	private float scaleStep;
	public boolean shrinking;
	public float pressX;
	public float pressY;
	public float growStep=.005f;
	public PulseSprite(String name, MapScene scene)
	{
		super(name, scene);
		setAnimation(0);
		active = true;
		
		scale = 1.0f;
		// This max is below the 1.0 rest scale. State 1 therefore clamps to 0.9 on its first
		// update and moves to state 2. State 3 then drops to 0.89 and resets to 1.0.
		maxScale = .9f;
		scaleStep = .01f;
	}


	@Override
	public void onUpdate()
	{
		if (!isEnabled())
			return;
       // An inactive sprite gets no scaling or repositioning.
       if (!active) 
        { 
            // inactive: draw half transparent
            advance(0, true); 
            setAlpha(0.5f); 
        } 
        else 
        { 
        	setAlpha(1.0f);
    		switch (nextAnim)
    		{
    			case 0:
    				// pulse between scale 1.0 and 1.2
    	            advance(0, true); 
    	            // The idle pulse works on the sprite's own scale, not the scale field. shrinking
    	            // is true during the shrinking half. At 0.005 per update, each half takes
    	            // about 40 updates.
    	            if (!shrinking) 
    	            {
    	            	setScaleX(this.getScaleX()+growStep);
    	            	setScaleY(this.getScaleY()+growStep);
    	            	// X and Y are always set together, so checking either axis is enough.
    	            	if (this.getScaleX() > 1.2f) 
    	            	{ 
    	            		setScaleX(1.2f);
    	            		setScaleY(1.2f);
    	            		shrinking = true; 
    	            	}
    	            	
    	            } 
    	            else 
    	            { 
    	            	setScaleX(this.getScaleX()-growStep);
    	            	setScaleY(this.getScaleY()-growStep);
    	            	if (getScaleY() < 1.0f) 
    	            	{ 
    	            		setScaleX(1.0f);
    	            		setScaleY(1.0f);
    	            		shrinking = false; 
    	            	} 
    	            } 
    	            setTranslation(getPosX(), getPosY() - getHeight()/2);
    				break;
    			case 1:
    				// draw grow 
    	            advance(0, true); 
    				animStep++;
    				scale += scaleStep;
    				if (scale > maxScale)
    				{
    					scale = maxScale;
    // Indicate that the scale has reached max.
    					setAnimation(2);
    				}
    				setScaleX(scale);
    				setScaleY(scale);
    				break;
    			case 2:
    				// draw full 
    	            advance(0, true); 
    				setScaleX(scale);
    				setScaleY(scale);
    				break;
    			case 3:
    				// draw shrink 
    	            advance(0, true); 
    				scale -= scaleStep;
    				if (scale < 1.0f)
    				{
    					scale = 1.0f;
    // Indicate that the scale has reached 1.
    					setAnimation(0);
    				}
    				setScaleX(scale);
    				setScaleY(scale);
    				break;
    			default:
    				break;
    		}
// Reposition the Button.
    		
    		setTranslation(getPosX(), getPosY() - getHeight()/2);
        } 
	}

	
	
	@Override
	public boolean onPress(float x, float y)
	{
		if (isHit(x, y))
		{
			// A click fires only if the position is the same at release as at touch-down.
			pressX=getPosX();
			pressY=getPosY();
			pointerId = GameRenderer.getInstance().getView().touchId;
			firePressed();
			pressed = true;
			released = false;
			setAnimation(1);
			return true;
		}
		return false;
	}

	@Override
	public boolean onDrag(float x, float y)
	{
		if (pressed && !isHit(x, y))
		{
			fireReleased();
			setAnimation(3);
			released = true;
			pressed = false;
			return true;
		}
		return false;

	}
	

	@Override
	public boolean onRelease(float x, float y)
	{
		if (pressed)
		{
			fireReleased();
			// Only click when the sprite has not moved since it was pressed.
			if(pressX==getPosX()&&pressY==getPosY())
			notifyListener();
			setAnimation(3);
			released = true;
			pressed = false;
			return true;
		}
		return false;
	
	}


}
