/*
 * A game-board tile sprite whose update keeps looping the animation that matches its current
 * state.
 */
package cn.ellero.bubble.bubble;

import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.commn.TileSprite;

public final class PoseSprite extends TileSprite
{
	public PoseSprite(String name, GameBoard layer)
	{
		super(name, layer);
	}

	@Override
	public void onUpdate()
	{
// Update the sprite's animation based on the current state.
		switch (nextAnim)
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
			case 4:
				advance(4, true);
				break;
			case 5:
				advance(5, true);
				break;
			default:
				advance(0, true);
				break;
		}
	}
}
