/*
 * Mutable width and height pair, both starting at zero.
 */
package engine.game2d;

public final class Size {
	public float width;
	public float height;
	
	public Size() {
		this.width = 0f;
		this.height = 0f; 
	}
}
