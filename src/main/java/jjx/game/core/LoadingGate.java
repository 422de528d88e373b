package jjx.game.core;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * Holds the registered layers and hands each touch and key to them, the one registered last
 * first, until one uses it. ResourceLoader.loadMap lowers the gate and MapScene.applyMapData
 * raises it again; while it is lowered input is dropped.
 */
public final class LoadingGate {
	private static final LoadingGate instance = new LoadingGate();
	private final ArrayList<TouchListener> touchListeners = new ArrayList<TouchListener>();
	private final ArrayList<UpdateListener> updateListeners = new ArrayList<UpdateListener>();
	private volatile boolean raised = true;

	public static LoadingGate getInstance() {
		return instance;
	}

	public synchronized void addTouchListener(TouchListener listener) {
		touchListeners.add(listener);
	}

	public synchronized void removeTouchListener(TouchListener listener) {
		touchListeners.remove(listener);
	}

	public synchronized void addUpdateListener(UpdateListener listener) {
		updateListeners.add(listener);
	}

	public synchronized void removeUpdateListener(UpdateListener listener) {
		updateListeners.remove(listener);
	}

	/** false lowers the gate, true raises it. */
	public void setPassThrough(boolean raised) {
		this.raised = raised;
	}

	public boolean onTouchDown(float x, float y) {
		return dispatch(listener -> listener.onTouchDown(x, y));
	}

	public boolean onTouchMove(float x, float y) {
		return dispatch(listener -> listener.onTouchMove(x, y));
	}

	public boolean onTouchUp(float x, float y) {
		return dispatch(listener -> listener.onTouchUp(x, y));
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return dispatch(listener -> listener.onKeyEvent(keyCode, event));
	}

	private boolean dispatch(Predicate<TouchListener> event) {
		if (!raised) {
			return false;
		}
		// A copy, since a listener may leave or join the list while it handles the event.
		TouchListener[] listeners;
		synchronized (this) {
			listeners = touchListeners.toArray(new TouchListener[0]);
		}
		for (int i = listeners.length - 1; i >= 0; i--) {
			if (event.test(listeners[i])) {
				return true;
			}
		}
		return false;
	}
}
