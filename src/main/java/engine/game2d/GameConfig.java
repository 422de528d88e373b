package engine.game2d;

/**
 * 配置文件
 * 默认参数
 */
public final class GameConfig {
	/**
	 * 逻辑设计屏幕宽度
	 */
	public static float designWidth = 960;
	/**
	 * 逻辑设计屏幕高度
	 */
	public static float designHeight = 640;
	/**
	 * 帧间隔（毫秒）
	 */
	public static int frameIntervalMs = 16;
	/**
	 * 调试模式
	 */
	public static boolean debugMode = false;
}
