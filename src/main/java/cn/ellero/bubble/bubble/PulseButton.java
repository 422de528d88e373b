/*
 * A map-scene button that grows when pressed and shrinks back when released or dragged off.
 * nextAnim drives the scale: 1 grows to 1.1, 2 holds, 3 shrinks to 1.0, and 0 idles at the current
 * scale. expanded only chooses the frame, 0 when true and 1 when false. Every enabled update draws
 * the button half its height above its stored position.
 */
package cn.ellero.bubble.bubble;

import jjx.game.button.Button;
import jjx.game.map.MapScene;
import engine.game2d.GameRenderer;

public final class PulseButton extends Button
{
	
	private float scale;
	private float maxScale;
	private float scaleStep;
	public boolean expanded;
	public PulseButton(String name, MapScene scene)
	{
		super(name, scene);
		setAnimation(0);
		active = true;
		
		scale = 1.0f;
		maxScale = 1.1f;
		scaleStep = .06f;
		expanded=false;
	}


	@Override
	public void onUpdate()
	{
		// While disabled, scale, frame and translation all stay frozen.
		if (!isEnabled())
			return;
// Update the sprite's frame depending on its state.
		if(expanded)
			advance(0, true);
		else
			advance(1, true);
// Animate the Button in and out, when it's tapped.
		switch (nextAnim)
		{
			case 0:
				setScaleX(scale);
				setScaleY(scale);
				break;
			case 1:
				animStep++;
				// At 0.06 per update from 1.0 the scale goes 1.06, then 1.12, which is clamped to
				// 1.1 and moves to hold, so the grow takes two updates.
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
				setScaleX(scale);
				setScaleY(scale);
				break;
			case 3:
				// From 1.1 the scale goes 1.04, then 0.98, which is clamped to 1.0 and returns to
				// idle, again two updates.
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
		}
// Reposition the Button.
		setTranslation(getPosX(), getPosY() - getHeight() / 2);
	}

	
	@Override
	public boolean onPress(float x, float y)
	{
		if (isHit(x, y))
		{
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
		// Dragging off while held cancels the press: the button shrinks back and the later release
		// finds pressed false, so no click.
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
			// There is no distance check here, so any release while still pressed notifies the
			// listener.
			notifyListener();
			setAnimation(3);
			released = true;
			pressed = false;
			return true;
		}
		return false;
	
	}


}
