/*
 * Watches a LevelButton's animations. When an animation with id below 6 ends, it scales the
 * button, shows the screen's badge at the button's badgeIndex and may activate the next level.
 */
package cn.ellero.bubble.bubble;

import jjx.game.event.SpriteListener;

final class LevelButtonCallback implements SpriteListener {
	final LevelButton button;

	LevelButtonCallback(LevelButton button)
	{
		this.button=button;
	}
	@Override
	public void onActionEnd(int animID) {
		// Example: animID 4 shows the badge and activates level 5; animID 5 only shows the badge;
		// animID 6 or more does nothing.
		if (animID < 6)
		{
			button.animateScale(20, 1, 0.01f);
			button.screen.levelBadges[button.badgeIndex].setVisible(true);
// Activate the next level button in the sequence.
			if (animID < 5)
				button.screen.setLevelActive(true, animID + 1);
			
		}
	}
	@Override
	public void onActionStart() {
	}

	@Override
	public void onActionCancel() {
	}
	
	@Override
	public void onActionEnd() {
	}

}
