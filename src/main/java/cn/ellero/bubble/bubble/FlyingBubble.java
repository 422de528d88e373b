/*
 * Draws a trajectory dot on screen.bubbleLayer. The constructor places it with placeAt, which
 * mirrors X off the side walls when TrajectoryGuide.drawAll is set. placeAt also hides the dot and
 * sets TrajectoryGuide.stopped when the dot falls outside the walls, too near the ceiling or
 * within 50 of a grid bubble. onUpdate steps the animation and pulses the scale by 0.01 per call
 * between 0.4 and 0.8, switching between animations 0 and 1 at each bound.
 */
package cn.ellero.bubble.bubble;

import cn.ellero.bubble.TrajectoryGuide;
import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.commn.TileSprite;
import engine.game2d.GameConfig;

public final class FlyingBubble extends TileSprite {
	/**
	 * Starts at 0.06, so the first update in the default branch applies 0.07 over the
	 * constructor's 0.8.
	 */
	private float scale = 0.06f;
	public GameBoard screen;

	public FlyingBubble(String name, float x, float y, GameBoard board) {
		super(name, board);
		screen = board;
		this.setScaleX(0.8f);
		this.setScaleY(0.8f);
		this.setAnimation(0);

		this.placeAt(x, y);
		this.setTranslation(getPosX(), getPosY());
		board.bubbleLayer.addChild(this);
	}

	@Override
	public final void onUpdate() {
		this.advance(0, true);
		this.setTranslation(getPosX(), getPosY());
		// 缩放
		switch (nextAnim) {
		case 1:
			scale -= 0.01f;
			if (scale < 0.4f) {
				scale = 0.4f;
				this.setAnimation(0);
			}
			this.setScaleX(scale);
			this.setScaleY(scale);
			break;
		default:
			scale += 0.01f;
			if (scale > 0.8f) {
				scale = 0.8f;
				this.setAnimation(1);
			}
			this.setScaleX(scale);
			this.setScaleY(scale);
			break;
		}
	}

	public final void placeAt(float x, float y) {
		float limit = GameConfig.designWidth - 20 - 25;
		// With drawAll, points beyond a wall are mirrored back inside: x 30 gives 60, and
		// 510 with limit 495 gives 480.
		if (x < 45 && TrajectoryGuide.drawAll) {
			this.setPosX(45 + (45 - x));
		} else if (x > limit && TrajectoryGuide.drawAll) {
			this.setPosX(limit - x + limit);
		} else
			this.setPosX(x);
		this.setPosY(y);
		// A dot outside the walls, or above the ceiling Y plus 49, is hidden and sets stopped.
		if (this.getPosX() < 45 || this.getPosX() > limit
				|| this.getPosY() < screen.ceiling.getPosY() + 49) {
			this.setVisible(false);
			TrajectoryGuide.stopped = true;
		}
		// A Euclidean distance under 50 counts as overlap; a bubble at (100, 200) and a dot at
		// (130, 240) are exactly 50 apart, so the dot stays visible.
		for (Bubble[] row : screen.grid) {
			for (Bubble bbl : row) {
				if (bbl == null)
					continue;
				if (Math.sqrt(Math.pow(Math.abs(bbl.getPosX()
						- this.getPosX()), 2)
						+ Math.pow(Math.abs(bbl.getPosY()
								- this.getPosY()), 2)) < 50) {
					this.setVisible(false);
					TrajectoryGuide.stopped = true;
					return;
				}
			}
		}
	}
}
