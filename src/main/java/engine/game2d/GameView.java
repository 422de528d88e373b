package engine.game2d;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import jjx.game.core.LoadingGate;

/**
 * The GL surface the game draws on. Touches are turned into design coordinates and handed to
 * LoadingGate; the pointer ids that buttons compare all name the pointer of the current event.
 */
public class GameView extends GLSurfaceView {
	public int pressPointerId = -1;
	public int movePointerId = -1;
	public int downPointerId = -1;
	public int touchId = -1;

	public GameView(Context context) {
		super(context);
		GameRenderer.getInstance().setView(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = event.getActionIndex();
		int pointer = event.getPointerId(index);
		pressPointerId = pointer;
		movePointerId = pointer;
		downPointerId = pointer;
		touchId = pointer;
		float x = event.getX(index) / GameRenderer.getScreenScale().x;
		float y = event.getY(index) / GameRenderer.getScreenScale().y;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			LoadingGate.getInstance().onTouchDown(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			LoadingGate.getInstance().onTouchMove(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			LoadingGate.getInstance().onTouchUp(x, y);
			break;
		default:
			break;
		}
		return true;
	}
}
