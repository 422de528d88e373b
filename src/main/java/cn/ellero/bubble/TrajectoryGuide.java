/*
 * Draws the aiming guide from 100 dots built once at the start point, every other one with
 * animation 1, all hidden at first. aimAt hides them all, then moves a point from
 * GameBoard.homePoint toward the target by the same offset each step and shows one dot per step.
 */
package cn.ellero.bubble;

import cn.ellero.bubble.bubble.FlyingBubble;
import cn.ellero.bubble.scene2.GameBoard;

import jjx.game.commn.MathUtil;

public final class TrajectoryGuide
{
	private boolean active = false;
	//每步的移位
	private float[] movePerStep;
	//锚点
	FlyingBubble dots[] = new FlyingBubble[100];
	public static boolean stopped;
	public static boolean drawAll = false;
	
	public TrajectoryGuide(GameBoard gameBoard, float startX, float startY)
	{
		int dotsLen = dots.length;
		for (int i = 0; i < dotsLen; i++) {
			dots[i] = new FlyingBubble("anchor", startX, startY, gameBoard);
			if (i%2 == 0) {
				dots[i].setAnimation(1);
			}
			dots[i].setVisible(false);
		}
	}
	
	public final void aimAt(float targetX, float targetY) {
		//隐藏所有点
		hideAll();
		
		//先计算出每步发射的角度，相当于一个斜着行进的小球
		//假设s=1, 斜率就变成了相对于target的坐标了
		movePerStep = MathUtil.velocityTowards(22.0F, targetX, targetY, GameBoard.homePoint.x, GameBoard.homePoint.y);
		//再假设有个小球在launcher位置向该方向前进
		float lastPointX = GameBoard.homePoint.x;
		float lastPointY = GameBoard.homePoint.y;
		//找到第一个碰撞点，之前的点都是trajectory
		stopped = false;
		// index goes up before the check, so with drawAll off dots 1..35 are placed and the 36th
		// ends the loop. stopped is cleared here and tested after each placement, so the last dot
		// shown is the one placed as it turned true.
		int index = 0;
		for (FlyingBubble dot : this.dots) {
			index++;
			if (TrajectoryGuide.drawAll == false) {
				if (index > 35) {
					break;
				}
			}
			lastPointX += this.movePerStep[0];
			lastPointY += this.movePerStep[1];
			dot.placeAt(lastPointX, lastPointY);
			dot.setVisible(true);
			if (stopped) {
				break;
			}
		}
		active = true;
	}
	
	public final boolean isActive() {
		return active;
	}
	
	public final void activate() {
		active = true;
	}
	
	public final void deactivate() {
		active = false;
	}
	
	/**
	 * Hides every dot but leaves active unchanged.
	 */
	public final void hideAll() {
		for (FlyingBubble dot : this.dots) {
			dot.setVisible(false);
		}
	}
}
