package cn.ellero.bubble.bubble;

import android.graphics.Rect;
import android.widget.Toast;

import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.scene2.LevelSelect;
import cn.ellero.bubble.shop.SelectPayScreen;
import cn.ellero.bubble.zimon.R;
import jjx.game.button.PressButton;
import jjx.game.commn.MathUtil;
import jjx.game.input.ClickListener;
import jjx.game.input.TouchHandler;
import engine.game2d.GameRenderer;

/**
 * A level button whose frame shows the saved stars. It pulses up to 1.1 scale while pressed.
 */
public final class LevelButton extends PressButton implements ClickListener
{
	short badgeIndex;
	private int levelId;
	private int stars;
	public LevelSelect screen;
	private float scale;
	private float downX;
	private float downY;
	private float maxScale;
	private float scaleStep;

	public LevelButton(String name, LevelSelect screen, short index) {
		super(name, screen);
		this.screen = screen;
		badgeIndex = index;
		setDelay(0, 2);
		setSize(122, 132);
		// Anchors the button at the position it has when built.
		setAnchor(getPosX(), getPosY());
		this.listener = this;

		// Set the listener to our callback class.
		setAnimationListener(new LevelButtonCallback(this));

		super.setAnimation(0);
		active = true;

		scale = 1.0f;
		maxScale = 1.1f;
		// Each update changes the scale by 0.06, so 1.0 goes to 1.06, then 1.12, which clamps to
		// 1.1 on the second update.
		scaleStep = .06f;
	}

	@Override
	public void onUpdate()
	{

		// If this button isn't enabled, we shouldn't update anything.
		if (!isEnabled())
			return;
		// An inactive button shows frame 4. That is the same frame the default case uses for
		// scores outside 0 to 3, such as -1.
		if (!active)
			advance(4, true);
// Update the frame based on the stars stored for the level.
		else
		{
			switch (stars)
			{
				case 0:
					advance(0, true);
					break;
				case 1:
					advance(1, true);
					break;
				case 2:
					advance(2, true);
					break;
				case 3:
					advance(3, true);
					break;
				default:
					advance(4, true);
			}
// Place the Button.
			setTranslation(getPosX(), getPosY());
// Animate the button in and out, when it's tapped.
			switch (nextAnim)
			{
				case 1:
					animStep++;
					scale += scaleStep;
					if (scale > maxScale)
					{
						scale = maxScale;
// Indicate that the scale has reached max.
						super.setAnimation(2);
					}
					setScaleX(scale);
					setScaleY(scale);
					break;
				case 2:
					setScaleX(scale);
					setScaleY(scale);
					break;
				case 3:
					scale -= scaleStep;
					if (scale < 1.0f)
					{
						scale = 1.0f;
// Indicate that the scale has reached 1.
						super.setAnimation(0);
					}
					setScaleX(scale);
					setScaleY(scale);
					break;
			}
		}
	}

	/**
	 * Only delegates. Internal state changes call super.setAnimation directly.
	 */
	@Override
	public void setAnimation(int state)
	{
		super.setAnimation(state);
	}

	// Called when the button is tapped and released.
	@Override
	public void onEvent(TouchHandler button)
	{
// Play a Click sound.
		SoundManager.getInstance().playSound(SoundManager.clickSoundId);

		// A score of -1 marks a locked level.
		if (SaveData.getInstance().getLevelScore(levelId)==-1)
		{
	// Inform the user that this level must be unlocked.
			Toast.makeText(GameRenderer.getInstance().getActivity(),GameRenderer.getInstance().getActivity().getResources().getString(R.string.level_unlock), Toast.LENGTH_LONG).show();
		}
		else
		{
			// Levels below 3 never show the pay screen. From level 3 up, only a randomInt result
			// of 1 shows it.
			if (levelId >= 3)
			{
				// Randomly show the Pay Screen.
				if (MathUtil.randomInt(0, 2) == 1)
				{
					SelectPayScreen y1 = new SelectPayScreen(screen);
					y1.ready = true;
					// The pay screen receives the level id and stars through its row and col
					// fields.
					y1.row = levelId;
					y1.col = stars;

					screen.showDialog(y1);

				}
				else
				{
					screen.showLevelStart(levelId, stars);
				}
			}
			else
			{
				screen.showLevelStart(levelId, stars);
			}
		}
	}

	@Override
	public Rect getBounds()
	{
		return new Rect((int) (getPosX() - getWidth() / 2), (int) (getPosY() - getHeight() / 2), (int) (getPosX() + getWidth() / 2), (int) (getPosY() + getHeight() / 2));
	}

	public void setLevelId(int lvl)
	{
		this.levelId = lvl;
	}

	/**
	 * Returns the value loaded by setStars.
	 */
	public int getStars()
	{
		return stars;
	}

	/**
	 * Reads the score for the id passed in, which can differ from the stored levelId. A score of
	 * -1 marks a locked level.
	 */
	public void setStars(int levelId)
	{
		stars = SaveData.getInstance().getLevelScore(levelId);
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
			super.setAnimation(1);

			return true;
		}
		return false;
		
	}

	@Override
	public boolean onDrag(float x, float y)
	{
		// Sliding off the button cancels the press without a click.
		if (pressed && !isHit(x, y))
		{
			fireReleased();
			super.setAnimation(3);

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
			super.setAnimation(3);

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
