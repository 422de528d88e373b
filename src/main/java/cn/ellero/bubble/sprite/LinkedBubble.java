package cn.ellero.bubble.sprite;

import cn.ellero.bubble.bubble.Bubble;
import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.commn.TileSprite;

/**
 * Sprite standing in for a bubble; its callback shows the bubble again and removes this sprite.
 */
public final class LinkedBubble extends TileSprite {
	public Bubble bubble;

	public LinkedBubble(String textureName, GameBoard game, Bubble source) {
		super(textureName, game);
		bubble = source;
		// The callback holds this sprite, so its finish handler can show the bubble and detach the
		// sprite.
		setCallback(new ReleaseAction(this));
	}
}
