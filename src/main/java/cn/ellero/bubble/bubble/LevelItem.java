package cn.ellero.bubble.bubble;

import android.graphics.Rect;

import cn.ellero.bubble.BooleanCallback;
import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.menu.LevelTipMenu;
import cn.ellero.bubble.scene.TutorialStep4;
import cn.ellero.bubble.scene2.LevelSelect;
import jjx.game.button.Button;
import jjx.game.input.ClickListener;
import jjx.game.input.TouchHandler;
import engine.game2d.GameConfig;
import engine.game2d.GameRenderer;

/**
 * A level card on LevelSelect that switches between a half-scale thumbnail and a full-size view
 * centred on screen. It handles its own clicks.
 */
public final class LevelItem extends Button implements BooleanCallback, ClickListener
{
	private int level;
	public LevelSelect game;
	public boolean selected = true;
	private float scale = .5f;
	float savedX,savedY;
	private float downX,downY;
	private boolean atHalfScale;

	public LevelItem(String name, LevelSelect screen, int level) {
		super(name, screen);
		setAnimation(0);
		active = true;
		this.level = level;
		this.game = screen;
		
		setSize(511, 439);
		
		setScaleX(scale);
		setScaleY(scale);
		
		// atHalfScale is true while the item is at half scale. onClick and onResult depend on that
		// meaning.
		atHalfScale = true;
		
		setTranslation(getPosX(), getPosY());
		
		// Shrinks the hit size to match the half scale: 511x439 becomes 255x219.
		setSize((int) (getWidth() * scale), (int) (getHeight() * scale));
		
		this.listener = this;
		
		setListener(new LevelItemCallback(this));
	}

	@Override
	public void onUpdate()
	{
		if (!isEnabled())
			return;
		
// Update the sprite's frame depending on its state.
		if (selected)
			advance(1, true);
		else
			advance(0, true);
		// An inactive item always ends on frame 1 and is not repositioned.
		if (!active)
			advance(1, true);
// Reposition the Button.
		else
			setTranslation(getPosX(), getPosY());
	}

	/**
	 * Visibility follows the result only while the item is at half scale. The centred view ignores
	 * it.
	 */
	@Override
	public void onResult(Boolean result)
	{
		if (result)
		{
			if (atHalfScale)
				setVisible(true);
		}
		else
		{
			if (atHalfScale)
				setVisible(false);
		}
	}

	// Called when the Button is tapped and released.
	@Override
	public void onEvent(TouchHandler button)
	{
// Play the default Click sound.
		SoundManager.getInstance().playSound(SoundManager.clickSoundId);

		// A selected item opens the tip dialog with its saved score instead of zooming.
		if (selected)
		{
			int score=SaveData.getInstance().getOpenLevelScore(level);
			
			game.showDialog(new LevelTipMenu(game,score));
		}
		else
		{
			if (atHalfScale)
			{
				// game.ready blocks taps until LevelItemCallback clears it when the animation
				// ends.
				if(game.ready)
					return;
// Store the LevelItem's screen location, so it can be moved back later.
				savedX = getPosX();
				savedY = getPosY();
// Block user interaction while the animation runs.
				game.ready = true;
// Move the LevelItem to the center of the screen and enlarge it.
				animateMove(0, GameConfig.designWidth / 2f, GameConfig.designHeight / 2f, 5f, 5f);
				scale = 1.0f;
				atHalfScale = false;
				// Restores the full 511x439 hit area for the centred view.
				setSize(511,
						439);
// Hide the Level Select UI Buttons when showing an enlarged LevelItem.
				game.downButton.setVisible(false);
				game.upButton.setVisible(false);
				game.openLevelGroup(level);
				// The tutorial dialog appears only once, because the saved flag stops it from
				// repeating.
				if(!SaveData.getInstance().isStep2())
				{
					game.showDialog(new TutorialStep4(game));
					SaveData.getInstance().setStep2();
				}
				LevelSelect.focusLevel=level;
			}
			else
			{
				if(game.ready)
					return;
// Move the LevelItem back to its stored location and shrink it.
				setPosX(savedX);
				setPosY(savedY);
				scale = .5f;
				atHalfScale = true;
				// Size is 511x439 from the enlarging path, so this gives 255x219 again.
				setSize((int) (getWidth() * scale), (int) (getHeight() * scale));
				game.resetLevels();
				LevelSelect.focusLevel=-1;
			}
			// Both paths animate to the new scale: 1.0 when enlarging, 0.5 when shrinking.
			animateScale(0, scale, 0.1f);
		}

	}

	/**
	 * Opens the card again as a tap would, when the level map comes back with it focused.
	 */
	public void activate()
	{
		onEvent(this);
	}
	@Override
	public Rect getBounds()
	{
		// The bounds are centred on the position, not anchored at a corner.
		return new Rect((int) (getPosX() - getWidth() / 2), (int) (getPosY() - getHeight() / 2), (int) (getPosX() + getWidth() / 2), (int) (getPosY() + getHeight() / 2));
	}

	@Override
	public boolean onPress(float x, float y)
	{
		if (isHit(x, y))
		{
			// Records the touch-down point for the 10-pixel drag test in onTouchUp.
			downX=x;
			downY=y;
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
		// Sliding off the item cancels the press without a click.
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
		// A release after the finger moved more than 10 pixels ends the press without a click.
		if (pressed)
		{
			fireReleased();
			if(Math.abs(x-downX)<=10&&Math.abs(y-downY)<=10)
			{
				notifyListener();
			}
			setAnimation(3);

			released = true;
			pressed = false;

			return true;
		}
		return false;
	}

	@Override
	public boolean isHit(float x, float y)
	{
		return getBounds().contains((int) x, (int) y);
	}

}
