/*
 * Button whose touch hooks drive a four-state animation cycle run from onUpdate: 0 idle, 1 press,
 * 2 held, 3 release. A press inside the bounds claims the pointer and starts animation 1. Sliding
 * off or lifting the finger starts animation 3, and only lifting the finger notifies the click
 * listener.
 */
package jjx.game.button;

import engine.game2d.GameRenderer;
import jjx.game.map.MapScene;

/**
 * Button that plays press and release animations.
 */
public class PressButton extends Button {
	public PressButton(String name, MapScene scene)
	{
		super(name, scene);
		setAnimation(0);
		active = true;
	}
	@Override
	public boolean onPress(float x, float y) {
		boolean touched = isHit(x, y);
		if (touched) {
			pointerId = GameRenderer.getInstance().getView().pressPointerId;
			firePressed();
			pressed = true;
			released = false;
			setAnimation(1);
		}
		return touched;
	}
	@Override
	public boolean onDrag(float x, float y) {
		boolean released = pressed && !isHit(x, y);
		if (released) {
			fireReleased();
		 	setAnimation(3);
			this.released = true;
			pressed = false;
		}
		return released;
	}
	@Override
	public boolean onRelease(float x, float y) {
		boolean touched = pressed;
		if (touched) {
			fireReleased();
			notifyListener();
		 	setAnimation(3);
			this.released = true;
			pressed = false;
		}
		return touched;
	}
	
	@Override
	public void onUpdate()
	{
		if(isEnabled())
		{
			if(!active)
			{
				advance(1,true);
			}else
			{
				// Animations 1 and 3 advance without looping and, once advance returns true, hand
				// over to the held loop 2 or the idle loop 0.
				switch(this.nextAnim)
				{
				case 0:
					advance(0,true);
					break;
				case 1:
					if(advance(1,false))
					{
						setAnimation(2);
					}
					break;
				case 2:
					advance(2,true);
					break;
				case 3:
					if(advance(3,false))
					{
						setAnimation(0);
					}
					break;
				}
			}
		}
	}
}
