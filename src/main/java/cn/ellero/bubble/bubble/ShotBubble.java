package cn.ellero.bubble.bubble;

import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.scene.TutorialStep6;
import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.commn.TileSprite;
import jjx.game.map.SpriteInfo;

public final class ShotBubble extends TileSprite {
	public GameBoard screen;

	/**
	 * Starts hidden and fixed to the screen, with animation 3 queued.
	 */
	public ShotBubble(SpriteInfo info, GameBoard board) {
		super(info.name, board);
		screen = board;
		this.applyConfig(info);
		this.setScreenFixed();
		// 帧动画延迟
		this.setDelay(1, 0);
		this.setDelay(2, 2);
		this.setDelay(3, 2);
		this.setAnimation(3);
		board.shotLayer.addChild(this);
		this.setVisible(false);
	}

	@Override
	public final void onUpdate() {
		// Animations 1 and 3 return to 0 when advance reports true. Animation 2 loops.
		switch (nextAnim) {
		case 1:
			if (this.advance(1, true)) {
				this.setAnimation(0);
			}
			break;
		case 2:
			this.advance(2, true);
			break;
		case 3:
			if (this.advance(3, false)) {
				this.setAnimation(0);
			}
			break;
		default:
			this.advance(0, true);
			break;
		}
	}

	@Override
	public final void setAnimation(int anim) {
		super.setAnimation(anim);
		// Checked after super.setAnimation, whenever the previous animation was 3. The first time
		// it shows TutorialStep6 and sets the step-3 flag. Every later time it moves the current bubble to
		// homePoint.
		if (this.prevAnim == 3) {
			SaveData.getInstance();
			if (!SaveData.isStep3()) {
				screen.addChild(new TutorialStep6(screen));
				SaveData.getInstance();
				SaveData.setStep3();
			} else {
				screen.currentBubble.animateMove(1,
						GameBoard.homePoint.x,
						GameBoard.homePoint.y, 3, 3);
			}
		}
	}
}
