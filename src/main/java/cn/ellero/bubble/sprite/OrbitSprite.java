/*
 * A spinning sprite that adds itself at a random point and moves toward y 1000. RespawnAction
 * restarts it from the top after each finished move, and every update turns it 2 degrees and loops
 * a randomly chosen animation.
 */
package cn.ellero.bubble.sprite;

import jjx.game.commn.MathUtil;
import jjx.game.commn.TileSprite;
import jjx.game.map.MapScene;

public final class OrbitSprite extends TileSprite {
	private int angle = 0, frame;

	public OrbitSprite(String textureName, MapScene scene) {
		super(textureName, scene);		
		setDelay(0, 2);
		setTranslation(getPosX(), getPosY());
		setPosX(MathUtil.randomInt(0, 540));
		setPosY(MathUtil.randomInt(0, 960));
		frame = MathUtil.randomInt(0, 4);
		setCallback(new RespawnAction(this));
		scene.addChild(this);
		animateMove(100, MathUtil.randomInt(0, 540), 1000, 1.0f, 0.05f);
	}

	@Override
	public final void onUpdate() {
		setTranslation(getPosX(), getPosY());
		angle += 2;
		if (angle > 360) {
			angle = 0;
		}
		setRotation(angle);
		advance(frame, true);
	}
}
