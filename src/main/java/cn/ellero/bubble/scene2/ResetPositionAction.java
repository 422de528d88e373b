package cn.ellero.bubble.scene2;

import cn.ellero.bubble.callback.EmptyCallback;

import jjx.game.event.AnimationListener;

/**
 * Puts the next bubble back at homePoint, prepares and reloads the launcher, then refreshes the
 * board.
 */
final class ResetPositionAction extends EmptyCallback {
	final GameBoard owner;

	ResetPositionAction(GameBoard owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete() {
		this.owner.currentBubble.setListener((AnimationListener)null);
		this.owner.nextBubble.setPosX(GameBoard.homePoint.x);
		this.owner.nextBubble.setPosY(GameBoard.homePoint.y);
		this.owner.launcher.prepare();
		this.owner.launcher.reload();
		GameBoard.refreshBoard(this.owner);
	}
}
