/*
 * Node that passes touch and key events to its children, newest first, and can swallow touches
 * that no child takes. It registers itself with LoadingGate for updates and for touches at most
 * once each, guarded by flags. onInit unregisters both and clears the flags, so the layer can
 * register again.
 */
package engine.game2d;

import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

import jjx.game.core.LoadingGate;
import jjx.game.core.TouchListener;
import jjx.game.core.UpdateListener;

/**
 * 显示层上层
 */
public class Layer extends Node implements TouchListener, UpdateListener {
	/**
	 * 空白区域阻擋
	 */
	private boolean blocking;
	
	private boolean registeredTouch;
	
	private boolean registeredUpdate;

	public Layer() {
		// Touches pass through by default until setPassThrough(false) is called.
		this.blocking = false;
	}
	/**
	 * 从LoadingGate注销
	 */
	@Override
	public void onInit(GL10 gl) {
		super.onInit(gl);
		LoadingGate.getInstance().removeUpdateListener(this);
		LoadingGate.getInstance().removeTouchListener(this);
		// Cleared so that registerUpdate and registerTouch work again after a reset.
		registeredUpdate = registeredTouch = false;
	}
	
	/**
	 * Children are tried from last added to first, and the first that consumes the touch wins. If
	 * none does, the result is blocking, which setPassThrough(true) makes false.
	 */
	@Override
	public boolean onTouchUp(float x, float y) {
		boolean done = false;
		for (int i = getChildren().size() - 1; i >= 0; i--) {
			if (getChildren().get(i).onTouchUp(x, y)) {
				done = true;
				break;
			}
		}
		if (!done) {
			done = blocking;
		}
		return done;
	}

	@Override
	public boolean onKeyEvent(int key, KeyEvent event) {
		// Tries children newest first, but the result is true whether or not any child consumed
		// the key.
		for (int i = getChildren().size() - 1; i >= 0; i--) {
			if (getChildren().get(i).onKeyEvent(key, event)) {
				return true;
			}
		}
		return true;
	}

	public final void setPassThrough(boolean passThrough) {
		this.blocking = (!passThrough);
	}

	@Override
	public boolean onTouchDown(float x, float y) {
		// Same child order and blocking fallback as onTouchUp.
		boolean done = false;
		for (int i = getChildren().size() - 1; i >= 0; i--) {
			if (getChildren().get(i).onTouchDown(x, y)) {
				done = true;
				break;
			}
		}
		if (!done) {
			done = blocking;
		}
		return done;
	}
	
	@Override
	public boolean onTouchMove(float x, float y) {
		boolean done = false;
		for (int i = getChildren().size() - 1; i >= 0; i--) {
			if (getChildren().get(i).onTouchMove(x, y)) {
				done = true;
				break;
			}
		}
		if (!done) {
			done = blocking;
		}
		return done;
	}
	
	public final void registerUpdate() {
		// The flag keeps a second call from adding the layer to LoadingGate twice.
		if (!registeredUpdate) {
			registeredUpdate = true;
			LoadingGate.getInstance().addUpdateListener(this);
		}
	}
	
	public final void registerTouch() {
		if (!registeredTouch) {
			registeredTouch = true;
			LoadingGate.getInstance().addTouchListener(this);
		}
	}
}
