/*
 * Settings overlay built from the "set" map, holding two ToggleButtons for music and sound effects
 * plus plain ScaleButtons. Sprites named "sound_select" are told apart by their map index, 3 for
 * music and 4 for effects, and each toggle starts from the saved settings. onEvent handles the
 * clicks: "btn_off" closes the overlay, the music toggle pauses or resumes music and updates
 * backOn, and the effects toggle updates effectsMuted. After any sound_select click the settings
 * are saved.
 */
package cn.ellero.bubble.menu;

import android.view.KeyEvent;

import cn.ellero.bubble.SaveData;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.bubble.ToggleButton;

import engine.game2d.Texture;

import jjx.game.input.ClickListener;
import jjx.game.input.TouchHandler;
import jjx.game.button.ScaleButton;
import jjx.game.commn.ImageSprite;
import jjx.game.map.MapLayerInfo;
import jjx.game.map.MapScene;
import jjx.game.map.ResourceLoader;
import jjx.game.map.SpriteInfo;

public final class SettingsMenu extends MapScene implements ClickListener {

	public SettingsMenu() {
		// Settings are loaded before the map, so backOn and effectsMuted are current when
		// addSprite sets the toggles.
		SaveData.getInstance().loadSettings();
		ResourceLoader.loadMap("set", this);
		registerUpdate();
		setPassThrough(false);
		setAlpha(0.1f);
		animateAlpha(0, 1, 0.05f);
	}

	@Override
	public final void onEvent(final TouchHandler trigger) {
		if (trigger.getName().equals("btn_off")) {
			// Closing plays the click sound; of the two toggles, only the music one does.
			SoundManager.getInstance().playSound(SoundManager.clickSoundId);
			getParent().removeChild(this, true);
		} else if (trigger.getName().equals("sound_select")) {
			if (musicButtonIndex == trigger.getIndex()) {
				SoundManager.getInstance().playSound(
						SoundManager.clickSoundId);
				// backOn is set before the flip below: if toggled was true, music was on, so
				// backOn becomes false and the music is paused.
				SaveData.getInstance().backOn = !musicToggle.toggled;
				
				if (true == musicToggle.toggled) {
					SoundManager.getInstance().pauseMusic();
					musicToggle.toggled = false;
				} else {
					SoundManager.getInstance().resumeMusic();
					musicToggle.toggled = true;
				}
			} else if (effectsButtonIndex == trigger.getIndex()) {
				// effectsMuted takes the old state, so after the flip toggled is !effectsMuted,
				// matching how addSprite sets it.
				SaveData.getInstance().effectsMuted = effectsToggle.toggled;
				effectsToggle.toggled = !effectsToggle.toggled;
			}
			// Saving runs for every sound_select click, even one whose index matches neither
			// toggle.
			SaveData.getInstance().saveSettings();
		}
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
	public final void addMapLayer(final MapLayerInfo info) {
		Texture mapTexture = textures.get(info.name);
		ImageSprite spriteImage = new ImageSprite(info.name, mapTexture);
		spriteImage.applyConfig(info);
		addChild(spriteImage);
	}

	@Override
	public final void addSprite(final SpriteInfo info) {
		
		// A sound_select sprite whose index is neither 3 nor 4 creates no button at all.
		if (info.name.equals("sound_select")) {
			if (info.index == musicButtonIndex) {
				musicToggle = new ToggleButton(info.name, this);
				musicToggle.applyConfig(info);
				musicToggle.toggled = SaveData.getInstance().backOn;
				musicToggle.listener = this;
				addChild(musicToggle);
			}
			if (info.index == effectsButtonIndex) {
				effectsToggle = new ToggleButton(info.name, this);
				effectsToggle.applyConfig(info);
				effectsToggle.toggled = !SaveData.getInstance().effectsMuted;
				effectsToggle.listener = this;
				addChild(effectsToggle);
			}
		} else {
			// Every other sprite, btn_off among them, becomes a ScaleButton that reports its
			// clicks to onEvent.
			ScaleButton m_btn = new ScaleButton(info.name, this);
			m_btn.applyConfig(info);
			m_btn.listener = this;
			addChild(m_btn);
		}
	}

	@Override
	public final String[] getExtraSheetNames() {
		return null;
	}

	/**
	 * Both stay null until the map load reaches the matching sound_select sprite; onEvent reads
	 * them only after a click on that sprite.
	 */
	private ToggleButton musicToggle;
	private ToggleButton effectsToggle;

	/**
	 * These values must match the index fields of the sound_select sprites in the "set" map, or
	 * the toggles are never built.
	 */
	private int musicButtonIndex = 3;
	private int effectsButtonIndex = 4;

}
