/*
 * Single shared GLSurfaceView renderer that, each frame, draws either its own Scene or the
 * Director, then busy-waits so frames last at least GameConfig.frameIntervalMs. The activity must
 * be attached before initScreen reads the display metrics and before onSurfaceCreated calls back
 * into it. initScreen must run before setScene, because setScene scales the scene by the screen
 * scale that initScreen computes. The GL handle is cached on the first drawn frame, for nodes that
 * tear down outside the render callbacks.
 */
package engine.game2d;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer extends BaseRenderer {
	private static String TAG = GameRenderer.class.getSimpleName();
	
	/**
	 * 屏幕参数
	 */
	private static Size screenSize;
	private static PointF screenScale;
	
	/**
	 * 单层
	 */
	private Scene scene = null;
	
	private GameView view;
	private JJMain activity;
	public int memoryClassMb; /* 应用分配的最大内存 */
	private static long frameId = 1;
	private static long lastFrameTime;
	private GL10 gl;
	
	private static GameRenderer instance;

    /**
     * Lazily creates the instance under a class lock, checking twice so that later calls skip the
     * lock.
     */
    public static GameRenderer getInstance() {
    	if (instance == null) {
    		synchronized(GameRenderer.class) {
    			if (instance == null) {
    				instance = new GameRenderer();
    			}
    		}
    	}
        return instance;
    }  
    
    public static Size getScreenSize() {
    	return screenSize;
    }
    
    public static PointF getScreenScale() {
    	return screenScale;
    }
    
    public final Scene getScene() {
    	return scene;
    }
	
    
    private GameRenderer() {}
    
    @Override
	public final void drawFrame(GL10 gl) {
    	// Taken before drawing, so the wait below includes the drawing time; with the default 16
    	// ms, a frame that takes 5 ms to draw yields for roughly 11 ms more.
    	lastFrameTime = System.currentTimeMillis();
    	
    	if (this.gl == null) {
    		this.gl = gl;
    	}
    	
    	// Update runs after draw, so changes made by tweens appear on the next frame.
    	if (scene != null && scene.isVisible()) {
    	    scene.draw(gl);
    	    scene.update();
    	}else {
    		Director.get().draw(gl);
    	}
    	
    	// 等待到帧间隔结束
    	while ((System.currentTimeMillis() - lastFrameTime) < GameConfig.frameIntervalMs) {
    		Thread.yield(); 
    	}
	}
    
    public final void attachActivity(JJMain activity) {
    	this.activity = activity;
    	this.memoryClassMb = ((ActivityManager) this.activity.getSystemService(Application.ACTIVITY_SERVICE)).getMemoryClass();
    }

	public final void setScene(Scene scene) {
    	this.scene = scene;
    	// Needs initScreen to have run first; until then screenScale is null.
    	this.scene.setTranslation(0f, 0f);
    	this.scene.setScaleX(screenScale.x);
    	this.scene.setScaleY(screenScale.y);
    	this.scene.setVisible(true);
    }
	
	public final void setView(GameView view) {
		this.view = view;
		this.view.setVisibility(View.VISIBLE);
		this.view.setFocusable(true);
		this.view.setRenderer(this);
	}
	
	public final GameView getView() {
		return this.view;
	}

	/**
	 * 设计屏幕尺寸
	 */
	public final void initScreen() {
		GameConfig.designWidth = 540;
		GameConfig.designHeight = 960;
		
		screenSize = new Size();
		screenScale = new PointF(0f, 0f);
		DisplayMetrics dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenSize.width = dm.widthPixels;
		screenSize.height = dm.heightPixels;
		// Scale is device pixels per design unit; for example, a 1080x1920 display against the
		// 540x960 design gives 2 on both axes.
		screenScale.x = (screenSize.width / GameConfig.designWidth);
		screenScale.y = (screenSize.height / GameConfig.designHeight);
		
		// From here on, getScreenSize reports the design size, not the pixel size.
		screenSize.width = GameConfig.designWidth;
		screenSize.height = GameConfig.designHeight;
	}
	
	public final Activity getActivity() {
		return this.activity;
	}
	
    public final void exit() {
    	if(this.activity != null) {
    		this.view.destroyDrawingCache();
    		this.view = null;
    		this.activity.finish();
    		this.activity = null;
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
    	}
    }
    
    public final GL10 getGl() {
    	return gl;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    	super.onSurfaceCreated(gl, config);
    	this.activity.onGlSurfaceCreated();
    }
}
