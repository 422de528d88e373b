/*
 * A board tile sprite driven by nextAnim. In state 1 it loops animation 1 and plays the game-over
 * sound at most once per second; any other state loops animation 0. Entering state 1 also shows
 * the finale dialog, but only the first time, as recorded by SaveData's step 9 flag.
 */
package cn.ellero.bubble.bubble;

import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.scene.FinaleScene;
import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.commn.TileSprite;

public final class TimedStateSprite extends TileSprite
{
	public long lastTick;
	/**
	 * Static, so every instance shares it, and each new instance resets it to -1.
	 */
	public static int activeIndex;
	
	public TimedStateSprite(String name, GameBoard layer)
	{
		super(name, layer);
		
		this.layer=layer;
		setDelay(1, 5);
		activeIndex = -1;
		lastTick = System.currentTimeMillis();
	}

	public GameBoard layer;
	@Override
	public void onUpdate()
	{
// Update the sprite's animation based on the current state.
		switch (nextAnim)
		{
			case 0:
				advance(0, true);
				break;
// Play a sound once per second while in state 1.
			case 1:
				advance(1, true);
				// lastTick starts at construction, so the first sound plays once more than 1000 ms
				// have passed since then.
				if (System.currentTimeMillis() - lastTick > 1000)
				{
					lastTick = System.currentTimeMillis();
					SoundManager.getInstance().playSound(SoundManager.gameOverSoundId);
				}
				break;
			default:
				advance(0, true);
				break;
		}
	}

	
	@Override
	public void setAnimation(int newAnim)
	{
		super.setAnimation(newAnim);
		if(nextAnim == 1)
		{
			if(!SaveData.getInstance().isStep9())
			{
				layer.showDialog(new FinaleScene(layer));
				SaveData.getInstance().setStep9();
			}
		}
	}
}
