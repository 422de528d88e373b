/*
 * Fills empty cells of the shared screen.grid (indexed [col][row], 10 columns by 100 rows) with
 * random bubbles. dropBubbles scans row by row for null cells and derives each cell's pixel
 * position from an occupied neighbour. It stores a hidden Bubble in the grid and launches a
 * LinkedBubble that flies from (x, y) to that spot, and after numDrop + 1 placements it sets
 * origin.wobbling and plays a sound. placeBubble puts one visible random bubble at a cell and
 * pixel position the caller gives, with no neighbour lookup or animation.
 */
package cn.ellero.bubble.bubble;

import android.graphics.Point;
import android.graphics.PointF;

import cn.ellero.bubble.Main;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.scene2.GameBoard;
import cn.ellero.bubble.sprite.LinkedBubble;
import jjx.game.commn.MathUtil;

/**
 * 补充Board灌水
 */
public final class BoardFiller {
	public static void dropBubbles(float x, float y, GameBoard screen,
			Bubble origin) {
		// The scan returns once curN exceeds numDrop, so one call places at most numDrop + 1
		// bubbles. If fewer cells qualify, the loops simply end, origin is not set wobbling and no
		// sound plays.
		int numDrop = MathUtil.randomInt(0, 2);
		int curN = 0;
		for (int row = 0; row < 100; row++) {
			// Odd rows start at column 1, so cell (0, odd row) is never filled; occupied cells are
			// skipped.
			for (int col = row % 2; col < 10; col++) {
				if (screen.grid[col][row] != null)
					continue;
				Main.log("=========" + col + "=============" + row);
				Point pos = new Point(col, row);
				Bubble[][] grid = screen.grid;
				PointF newPos = null;
				// In even rows, a side neighbour gives an offset of 50 in X at the same Y, and a
				// neighbour in the row above or below gives 25 in X and one ROW_HEIGHT in Y; for
				// example, a left neighbour at X 120 puts the new bubble at X 170.
				if (pos.y % 2 == 0) {
					if (pos.x > 0 && grid[pos.x - 1][pos.y] != null) {
						Main.log("*******************1");
						newPos = new PointF(
								grid[pos.x - 1][pos.y].getPosX() + 50,
								grid[pos.x - 1][pos.y].getPosY());
					} else if (pos.x < 9) {
						if (grid[pos.x + 1][pos.y] != null) {
							Main.log("*******************2");
							newPos = new PointF(
									grid[pos.x + 1][pos.y].getPosX() - 50,
									grid[pos.x + 1][pos.y].getPosY());
						} else if (pos.y > 0
								&& grid[pos.x][pos.y - 1] != null) {
							Main.log("*******************3");
							newPos = new PointF(
									grid[pos.x][pos.y - 1].getPosX() + 25,
									grid[pos.x][pos.y - 1].getPosY()
											+ Bubble.ROW_HEIGHT);
						} else if (pos.y > 0
								&& grid[pos.x + 1][pos.y - 1] != null) {
							Main.log("*******************4");
							newPos = new PointF(
									grid[pos.x + 1][pos.y - 1].getPosX() - 25,
									grid[pos.x + 1][pos.y - 1].getPosY()
											+ Bubble.ROW_HEIGHT);
						} else if (pos.y < 99
								&& grid[pos.x][pos.y + 1] != null) {
							Main.log("*******************5");
							newPos = new PointF(
									grid[pos.x][pos.y + 1].getPosX() + 25,
									grid[pos.x][pos.y + 1].getPosY()
											- Bubble.ROW_HEIGHT);
						} else if (pos.y < 99
								&& grid[pos.x + 1][pos.y + 1] != null) {
							Main.log("*******************6");
							newPos = new PointF(
									grid[pos.x + 1][pos.y + 1].getPosX() - 25,
									grid[pos.x + 1][pos.y + 1].getPosY()
											- Bubble.ROW_HEIGHT);
						} else {
							Main.log("*******************17");
						}
					} else {
						if (pos.y > 0 && grid[pos.x][pos.y - 1] != null) {
							Main.log("*******************7");
							newPos = new PointF(
									grid[pos.x][pos.y - 1].getPosX() + 25,
									grid[pos.x][pos.y - 1].getPosY()
											+ Bubble.ROW_HEIGHT);
						} else if (pos.y < 99
								&& grid[pos.x][pos.y + 1] != null) {
							Main.log("*******************8");
							newPos = new PointF(
									grid[pos.x][pos.y + 1].getPosX() + 25,
									grid[pos.x][pos.y + 1].getPosY()
											- Bubble.ROW_HEIGHT);
						} else {
							Main.log("*******************17");
						}
					}
				} else {
					if (pos.x < 9 && grid[pos.x + 1][pos.y] != null) {
						Main.log("*******************9");
						newPos = new PointF(
								grid[pos.x + 1][pos.y].getPosX() - 50,
								grid[pos.x + 1][pos.y].getPosY());
					} else if (pos.x > 1) {
						if (grid[pos.x - 1][pos.y] != null) {
							Main.log("*******************10");
							newPos = new PointF(
									grid[pos.x - 1][pos.y].getPosX() + 50,
									grid[pos.x - 1][pos.y].getPosY());
						} else if (pos.y > 0
								&& grid[pos.x - 1][pos.y - 1] != null) {
							Main.log("*******************12");
							newPos = new PointF(
									grid[pos.x - 1][pos.y - 1].getPosX() + 25,
									grid[pos.x - 1][pos.y - 1].getPosY()
											+ Bubble.ROW_HEIGHT);
						} else if (pos.y > 0
								&& grid[pos.x][pos.y - 1] != null) {
							Main.log("*******************11");
							newPos = new PointF(
									grid[pos.x][pos.y - 1].getPosX() - 25,
									grid[pos.x][pos.y - 1].getPosY()
											+ Bubble.ROW_HEIGHT);
						} else if (pos.y < 99
								&& grid[pos.x - 1][pos.y + 1] != null) {
							Main.log("*******************14");
							newPos = new PointF(
									grid[pos.x - 1][pos.y + 1].getPosX() + 25,
									grid[pos.x - 1][pos.y + 1].getPosY()
											- Bubble.ROW_HEIGHT);
						} else if (pos.y < 99
								&& grid[pos.x][pos.y + 1] != null) {
							Main.log("*******************13");
							newPos = new PointF(
									grid[pos.x][pos.y + 1].getPosX() - 25,
									grid[pos.x][pos.y + 1].getPosY()
											- Bubble.ROW_HEIGHT);
						} else {
							Main.log("*******************17");
						}
					} else {
						if (pos.y > 0 && grid[pos.x][pos.y - 1] != null) {
							Main.log("*******************15");
							newPos = new PointF(
									grid[pos.x][pos.y - 1].getPosX() - 25,
									grid[pos.x][pos.y - 1].getPosY()
											+ Bubble.ROW_HEIGHT);
						} else if (pos.y < 99
								&& grid[pos.x][pos.y + 1] != null) {
							Main.log("*******************16");
							newPos = new PointF(
									grid[pos.x][pos.y + 1].getPosX() - 25,
									grid[pos.x][pos.y + 1].getPosY()
											- Bubble.ROW_HEIGHT);
						} else {
							Main.log("*******************17");
						}
					}
				}

				// A cell with no occupied neighbour is skipped. Because the grid is updated as the
				// scan goes, a bubble placed earlier in this call can anchor a later cell.
				if (newPos == null)
					continue;
				int type = MathUtil.randomInt(0, 8);
				Bubble dropped = new Bubble(
						screen.levelMap.getBubbleName(type), screen,
						type);
				dropped.setGridPos(new Point(col, row));
				dropped.setPosX(newPos.x);
				dropped.setPosY(newPos.y);
				screen.layer.addChild(dropped);
				// The grid bubble stays hidden while the LinkedBubble built with it animates from
				// (x, y) to newPos.
				dropped.setVisible(false);
				screen.grid[col][row] = dropped;
				// 下坠动画
				LinkedBubble falling = new LinkedBubble(
						screen.levelMap.getBubbleName(type), screen,
						dropped);
				falling.setPosX(x);
				falling.setPosY(y);
				screen.layer.addChild(falling);
				falling.animateMove(100, newPos.x, newPos.y, 1, 1);
				curN++;

				if (curN > numDrop) {
					origin.wobbling = true;
					SoundManager.getInstance().playSound(
							SoundManager.tuSoundId);
					return;
				}

			}
		}
	}

	public static void placeBubble(int col, int row, float x, float y,
			GameBoard screen) {
		int type = MathUtil.randomInt(0, 8);
		Bubble placed = new Bubble(screen.levelMap.getBubbleName(type),
				screen, type);
		placed.setGridPos(new Point(col, row));
		placed.setPosX(x);
		placed.setPosY(y);
		screen.grid[col][row] = placed;
		screen.layer.addChild(placed);
	}
}
