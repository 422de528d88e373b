/*
 * Each onFinish puts the OrbitSprite at y 0 with a random x and starts a new move toward y 1000,
 * keeping it cycling.
 */
package cn.ellero.bubble.sprite;

import cn.ellero.bubble.callback.EmptyCallback;
import jjx.game.commn.MathUtil;

final class RespawnAction extends EmptyCallback {
	final OrbitSprite orbit;

	RespawnAction(OrbitSprite sprite) {
		super();
		orbit = sprite;
	}

	@Override
	public final void onFinish() {
		orbit.setPosX(MathUtil.randomInt(0, 540));
		orbit.setPosY(0.0f);
		orbit.animateMove(100, MathUtil.randomInt(0, 540), 1000, 1.0f, 0.05f);
	}
}
