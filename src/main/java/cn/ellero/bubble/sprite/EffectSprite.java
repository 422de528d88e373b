/*
 * One sprite class for several board effects, picked by textureName's position in textureNames.
 * The constructor applies per-type setup and callbacks, and onUpdate runs each type's behaviour
 * every frame. setAnimation is overridden to set phase, which types 5 and 6 read, instead of
 * selecting an animation.
 */
package cn.ellero.bubble.sprite;

import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.commn.MathUtil;
import jjx.game.commn.TileSprite;
import engine.game2d.GameConfig;

public final class EffectSprite extends TileSprite {
	public static final String[] textureNames = { "pppengztxx", "ppxiaoshitx", "star", "xx", "xiaoniaotx",
			"lianjijianglitex", "zanmeiwenzitx" };
	public short color2 = 0;
	float scale = 0.6f;
	float alpha = 1.0f;
	boolean active = false;
	public int variant = 0;
	private int phase = 0;
	private int angle = 0;
	public GameBoard game;
	private int type;

	public EffectSprite(String textureName, GameBoard game) {
		super(textureName, game);
		this.game = game;
		
		type = MathUtil.indexOf(textureNames, textureName);
		switch (type) {
		case 5:
			setDelay(0, 2);
			break;
		case 6:
			setDelay(0, 4);
			// Indexes 0, 1 and 2 all get a delay because phase, set through setAnimation, picks
			// which one advance plays.
			setDelay(2, 4);
			setDelay(1, 4);
			setPosX(GameConfig.designWidth / 2.0f);
			setPosY(GameConfig.designHeight / 2.0f);
			break;

		case 3:
			setCallback(new RemoveAction(this));
			break;
		case 2:
			setAlpha(alpha);
			setScaleX(scale);
			setScaleY(scale);
			variant = MathUtil.randomInt(1, 6);
			setCallback(new HideAction(this));
			break;
		case 4:
			scale = 0.01f;
			setScaleX(scale);
			setScaleY(scale);
			setCallback(new ExplodeAction(this));
			break;
		default:
			break;
		}
	}

	@Override
	public final void onUpdate() {

		switch (type) {
		case 0:
			setDelay(0, 2);
			if (advance(0, true)) {
				setVisible(false);
			}
			break;
		case 1:
			setDelay(0, 6);
			if (advance(0, true)) {
				getParent().removeChild(this, false);
			}
			break;
		case 3:
			setDelay(0, 6);
			advance(0, false);
			break;
		case 4:

			setTranslation(getPosX(), getPosY());
			// Scale starts at 0.01 and grows 0.01 per update, reaching about 1.0 after 99 updates;
			// angle turns one degree per update and wraps past 360 to 0.
			scale += 0.01f;
			setScaleX(scale);
			setScaleY(scale);
			angle++;
			if (angle > 360) {
				angle = 0;
			}
			setRotation(angle);
			advance(0, false);
			break;
		case 2:
			setDelay(0, 6);
			advance(variant, false);

			// Alpha drops 0.02 and scale 0.01 per update, so from 1.0 and 0.6 the sprite is
			// transparent after about 50 updates; HideAction hides it when its callback finishes.
			setAlpha(getAlpha() - 0.02f);
			setTranslation(getPosX(), getPosY());

			setScaleX(getScaleX() - 0.01f);
			setScaleY(getScaleY() - 0.01f);
			break;
		case 6:
			if (advance(phase, false)) {
				setVisible(false);
			}
			break;
		case 5:
			switch (phase) {
			case 0:
				if (advance(0, false)) {
					phase = 1;
					game.overlay.setVisible(true);
				}
				break;
			case 1:
				advance(1, true);
				// From 1.0 the fade falls below 0.01 after about 100 updates. Alpha then resets to
				// 1.0, and the overlay shown when animation 0 ended is hidden again.
				alpha -= 0.01f;
				if (alpha < 0.01f) {
					setVisible(false);
					alpha = 1.0f;
					setAlpha(alpha);
					game.overlay.setAlpha(alpha);
					game.overlay.setVisible(false);
				} else {
					setAlpha(alpha);
					game.overlay.setAlpha(alpha);
				}
				break;
			default:
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void setAnimation(int index) {
		phase = index;
	}
}
