/*
 * Moves a GameBoard layer vertically, one step per frame, through a state machine in onUpdate.
 * Along the way it starts the board's ready sequence and, once, the first-level tutorial. Other
 * code picks a state with setState, sets targets with setTargetY and asks for a rise with
 * beginRise. setState accepts only 7 until the drop in state 7 has reached its target. State 3
 * ends by calling the board's onLiftFinished.
 */
package cn.ellero.bubble.ui;

import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.bubble.Bubble;
import cn.ellero.bubble.scene.TutorialStep7;
import cn.ellero.bubble.scene2.GameBoard;
import engine.game2d.GameConfig;
import engine.game2d.Layer;

public final class LiftSprite extends Layer {
	private int state = 0;
	private int previousState;
	private float scrollSpeed = 3.0f;
	private float targetY2 = 0;
	public float startY = 0;
	private boolean pendingStart = false;
	private boolean reachedTarget = false;

	public GameBoard owner;

	public LiftSprite(GameBoard owner) {
		this.owner = owner;
		setPosX(0);
		setPosY(0);
		previousState = 7;

		// pendingStart means TutorialStep7 must be shown during the first rise. It is set only on
		// the level with index 0 while the step-4 flag in SaveData is unset.
		if (SaveData.getInstance().isStep4() == false && owner.levelData.getIndex() == 0) {
			pendingStart = true;
		}
	}

	@Override
	public final void onUpdate() {
		// 7: initial drop, 2: rise to target, 1: slowing rise, 3: final rise,
		// 4/5/6: move to target, 0: idle
		switch (state) {
		case 7:
			resetPosY(getPosY() - 20);
			// Crossing the target ends the drop. The target then becomes startY, so state 2 moves
			// back the other way towards it.
			if (getPosY() <= targetY2) {
				state = 2;
				reachedTarget = true;
				targetY2 = startY;
				owner.cannon.setVisible(true);
				owner.readyGo.setVisible(true);
				owner.readyGo .animateMove(100, GameConfig.designWidth / 2f - 181, GameConfig.designHeight / 2f, 5.0f, 1.0f);
				SoundManager.getInstance().playSound(SoundManager.readySoundId);
			}
			break;
		case 2:
			if (getPosY() + scrollSpeed >= targetY2) {
				state = 1;
			} else {
				resetPosY(getPosY() + scrollSpeed);
			}
			break;
		case 4:
			resetPosY(getPosY() - 1);
			if (getPosY() <= targetY2) {
				state = 1;
			}
			break;
		case 1:
			// Speed drops by 0.2 each frame down to a floor of 0.2. Starting from 5, as set by
			// beginRise, it reaches the floor after about 24 frames.
			scrollSpeed -= 0.2f;
			if (scrollSpeed < .2f) {
				scrollSpeed = .2f;
			}
			resetPosY(getPosY() + scrollSpeed);
			// The slowing rise hands over to state 3 once the map top reaches 700 minus three row
			// heights; state 3 then stops at 680.
			if (owner.levelMap.getTopY() >= 700f - Bubble.ROW_HEIGHT * 3f) {
				scrollSpeed = .1f;
				state = 3;
			}
			if (owner.switchNode.nextAnim == 1) {
				owner.switchNode.setAnimation(0);
			}
			// setState(0) halts the lift while TutorialStep7 is shown. Clearing pendingStart makes
			// this lift show the step only once.
			if (pendingStart && getPosY() > -26) {
				setState(0);
				owner.addLayer(new TutorialStep7(owner));
				pendingStart = false;
				SaveData.getInstance().setStep4();
			}
			break;
		case 3:
			if (owner.switchNode.nextAnim == 0) {
				owner.switchNode.setAnimation(1);
			}
			resetPosY(getPosY() + scrollSpeed);
			if (owner.levelMap.getTopY() >= 680f) {
				state = 0;
				owner.onLiftFinished();
			}
			break;
		case 5:
			if (getPosY() + 1 > targetY2) {
				resetPosY(targetY2);
				state = 1;
			} else {
				resetPosY(getPosY() + 1);
			}
			break;
		case 6:
			resetPosY(getPosY() - 3);
			if (getPosY() <= targetY2) {
				owner.pushEffect.animateAlpha(100, 0.1f, 0.05f);

				state = 1;

				owner.rebuildBoard();
			}
			owner.pushEffect.setPosY(owner.pushEffect.getPosY() - 3);
		// Case 6 has no break, so it falls into case 0, which only breaks.
		case 0:
			break;
		}
	}

	public final void setTargetY(float targetY) {
		targetY2 = targetY;
	}

	public final void setState(int state) {
		if (reachedTarget || state == 7) {
			this.previousState = this.state;
			this.state = state;
		}
	}

	public final int getPreviousState() {
		return previousState;
	}

	public final void beginRise() {
		if (owner.switchNode.nextAnim == 1) {
			// With switchNode in mode 1, owner.layer goes to state 4 with a target 50 less than
			// its current y.
			owner.layer.targetY2 = owner.layer.getPosY() - 50;
			owner.layer.setState(4);
		} else {
			float top = owner.levelMap.getTopY();
			// For example, a top of 320 gives riseOffset 80, so from y = 10 the lift climbs to 90
			// in state 2 at speed 5. A top of 400 or more leaves the lift unchanged.
			if (top < 400f) {
				float riseOffset = Math.abs(400f
						- top);
				float currentY = getPosY();
				targetY2 = currentY + riseOffset;
				state = 2;
				scrollSpeed = 5;
			}
		}
	}
}
