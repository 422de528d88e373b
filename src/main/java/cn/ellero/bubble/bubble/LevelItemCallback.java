/*
 * When an item's action ends, reactivates level 0 on the screen and clears ready, which LevelItem
 * sets to block taps while it moves.
 */
package cn.ellero.bubble.bubble;

import jjx.game.event.SpriteListener;

final class LevelItemCallback implements SpriteListener {
	final  LevelItem item;
	LevelItemCallback(LevelItem item)
	{
		this.item=item;
	}
	@Override
	public void onActionEnd(int animID) {
	}

	@Override
	public void onActionEnd() {
		item.game.setLevelActive(true, 0);
		item.game.ready=false;
	}
	@Override
	public void onActionStart() {
	}

	@Override
	public void onActionCancel() {
	}
}
