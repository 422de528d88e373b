/*
 * Loops whichever of animations 1 to 3 is current, and loops animation 0 for any other value; the
 * sprite starts on 0.
 */
package cn.ellero.bubble.bubble;

import jjx.game.commn.TileSprite;
import jjx.game.map.MapScene;

public final class FrameSprite extends TileSprite {
	public FrameSprite(String name, MapScene scene) {
		super(name, scene);
		this.setAnimation(0);
	}

	@Override
	public final void onUpdate() {
		switch (nextAnim) {
		case 1:
			this.advance(1, true);
			break;
		case 2:
			this.advance(2, true);
			break;
		case 3:
			this.advance(3, true);
			break;
		default:
			this.advance(0, true);
			break;
		}
	}
}
