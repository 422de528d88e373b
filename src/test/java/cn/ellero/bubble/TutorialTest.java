/*
 * Opens GameBoard on sub-levels 0 to 4 with the earlier steps already set, and waits for each
 * tutorial scene. It checks that the scene freezes the lift's y, that its tap sets the next
 * SaveData step and does its item's work, and that play then resumes. holdsTheLift returns the
 * frozen y, and playGoesOn takes that y as the value the lift must pass.
 */
package cn.ellero.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ellero.bubble.bubble.Bubble;
import cn.ellero.bubble.bubble.FlyingBubble;
import cn.ellero.bubble.menu.LevelPassScreen;
import cn.ellero.bubble.scene.BonusScene;
import cn.ellero.bubble.scene.ShootScene;
import cn.ellero.bubble.scene.TutorialEndScene;
import cn.ellero.bubble.scene.TutorialScene;
import cn.ellero.bubble.scene.TutorialStep8;
import cn.ellero.bubble.scene.TutorialStep9;
import cn.ellero.bubble.scene2.GameBoard;
import engine.game2d.GameRenderer;
import engine.game2d.Node;

/**
 * The item tutorials of sub-levels 1 to 4 and the first-win tutorial: each shows once at its
 * moment, holds the lift while it shows, and its tap does what it explains.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	private GameHost host;

	@Before
	public void start() {
		host = new GameHost().start();
		SaveData.setStep3();
		SaveData.setStep4();
		SaveData.setStep10();
	}

	private GameBoard open(int level) {
		// The running scene is initialised with host.gl before the new board replaces it, as in
		// PlayTest, and the board is then looked up by class.
		GameRenderer.getInstance().getScene().onInit(host.gl);
		GameRenderer.getInstance().setScene(new GameBoard().setLevel(level));
		return GameHost.find(GameBoard.class);
	}

	/** Waits for the tutorial and checks that the lift stands still under it; gives its y. */
	private float holdsTheLift(GameBoard board, Class<? extends Node> tutorial) {
		assertTrue(host.until(() -> GameHost.find(tutorial) != null, 800));
		float y = board.layer.getPosY();
		// A y that stays within 0.001 over 300 frames counts as a frozen lift.
		host.frames(300);
		assertEquals(y, board.layer.getPosY(), 0.001);
		return y;
	}

	/** After the tutorial's tap it is gone, the board gets ready and the lift creeps on. */
	private void playGoesOn(GameBoard board, Class<? extends Node> tutorial, float y) {
		assertNull(GameHost.find(tutorial));
		// The lift rising above the frozen y shows that the creep resumed, not merely that the
		// tutorial closed.
		assertTrue(host.until(() -> GameHost.ready(board) && board.layer.getPosY() > y, 300));
	}

	@Test
	public void theAimTutorialShowsTheFullLineAndShootsNothing() {
		GameBoard board = open(1);
		float y = holdsTheLift(board, TutorialStep9.class);
		Bubble current = board.currentBubble;
		// This is the same tap that turns on TrajectoryGuide.drawAll in PlayTest. Here the current
		// bubble stays the same, which shows that nothing was fired.
		host.tap(58, 920);
		assertTrue(SaveData.isStep5());
		playGoesOn(board, TutorialStep9.class, y);
		assertEquals(current, board.currentBubble);
		assertTrue(TrajectoryGuide.drawAll);
		// an aim off the left wall shows more than the 35 dots of the short line
		host.touch(MotionEvent.ACTION_DOWN, 30, 616);
		int dots = 0;
		// Visible FlyingBubble children of bubbleLayer are counted as the dots of the aim line.
		for (Object child : board.bubbleLayer.getChildren()) {
			dots += child instanceof FlyingBubble && ((Node) child).isVisible() ? 1 : 0;
		}
		assertTrue(dots > 35);
	}

	@Test
	public void theColourTutorialGivesAColourBubble() {
		GameBoard board = open(2);
		float y = holdsTheLift(board, TutorialStep8.class);
		host.tap(167, 920);
		assertTrue(SaveData.isStep6());
		assertEquals(20, board.currentBubble.getIndex());
		playGoesOn(board, TutorialStep8.class, y);
	}

	@Test
	public void theIronTutorialGivesAnIronBall() {
		GameBoard board = open(4);
		float y = holdsTheLift(board, ShootScene.class);
		host.tap(371, 920);
		assertTrue(SaveData.isStep8());
		assertEquals(23, board.currentBubble.getIndex());
		playGoesOn(board, ShootScene.class, y);
	}

	@Test
	public void theUndoTutorialWaitsForAShotAndTakesItBack() {
		GameBoard board = open(3);
		// Sub-level 3 shows nothing before a shot: BonusScene is still absent 60 frames after the
		// board is ready with the lift at y 0 or more.
		assertTrue(host.until(() -> GameHost.ready(board) && board.layer.getPosY() >= 0, 800));
		host.frames(60);
		assertNull(GameHost.find(BonusScene.class));
		Bubble shot = board.currentBubble;
		int colour = shot.getIndex();
		host.tap(270, 300);
		float y = holdsTheLift(board, BonusScene.class);
		// The shot is in its cell while BonusScene shows; the undo tap then empties that cell and
		// gives the same colour back as current.
		assertEquals(shot, board.grid[shot.getGridPos().x][shot.getGridPos().y]);
		host.tap(262, 920);
		assertTrue(SaveData.isStep7());
		assertNull(board.grid[shot.getGridPos().x][shot.getGridPos().y]);
		assertEquals(colour, board.currentBubble.getIndex());
		assertTrue(host.until(() -> GameHost.ready(board), 300));
		host.tap(270, 300);
		assertTrue(host.until(() -> board.bubbleQueue.get() == null && GameHost.ready(board), 400));
		// Repeating the tap sends the same colour into the same cell, because the aim and the
		// board match the first shot.
		assertEquals(colour, board.grid[shot.getGridPos().x][shot.getGridPos().y].getIndex());
	}

	@Test
	public void theFirstWinIsExplainedBeforeThePassScreen() {
		GameBoard board = open(0);
		assertTrue(host.until(() -> GameHost.ready(board) && board.layer.getPosY() >= 0, 800));
		// Leaves only the colour-0 pair and the bubble hanging from it, so the tap on (4,2) clears
		// sub-level 0.
		PlayTest.clearAllButThePair(board);
		host.tap(board.grid[4][2].getPosX(), board.grid[4][2].getPosY());
		assertTrue(host.until(() -> GameHost.find(TutorialScene.class) != null, 600));
		// LevelPassScreen stays absent for 300 frames under TutorialScene and again under
		// TutorialEndScene, so each tutorial holds the pass screen back until it is tapped.
		host.frames(300);
		assertNull(GameHost.find(LevelPassScreen.class));
		host.tap(270, 480);
		host.frames(300);
		assertNotNull(GameHost.find(TutorialEndScene.class));
		assertNull(GameHost.find(LevelPassScreen.class));
		host.tap(270, 480);
		assertNull(GameHost.find(TutorialEndScene.class));
		assertTrue(host.until(() -> GameHost.find(LevelPassScreen.class) != null, 200));
		assertEquals(SaveData.getLevelScore(0), board.getStars());
		assertFalse(SaveData.getLevelIntegral(0) <= 0);
	}
}
