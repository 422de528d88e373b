/*
 * Checks LevelPack against a small hand-made text cell by cell, then reads the shipped assets
 * through the started activity for all 96 sub-levels, and finally runs a LevelMap against a live
 * board from GameHost.play to see which colour each next shot takes.
 */
package cn.ellero.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ellero.bubble.bubble.Bubble;
import cn.ellero.bubble.scene2.GameBoard;

/** The level files: boards in LevelPack's pages, and shot sequences in LevelMap's lines. */
@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {
	@Test
	public void boardsArePagesOfRowsWhereOddRowsStartOneCellIn() {
		// Two pages split by the blank line; the odd row "ab-cdefgh" starts at column 1, so 'a'
		// lands at column 1 as 10, '-' at column 3 as -1 and 'h' at column 9 as 17, while row 2 is
		// absent and reads -1.
		byte[] text = "0123456789\nab-cdefgh\n\n55\n".getBytes();
		byte[][] page = new LevelPack(text, 0).getCurrentPage();
		assertEquals(9, page[9][0]);
		assertEquals(-1, page[0][1]);
		assertEquals(10, page[1][1]);
		assertEquals(-1, page[3][1]);
		assertEquals(17, page[9][1]);
		assertEquals(-1, page[0][2]);
		// Page 0 has a page after it, so its next index is 1; page 1 is the last, so its next is
		// -1 and it displays as 2.
		assertEquals(1, new LevelPack(text, 0).getNextIndex());

		LevelPack second = new LevelPack(text, 1);
		assertEquals(5, second.getCurrentPage()[1][0]);
		assertEquals(-1, second.getCurrentPage()[2][0]);
		assertEquals(-1, second.getNextIndex());
		assertEquals(2, second.getDisplayNumber());
		// An index past both pages falls back to 0, and a text with only a blank page yields no
		// page at all.
		assertEquals(0, new LevelPack(text, 7).getIndex());
		assertNull(new LevelPack(" \n".getBytes(), 0).getCurrentPage());
	}

	@Test
	public void everySubLevelHasABoardAndShots() throws java.io.IOException {
		GameHost host = new GameHost().start();
		byte[] boards = read(host, "boards.txt");
		// Each sub-level needs a first cell that is filled, and a file shotN.txt whose first line
		// starts with "shotN," followed by more than ten lines.
		for (int level = 0; level < 96; level++) {
			LevelPack pack = new LevelPack(boards, level);
			assertEquals(level, pack.getIndex());
			assertTrue(pack.getCurrentPage()[0][0] >= 0);
			String[] shots = new String(read(host, "shot" + level + ".txt")).split("\n");
			assertTrue(shots[0].startsWith("shot" + level + ","));
			assertTrue(shots.length > 10);
		}
	}

	private static byte[] read(GameHost host, String name) throws java.io.IOException {
		try (java.io.InputStream in = host.main.getAssets().open(name)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void shotsFollowTheLinesThenTheColoursLeftOnTheBoard() {
		GameHost host = new GameHost().start();
		SaveData.setStep3();
		SaveData.setStep4();
		SaveData.setStep10();
		GameBoard board = host.play(0);
		// The first line is a header and is never shot; the shots come from 4, 9 and 2 in turn.
		LevelMap map = new LevelMap("t,3,10\n4\n9\n2".getBytes(), board);
		assertEquals(4, map.createNextBubble().getIndex());
		// colours past 8 become 0, and rewind gives the last line again
		assertEquals(0, map.createNextBubble().getIndex());
		map.rewind();
		assertEquals(0, map.createNextBubble().getIndex());
		assertEquals(2, map.createNextBubble().getIndex());

		// With the lines used up and the grid emptied, the next shot is 0; once a colour-6 bubble
		// and a type-21 one hang in row 0, every shot is 6, so type 21 is not offered as a colour.
		for (int col = 0; col < 10; col++) {
			for (int row = 0; row < 100; row++) {
				board.grid[col][row] = null;
			}
		}
		assertEquals(0, map.createNextBubble().getIndex());
		Bubble left = map.createBubble(6);
		left.setGridPos(new Point(3, 0));
		board.grid[3][0] = left;
		board.grid[4][0] = map.createBubble(21);
		for (int i = 0; i < 5; i++) {
			assertEquals(6, map.createNextBubble().getIndex());
		}
		assertEquals(5, LevelMap.getBaseScore(8));
		assertEquals(30, LevelMap.getBaseScore(9));
		assertEquals(8, LevelMap.toColorIndex(17));
		assertEquals(18, LevelMap.toColorIndex(18));
	}
}
