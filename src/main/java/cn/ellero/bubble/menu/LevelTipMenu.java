/*
 * Shows a level tip overlay built from the "level_tip" map, whose image layers and buttons arrive
 * through addMapLayer and addSprite. A digit sprite then shows the level number, drawn with the
 * select screen's score digit texture. The overlay fades in with pass-through turned off, and any
 * touch release plays the click sound and removes it from its parent.
 */
package cn.ellero.bubble.menu;

import android.view.KeyEvent;

import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.scene2.LevelSelect;

import engine.game2d.Texture;

import jjx.game.button.ScaleButton;
import jjx.game.commn.DigitSprite;
import jjx.game.commn.ImageSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;

public final class LevelTipMenu extends MapScene {

	public LevelSelect levelScreen;
	private DigitSprite levelView;

	public LevelTipMenu(LevelSelect levelScreen, int level) {
		this.levelScreen = levelScreen;
		ResourceLoader.loadMap("level_tip", this);
		registerUpdate();
		setPassThrough(false);
		setAlpha(0.1f);
		animateAlpha(0, 1, 0.05f);

		levelView = new DigitSprite(levelScreen.texMaxScore, 28, 34, 1);
		levelView.setValue(level);
		// The digits sit at (210, 446), taken as 230 - 20 and 566 - 120, and the spacing of -10
		// packs them closer together.
		levelView.setPosX(230 - 20);
		levelView.setPosY(566 - 120);
		levelView.setSpacing(-10);
		addChild(levelView);
	}

	@Override
	public final void addMapLayer(MapLayerInfo info) {
		Texture mapTexture = textures.get(info.name);
		ImageSprite spriteImage = new ImageSprite(info.name, mapTexture);
		spriteImage.applyConfig(info);
		addChild(spriteImage);
	}

	@Override
	public final void addSprite(SpriteInfo info) {
		ScaleButton m_btn = new ScaleButton(info.name, this);
		m_btn.applyConfig(info);
		addChild(m_btn);
	}
	
	@Override
    public final boolean onTouchUp(float x, float y) {
        SoundManager.getInstance().playSound(SoundManager.clickSoundId);
        // The tip closes on any touch release, whether or not a button was hit.
        getParent().removeChild(this, true);
		return true;
	}

	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		if (super.onKeyEvent(keyCode, event)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final String[] getExtraSheetNames() {
		return null;
	}
	
	
}
