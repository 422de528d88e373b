package cn.ellero.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ellero.bubble.bubble.BoardFiller;
import cn.ellero.bubble.bubble.Bubble;
import cn.ellero.bubble.scene2.GameBoard;

/** Where a shot comes to rest, what a match scores, and how BoardFiller fills the board. */
@RunWith(RobolectricTestRunner.class)
public class BubbleRulesTest {
	private GameHost host;
	private GameBoard board;

	@Before
	public void play() {
		host = new GameHost().start();
		SaveData.setStep3();
		SaveData.setStep4();
		SaveData.setStep10();
		SaveData.setStep11();
		board = host.play(0);
		clear();
	}

	private void clear() {
		for (int col = 0; col < 10; col++) {
			for (int row = 0; row < 100; row++) {
				if (board.grid[col][row] != null) {
					board.grid[col][row].detach();
					board.grid[col][row] = null;
				}
			}
		}
	}

	private float rowY(int row) {
		return board.ceiling.getPosY() + 49 + row * Bubble.ROW_HEIGHT;
	}

	private Bubble put(int type, int col, int row) {
		Bubble bubble = board.levelMap.createBubble(type);
		bubble.setGridPos(new Point(col, row));
		bubble.setPosX(45 + 50 * col - (row % 2) * 25);
		bubble.setPosY(rowY(row));
		board.layer.add(bubble);
		board.grid[col][row] = bubble;
		return bubble;
	}

	/** Sends a bubble of the type from (x, y) with the given velocity, until it comes to rest. */
	private Bubble fly(int type, float x, float y, float vx, float vy) {
		Bubble shot = board.levelMap.createBubble(type);
		shot.setPosX(x);
		shot.setPosY(y);
		shot.setOffsetX(vx);
		shot.setOffsetY(vy);
		board.bubbleLayer.add(shot);
		shot.setAnimation(2);
		assertTrue(host.until(() -> shot.nextAnim != 2, 100));
		return shot;
	}

	@Test
	public void aShotRestsBesideWhatItHitsEvenAtTheEdges() {
		// an odd row has no cell right of column 9, so the shot goes to the row below
		put(2, 9, 1);
		Bubble shot = fly(0, 494, rowY(1), 0, -0.5f);
		assertEquals(new Point(9, 2), shot.getGridPos());
		assertEquals(495, shot.getPosX(), 0.01);

		// below and right of even column 9 is column 9 of the next row
		clear();
		put(2, 9, 0);
		shot = fly(0, 495, rowY(0) + 40, 0, -0.5f);
		assertEquals(new Point(9, 1), shot.getGridPos());
		assertEquals(470, shot.getPosX(), 0.01);

		// left of odd column 1 is even column 0 of the row below
		clear();
		put(2, 1, 1);
		shot = fly(0, 46, rowY(1), 0, -0.5f);
		assertEquals(new Point(0, 2), shot.getGridPos());
		assertEquals(shot, board.grid[0][2]);

		// reaching the ceiling snaps to the nearest cell of row 0
		clear();
		shot = fly(0, 130, board.ceiling.getPosY() + 60, 0, -20);
		assertEquals(new Point(2, 0), shot.getGridPos());
		assertEquals(145, shot.getPosX(), 0.01);
	}

	/** Hangs a row of the colour from column 3 on, and shoots that colour under its first two. */
	private int scoreOfGroup(int hanging) {
		board.scoreDigits.setValue(0);
		board.comboCount = 0;
		for (int i = 0; i < hanging; i++) {
			put(1, 2 + i, 0);
		}
		fly(1, 170, rowY(0) + 60, 0, -1);
		host.until(() -> board.grid[2][0] == null && board.grid[2 + hanging - 1][0] == null, 200);
		host.frames(20);
		return board.scoreDigits.getValue();
	}

	@Test
	public void aMatchScoresMoreForEachBubbleOfALargerGroup() {
		put(2, 9, 0);
		// three pop at 5 each, four at 10, six at 15; two and a shot do not pop
		assertEquals(15, scoreOfGroup(2));
		assertEquals(40, scoreOfGroup(3));
		assertEquals(90, scoreOfGroup(5));
		assertEquals(0, scoreOfGroup(1));
		assertNotNull(board.grid[2][0]);
	}

	@Test
	public void theFillerPutsBubblesOnlyBesideOthers() {
		Bubble origin = put(3, 4, 0);
		BoardFiller.placeBubble(8, 0, 445, rowY(0), board);
		assertTrue(board.grid[8][0].getIndex() >= 0 && board.grid[8][0].getIndex() <= 8);
		assertEquals(board.layer, board.grid[8][0].getParent());

		BoardFiller.dropBubbles(270, 600, board, origin);
		int added = 0;
		for (int col = 0; col < 10; col++) {
			Bubble bubble = board.grid[col][0];
			if (bubble != null && col != 4 && col != 8) {
				added++;
				assertTrue(board.grid[col - 1][0] != null || board.grid[col + 1][0] != null);
				assertEquals(45 + 50 * col, bubble.getPosX(), 0.01);
				assertFalse(bubble.isVisible());
			}
		}
		assertTrue(added >= 1 && added <= 3);
		assertTrue(origin.wobbling || added < 3);
		// each new bubble shows once the one flying to its place arrives
		assertTrue(host.until(() -> {
			for (Bubble[] column : board.grid) {
				if (column[0] != null && !column[0].isVisible()) {
					return false;
				}
			}
			return true;
		}, 200));
	}
}
