/*
 * A 120 by 50 map-scene button that shows frame 1 when toggled and frame 0 otherwise. A press
 * inside it, then a release while still pressed, notifies the listener.
 */
package cn.ellero.bubble.bubble;

import jjx.game.button.Button;
import jjx.game.map.MapScene;
import engine.game2d.GameRenderer;

public final class ToggleButton extends Button
{
	public ToggleButton(String name, MapScene scene)
	{
		super(name, scene);
		active = true;

		setSize(120, 50);
		setTranslation(getPosX(), getPosY());
	}

	/**
	 * Nothing in this class flips toggled; it changes only when set from outside.
	 */
	public boolean toggled = false;
	
	@Override
	public void onUpdate()
	{
		// While disabled, the shown frame stays frozen.
		if (!isEnabled())
			return;
// Show the frame matching the toggle state.
		if (toggled)
			advance(1, true);
		else
			advance(0, true);
	}

	// this method is called when the button is tapped down.
	
	@Override
	public boolean onPress(float x, float y)
	{
		if (isHit(x, y))
		{
			pointerId = GameRenderer.getInstance().getView().touchId;
			firePressed();
			pressed = true;
			released = false;
			return true;
		}
		return false;
	
	}




	@Override
	public boolean onDrag(float x, float y)
	{
		// Dragging off cancels the press, so the later release finds pressed false and notifies
		// nothing.
		if (pressed && !isHit(x, y))
		{
			fireReleased();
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
			notifyListener();
			released = true;
			pressed = false;
			return true;
		}
		return false;
	}


}
