package engine.game2d;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class BaseRenderer implements GLSurfaceView.Renderer {
	public int viewWidth;
	public int viewHeight;

	public abstract void drawFrame(GL10 gl);

	/**
	 * Clears the screen and resets the modelview matrix before every subclass frame.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		
			// Clean Screen
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			
			// Reset View Settings
			gl.glLoadIdentity();

			// Draw frame
			drawFrame(gl);
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		// The projection spans the view in pixels, with the origin at top left and y growing
		// downward.
		this.viewWidth = w;
		this.viewHeight = h;
		
		// This is where we set our new matrices up
		gl.glViewport(0, 0, viewWidth, viewHeight);

		// set projection matrix as active matrix
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// reset the matrix
		gl.glLoadIdentity();

		// this creates our orthagonal matrix (origo top-left)
		GLU.gluOrtho2D(gl, 0, viewWidth, viewHeight, 0);

		// set modelview matrix as the active matrix
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// reset matrix
		gl.glLoadIdentity();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Setup Current Enverioment
		gl.glDisable(GL10.GL_DITHER);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

		// Set Background Colour (Black)
		gl.glClearColor(0f, 0f, 0f, 1);

		// enable OpenGL Alpha Blending
		gl.glEnable(GL10.GL_BLEND);
		// Source colours are expected to be premultiplied by alpha, which Node.setAlpha provides.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glShadeModel(GL10.GL_FLAT);
	}
}
