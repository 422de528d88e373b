/*
 * When a move completes, it clears the current bubble's listener, adds the next bubble to the
 * board, then refreshes the board.
 */
package cn.ellero.bubble.scene2;

import cn.ellero.bubble.callback.EmptyCallback;

final class SwitchSceneAction extends EmptyCallback {
	final GameBoard owner;

	SwitchSceneAction(GameBoard owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete() {
		this.owner.currentBubble.setListener(null);
		this.owner.addBubble(this.owner.nextBubble);
		GameBoard.refreshBoard(this.owner);
	}
}
