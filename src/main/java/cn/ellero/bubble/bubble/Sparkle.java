/*
 * A digit sprite that fades, shrinks and rises 0.5 per update. It drifts 0.3 per update to within
 * 5 pixels either side of baseX and hides itself once alpha reaches zero.
 */
package cn.ellero.bubble.bubble;

import jjx.game.commn.DigitSprite;
import engine.game2d.Texture;

public final class Sparkle extends DigitSprite {
	public Sparkle(Texture texture) {
		super(texture, 15, 21, 1);
		setSpacing(-1);
		setTranslation(getPosX(), getPosY());
	}

	boolean movingRight = false;
	float baseX;

	@Override
	public void onUpdate() {
		super.onUpdate();
		// Starting from alpha 1.0 at 0.01 per update, the sprite hides after about 100 updates.
		setAlpha(getAlpha() - 0.01f);
		setTranslation(getPosX(), getPosY());
		setScaleX(getScaleX() - 0.01f);
		setScaleY(getScaleY() - 0.01f);
		// drift side to side within 5 pixels of baseX
		if (movingRight) {
			setPosX(getPosX() + .3f);
			if (getPosX() > baseX + 5)
				movingRight = false;
		} else {
			setPosX(getPosX() - 0.3f);
			if (getPosX() < baseX - 5)
				movingRight = true;
		}
		setPosY(getPosY() - .5f);

		if (getAlpha() <= 0.0f) {
			setVisible(false);
		}
	}
}
