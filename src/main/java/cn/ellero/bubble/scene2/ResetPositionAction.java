package cn.ellero.bubble.scene2;

import cn.ellero.bubble.callback.EmptyCallback;

/**
 * Puts the next bubble back at homePoint, prepares and reloads the cannon, then refreshes the
 * board.
 */
final class ResetPositionAction extends EmptyCallback {
	final GameBoard owner;

	ResetPositionAction(GameBoard owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete() {
		this.owner.currentBubble.setListener(null);
		this.owner.nextBubble.setPosX(GameBoard.homePoint.x);
		this.owner.nextBubble.setPosY(GameBoard.homePoint.y);
		this.owner.cannon.setAnimation(2);
		this.owner.cannon.setAnimation(1);
		GameBoard.refreshBoard(this.owner);
	}
}
