package cn.ellero.bubble.scene2;

import cn.ellero.bubble.bubble.Bubble;

/**
 * The shots of a level: get is the bubble in flight, push takes one that has come to rest onto the
 * board, peek is the last one that did, and advance lets the board settle after a shot cleared
 * bubbles.
 */
public final class BubbleQueue {
	private final GameBoard board;
	Bubble flying;
	private Bubble landed;

	BubbleQueue(GameBoard board) {
		this.board = board;
	}

	public Bubble get() {
		return flying;
	}

	/** A bubble that has left its flying layer joins the board, so it moves with the lift. */
	public void push(Bubble bubble) {
		if (bubble.getParent() == null) {
			board.layer.addChild(bubble);
		}
		landed = bubble;
	}

	public Bubble peek() {
		return landed;
	}

	public void advance() {
		board.layer.beginRise();
	}
}
