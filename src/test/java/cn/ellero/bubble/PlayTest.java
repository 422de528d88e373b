/*
 * Plays sub-levels on a running GameBoard through taps and frame steps, and checks the grid, the
 * score digits, the lift's y, the item counts in SaveData and the screens that follow. The helpers
 * read or reshape board.grid directly, so each test can compare board state by value before and
 * after a shot or an undo. The same tap points stand for the same controls throughout; for
 * example, a tap at (262, 920) lowers SaveData.getNumReTime and takes a shot back.
 */
package cn.ellero.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ellero.bubble.bubble.Bubble;
import cn.ellero.bubble.menu.GameOverScreen;
import cn.ellero.bubble.menu.LevelPassScreen;
import cn.ellero.bubble.menu.PauseMenu;
import cn.ellero.bubble.scene.TutorialStep6;
import cn.ellero.bubble.scene2.GameBoard;
import cn.ellero.bubble.scene2.LevelSelect;
import engine.game2d.Node;
import engine.game2d.GameRenderer;

/**
 * The play screen on the first sub-level, whose board has a pair of colour 0 at (4,2) and (5,2)
 * with one bubble hanging from them alone at (6,3), and whose first shot is colour 0.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private GameHost host;

	@Before
	public void start() {
		host = new GameHost().start();
		SaveData.setStep4();
		SaveData.setStep10();
		SaveData.setStep11();
	}

	/**
	 * Taps at the aim point and fails unless the shot has left bubbleQueue and the board is ready
	 * within 400 frames. It then runs 60 more frames so that pops and drops settle before the
	 * caller reads the grid.
	 */
	private void shoot(GameBoard board, float x, float y) {
		host.tap(x, y);
		assertTrue(host.until(() -> board.bubbleQueue.get() == null && GameHost.ready(board), 400));
		host.frames(60);
	}

	private static int bubbles(GameBoard board) {
		// Counts the filled cells over every column and row of board.grid, so a shot's effect
		// shows as a difference in the count.
		int count = 0;
		for (Bubble[] column : board.grid) {
			for (Bubble bubble : column) {
				count += bubble != null ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void aShotAtAPairOfItsColourPopsTheThreeAndDropsWhatHungFromThem() {
		SaveData.setStep3();
		GameBoard board = host.play(0);
		int before = bubbles(board);
		shoot(board, board.grid[4][2].getPosX(), board.grid[4][2].getPosY());
		assertNull(board.grid[4][2]);
		assertNull(board.grid[5][2]);
		// the dropped bubble waits up to 50 frames before it falls to the bottom
		assertTrue(host.until(() -> board.grid[6][3] == null, 200));
		assertEquals(before - 3, bubbles(board));
		// three popped at 5 points each, and the dropped one at 25
		assertEquals(40, board.scoreDigits.getValue());
	}

	/** Every cell of the board: the bubble, its colour and place, and whether it hangs in the lift. */
	private static String cells(GameBoard board) {
		StringBuilder out = new StringBuilder();
		for (Bubble[] column : board.grid) {
			for (Bubble bubble : column) {
				// Each cell is written as its identity hash, colour index and position in tenths;
				// for example, x 123.46 becomes 1235. Two strings therefore match only when the
				// very same objects sit in the same cells at nearly the same place. A "!" marks a
				// bubble that is off board.layer or has fixed set.
				out.append(bubble == null ? "-" : System.identityHashCode(bubble) + ":" + bubble.getIndex() + "@"
						+ Math.round(bubble.getPosX() * 10) + "," + Math.round(bubble.getPosY() * 10)
						+ (bubble.getParent() == board.layer && bubble.fixed == 0 ? "" : "!"));
				out.append(' ');
			}
		}
		return out.toString();
	}

	@Test
	public void undoTakesBackAShotThatPoppedAndDroppedAndPlayGoesOnFromThere() {
		SaveData.setStep3();
		SaveData.setNumReTime(1);
		GameBoard board = host.play(0);
		String before = cells(board);
		int current = board.currentBubble.getIndex();
		int next = board.nextBubble.getIndex();
		float liftY = board.layer.getPosY();
		Bubble dropped = board.grid[6][3];
		host.tap(board.grid[4][2].getPosX(), board.grid[4][2].getPosY());
		// Waits only for the pair to go and the board to be ready, without shoot's 60 settling
		// frames, so the undo lands mid-drop.
		assertTrue(host.until(() -> board.grid[4][2] == null && GameHost.ready(board), 400));
		// undone while the popped bubbles are gone and the dropped one still falls
		assertEquals(2, dropped.fixed);
		host.tap(262, 920);
		// Undo must restore the same objects, places and flags, along with the score, the lift's y
		// and both queued colours.
		assertEquals(before, cells(board));
		assertEquals(0, board.scoreDigits.getValue());
		assertEquals(liftY, board.layer.getPosY(), 0.001);
		assertEquals(current, board.currentBubble.getIndex());
		assertEquals(next, board.nextBubble.getIndex());

		// the bubbles that came back pop and drop again
		shoot(board, board.grid[4][2].getPosX(), board.grid[4][2].getPosY());
		assertNull(board.grid[4][2]);
		assertNull(board.grid[5][2]);
		assertTrue(host.until(() -> board.grid[6][3] == null, 200));
		assertEquals(40, board.scoreDigits.getValue());
	}

	@Test
	public void undoGivesBackTheColoursThatAShotAtAColourChangerTurned() {
		SaveData.setStep3();
		SaveData.setNumReTime(1);
		GameBoard board = host.play(37);
		String before = cells(board);
		// On level 37 the changer sits at (4,6), and the shot aims 10 px to its left. Afterwards
		// the changer and its neighbour at (5,6) both read index 4, until the undo puts back 13.
		Bubble changer = board.grid[4][6];
		shoot(board, changer.getPosX() - 10, changer.getPosY());
		assertEquals(4, changer.getIndex());
		assertEquals(4, board.grid[5][6].getIndex());
		host.tap(262, 920);
		assertEquals(before, cells(board));
		assertEquals(13, changer.getIndex());
	}

	@Test
	public void aShotThatMatchesNothingSticksBesideWhatItHit() {
		SaveData.setStep3();
		GameBoard board = host.play(0);
		int before = bubbles(board);
		Bubble shot = board.currentBubble;
		shoot(board, board.grid[8][2].getPosX(), board.grid[8][2].getPosY());
		assertEquals(before + 1, bubbles(board));
		// A shot aimed at the bubble at (8,2) settles one row lower, in row 3, adding one bubble
		// and no score.
		assertEquals(3, shot.getGridPos().y);
		assertEquals(shot, board.grid[shot.getGridPos().x][3]);
		assertEquals(0, board.scoreDigits.getValue());
	}

	@Test
	public void aShotBouncesOffTheWall() {
		SaveData.setStep3();
		GameBoard board = host.play(0);
		Bubble shot = board.currentBubble;
		// A tap at x 0 aims at the left wall; once leftArrow shows, the shot's x offset must be
		// positive.
		host.tap(0, 640);
		assertTrue(host.until(() -> board.leftArrow.isVisible(), 100));
		assertTrue(shot.getOffsetX() > 0);
	}

	@Test
	public void aTapOnTheNextBubbleSwapsTheTwo() {
		SaveData.setStep3();
		GameBoard board = host.play(0);
		Bubble current = board.currentBubble;
		Bubble next = board.nextBubble;
		host.tap(160, 850);
		assertTrue(host.until(() -> board.currentBubble == next && GameHost.ready(board), 200));
		assertEquals(current, board.nextBubble);
		assertEquals(160, current.getPosX(), 0.01);
	}

	@Test
	public void eachItemSpendsOneAndDoesItsWork() {
		SaveData.setStep3();
		SaveData.setNumAnchor(2);
		SaveData.setNumMultColor(2);
		SaveData.setNumReTime(2);
		SaveData.setNumV(2);
		SaveData.setNumPush(2);
		GameBoard board = host.play(0);

		host.tap(58, 920);
		assertTrue(TrajectoryGuide.drawAll);
		assertEquals(1, SaveData.getNumAnchor());
		host.tap(167, 920);
		assertEquals(20, board.currentBubble.getIndex());
		assertEquals(1, SaveData.getNumMultColor());
		host.tap(371, 920);
		assertEquals(23, board.currentBubble.getIndex());
		assertEquals(1, SaveData.getNumV());

		// the iron ball bursts what it passes and never stays; the undo brings it back
		int before = bubbles(board);
		shoot(board, 270, 100);
		assertTrue(bubbles(board) < before);
		assertFalse(board.currentBubble.getIndex() == 23);
		host.tap(262, 920);
		assertEquals(23, board.currentBubble.getIndex());
		assertEquals(1, SaveData.getNumReTime());

		float liftY = board.layer.getPosY();
		// The push must raise the lift by at least 300 within 600 frames, after which
		// digitSprites[4] reads 1, the same as the saved push count.
		host.tap(482, 920);
		assertEquals(1, SaveData.getNumPush());
		assertTrue(host.until(() -> board.layer.getPosY() <= liftY - 300, 600));
		assertEquals(1, board.digitSprites[4].getValue());
	}

	@Test
	public void clearingTheBoardShowsThePassScreenWithItsStarsAndOpensTheNextSubLevel() {
		SaveData.setStep3();
		GameBoard board = host.play(0);
		clearAllButThePair(board);
		// With the score preset to 1000, the 40-point clearing shot makes the saved integral 1040.
		board.scoreDigits.setValue(1000);
		host.tap(board.grid[4][2].getPosX(), board.grid[4][2].getPosY());
		assertTrue(host.until(() -> GameHost.find(LevelPassScreen.class) != null, 600));
		assertEquals(1040, SaveData.getLevelIntegral(0));
		assertEquals(3, SaveData.getLevelScore(0));
		assertEquals(0, SaveData.getLevelScore(1));
		assertEquals(1, SaveData.getActiveLevel());
		// the first star shows the second, the second the third
		LevelPassScreen pass = GameHost.find(LevelPassScreen.class);
		assertTrue(host.until(() -> star(pass, "lansexxhuod") != null, 100));
		assertNotNull(star(pass, "lansexxhuod1"));

		host.tap(370, 700);
		assertTrue(host.until(() -> GameHost.find(LevelSelect.class) != null, 100));
		LevelSelect map = GameHost.find(LevelSelect.class);
		assertTrue(host.until(() -> map.levelButtons[1].isVisible(), 300));
		assertEquals(0, map.levelButtons[1].getStars());
	}

	/** Leaves only the pair of colour 0 and what hangs from them, so that the first shot clears the board. */
	static void clearAllButThePair(GameBoard board) {
		// Walks a 10 by 100 grid and keeps (4,2), (5,2) and (6,3); every other bubble gets
		// detach() and its cell is set to null.
		for (int col = 0; col < 10; col++) {
			for (int row = 0; row < 100; row++) {
				Bubble bubble = board.grid[col][row];
				if (bubble != null && !(row == 2 && (col == 4 || col == 5)) && !(row == 3 && col == 6)) {
					bubble.detach();
					board.grid[col][row] = null;
				}
			}
		}
	}

	private static Node star(LevelPassScreen pass, String name) {
		// Returns the first visible child with exactly the given name, or null, so a hidden star
		// counts as absent.
		for (Object child : pass.getChildren()) {
			if (((Node) child).getName().equals(name) && ((Node) child).isVisible()) {
				return (Node) child;
			}
		}
		return null;
	}

	@Test
	public void bubblesReachingTheLineOfferARevivalAndThenEndTheGame() {
		SaveData.setStep3();
		SaveData.setStep9();
		GameBoard board = host.play(0);
		// Shifts the lift's y in one step by 675 minus levelMap.getTopY(); GameOverScreen must
		// then appear within 300 frames.
		board.layer.resetPosY(board.layer.getPosY() + 675 - board.levelMap.getTopY());
		assertTrue(host.until(() -> GameHost.find(GameOverScreen.class) != null, 300));
	}

	@Test
	public void backPausesTheBoardAndContinueResumesIt() {
		SaveData.setStep3();
		GameBoard board = host.play(0);
		host.back();
		host.frames(3);
		assertNotNull(GameHost.find(PauseMenu.class));
		float liftY = board.layer.getPosY();
		Bubble current = board.currentBubble;
		// the menu keeps the taps meant for the board under it
		host.tap(270, 300);
		host.frames(30);
		assertEquals(liftY, board.layer.getPosY(), 0.001);
		assertEquals(current, board.currentBubble);
		assertNull(board.bubbleQueue.get());

		// The tap at (270, 380) closes the menu, after which the lift's y must have grown past its
		// paused value.
		host.tap(270, 380);
		host.frames(30);
		assertNull(GameHost.find(PauseMenu.class));
		assertTrue(board.layer.getPosY() > liftY);
	}

	@Test
	public void theFirstGameExplainsTheCannonOnce() {
		// Without setStep3, the cannon tutorial appears. The board stays not ready until the tap
		// at (270, 480) closes TutorialStep6, even though isStep3 already holds while it shows.
		GameRenderer.getInstance().getScene().onInit(host.gl);
		GameRenderer.getInstance().setScene(new GameBoard().setLevel(0));
		GameBoard board = GameHost.find(GameBoard.class);
		assertTrue(host.until(() -> GameHost.find(TutorialStep6.class) != null, 800));
		assertTrue(SaveData.isStep3());
		host.frames(60);
		assertFalse(GameHost.ready(board));
		host.tap(270, 480);
		assertTrue(host.until(() -> GameHost.ready(board), 200));
		assertNull(GameHost.find(TutorialStep6.class));
	}
}
