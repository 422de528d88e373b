/*
 * Runs when a bubble move completes: it drops the next bubble's listener, swaps the board's
 * current and next bubbles, then refreshes the board.
 */
package cn.ellero.bubble.scene2;

import cn.ellero.bubble.bubble.Bubble;
import cn.ellero.bubble.callback.EmptyCallback;

final class SwapBubblesAction extends EmptyCallback {
	final GameBoard owner;

	SwapBubblesAction(GameBoard owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete() {
		this.owner.nextBubble.setListener(null);
		Bubble next = this.owner.nextBubble;
		this.owner.nextBubble = this.owner.currentBubble;
		this.owner.currentBubble = next;
		GameBoard.refreshBoard(this.owner);
	}
}
