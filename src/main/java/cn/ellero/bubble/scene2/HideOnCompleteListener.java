/*
 * When the heart sprite's fade callback reports onHide, this hides the LevelSelect heart sprite,
 * so a faded-out sprite stops drawing.
 */
package cn.ellero.bubble.scene2;

import cn.ellero.bubble.callback.EmptyCallback;

final class HideOnCompleteListener extends EmptyCallback {
	final LevelSelect levelSelect;

	HideOnCompleteListener(LevelSelect levelSelect) {
		this.levelSelect = levelSelect;
	}

	@Override
	public final void onHide() {
		this.levelSelect.heartSprite.setVisible(false);
	}
}
