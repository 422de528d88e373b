/*
 * Hidden launcher sprite added to a GameBoard at (270, 1216) with alpha 1. Its ResetCallback
 * restores these same values, and its HitCallback sets layer state 6.
 */
package cn.ellero.bubble.bubble;

import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.commn.TileSprite;

/**
 * 炮口发射的
 */
public final class LaunchBubble extends TileSprite {
	public GameBoard screen;

	public LaunchBubble(String name, GameBoard board) {
		super(name, board);
		screen = board;
		this.setAlpha(1f);// 透明度
		this.setDelay(0, 2);
		this.setPosX(270);
		this.setPosY(1216);
		this.setResetCallback(new ResetCallback(this));
		this.setHitCallback(new HitCallback(this));
		board.addChild(this);
		this.setVisible(false);
	}

}
