package jjx.game.core;

import android.view.KeyEvent;

/**
 * Takes the touches and keys that LoadingGate hands on; true means the event was used.
 */
public interface TouchListener {
	boolean onTouchDown(float x, float y);

	boolean onTouchMove(float x, float y);

	boolean onTouchUp(float x, float y);

	boolean onKeyEvent(int key, KeyEvent event);
}
