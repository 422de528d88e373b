/*
 * Button that shows press feedback by scaling rather than by switching frames. Its touch handling
 * matches PressButton's, while onUpdate grows the scale toward maxScale in state 1 and shrinks it
 * back to 1 in state 3.
 */
package jjx.game.button;

import engine.game2d.GameRenderer;
import jjx.game.map.MapScene;

public final class ScaleButton extends Button {


	public ScaleButton(String name, MapScene scene)
	{
		super(name, scene);
		setAnimation(0);
		active = true;
		scale  = 1.0f;
		maxScale   = 1.1f;
		scaleStep  = 0.06f;
	}

	// Scale up and down.
	private float scale;
	private float scaleStep;
	private float maxScale;
	
	@Override
	public final boolean onPress(float x, float y) {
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
	public final boolean onDrag(float x, float y) {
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
	public final boolean onRelease(float x, float y) {
		boolean touched =pressed;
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
	public final void onUpdate()
	{
		if(isEnabled())
		{
			if(!active)
			{
				advance(0,true);
			}else
			{
				advance(0,true);
				switch(this.nextAnim)
				{
				case 0:
					setScaleX(scale);
					setScaleY(scale);
					break;
				case 1:
					// From 1.0 with step 0.06 the scale reads 1.06, then 1.12, which is clamped to
					// 1.1 and moves to state 2, so growing takes two updates.
					animStep++;
					scale += scaleStep;
					if(scale>maxScale)
					{
						scale  = maxScale;
						setAnimation(2);
					}
					setScaleX(scale);
					setScaleY(scale);
					break;
				case 2: // Press frame
					setScaleX(scale);
					setScaleY(scale);
					break;
				case 3://Back to Normal frame.
					// Shrinking mirrors this: 1.1 becomes 1.04, then 0.98 is clamped to 1 and
					// state 0 resumes, again after two updates.
					scale -= scaleStep;
					if(scale<1f)
					{
						scale = 1f;
						setAnimation(0);
					}
					setScaleX(scale);
					setScaleY(scale);
					break;
				}
				// The translation sits half the height above posY, the vertical middle of the
				// bottom-anchored bounds from getBounds.
				setTranslation(getPosX(),getPosY()-getHeight()/2);
			}
		}
	}
	
}
