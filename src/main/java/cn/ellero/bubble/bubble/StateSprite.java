package cn.ellero.bubble.bubble;

import cn.ellero.bubble.scene2.GameBoard;
import cn.ellero.bubble.menu.LevelPassScreen;
import jjx.game.commn.TileSprite;
import jjx.game.map.SpriteInfo;

/**
 * A screen-fixed HUD sprite. It starts hidden in state 4 and is driven by a small state machine.
 */
public final class StateSprite extends TileSprite
{
	private int timer = 100;
	public GameBoard layer;

	public StateSprite(SpriteInfo info, GameBoard layer)
	{
		super(info.name, layer);
		this.layer=layer;
		applyConfig(info);
// Prevent this sprite from scrolling.
		setScreenFixed();
		setDelay(0, 5);
		setDelay(1, 2);
		setDelay(2, 5);
		setDelay(3, 5);
		setDelay(4, 6);
		setAnimation(4);
		layer.hud.add(this);
		setVisible(false);
	}

	@Override
	public void onUpdate()
	{
// Update the sprite's animation based on the current state.
		switch (nextAnim)
		{
			case -2:
				advance(3, true);
				break;
			case -1:
				advance(2, true);
				break;
			case 0:
				advance(0, true);
				break;
			case 1:
				// States 1 and 4 play once and then fall back to state 0.
				if (advance(1, false))
					setAnimation(0);
				break;
// After 120 updates, show the Level Pass Screen.
			case 2:
				advance(2, true);
				animStep++;
				boolean animEnded = false;
				// The greater-than test means the dialog opens on update 121.
				if (animStep > 120)
				{
					animEnded = true;
					animStep = 0;
				}
				if (animEnded)
				{
// Show the Level Pass Screen.
					this.layer.showDialog(new LevelPassScreen(layer));
					setAnimation(-1);
				}
				break;
			case 3:
				advance(3, true);
				// State 3 moves straight to -2, which is the only state its lock allows.
				setAnimation(-2);
				break;
			case 4:
				if (advance(4, false))
					setAnimation(0);
				break;
			default:
				advance(0, true);
				break;
		}
	}

	@Override
	public void setAnimation(int anim)
	{
// State 3 only leaves for -2, and state 2 only leaves for -1.
		if (nextAnim == 3 && anim != -2)
			return;
		if (nextAnim == 2 && anim != -1)
			return;
		super.setAnimation(anim);
		// When prevAnim is 4 after the switch, this reveals the overlay and puts statusSprite in
		// state 3.
		if (prevAnim == 4)
		{
			layer.overlay.setVisible(true);
			layer.statusSprite.setAnimation(3);
			layer.statusSprite.setVisible(true);
		}

	}
}
