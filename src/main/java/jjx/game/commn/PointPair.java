/*
 * Holds two android Points plus kind and count, which callers set directly.
 */
package jjx.game.commn;

import android.graphics.Point;

public final class PointPair {
	public Point start;
	public Point end;
	public int kind;
	public int count;

	public PointPair(Point start, Point end) {
		this.start = start;
		this.end = end;
	}
}
