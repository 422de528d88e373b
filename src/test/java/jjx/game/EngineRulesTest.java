/*
 * Checks engine pieces without a running game. These are MathUtil's helpers, Node's move, fade and
 * scale animations and their listeners, the child update walk, alpha passed through draw, and
 * LoadingGate's dispatch order. Nodes are stepped by calling update once per frame and drawn into
 * a proxy GL10 that records only glColor4f's alpha. Each call reaches LoadingGate through
 * getInstance, so the gate test unregisters its layers at the end.
 */
package jjx.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import cn.ellero.bubble.callback.EmptyCallback;
import engine.game2d.Layer;
import engine.game2d.Node;
import jjx.game.commn.MathUtil;
import jjx.game.core.LoadingGate;
import jjx.game.event.SpriteListener;

/** The engine's rules: MathUtil, Node's animations and update walk, and LoadingGate's dispatch. */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {
	@Test
	public void velocityPointsAtTheTargetWithWholeDegrees() {
		// After the speed come the target and then the origin. From (10,10) to (0,0) the 45°
		// direction gives −10·cos 45° ≈ −7.07 on both axes.
		float[] v = MathUtil.velocityTowards(10, 0, 0, 10, 10);
		assertEquals(-7.07f, v[0], 0.01);
		assertEquals(-7.07f, v[1], 0.01);
		v = MathUtil.velocityTowards(10, 20, 30, 10, 10);
		assertTrue(v[0] > 0 && v[1] > 0);
		// straight up, and a slope of one half truncated to 26 degrees
		assertArrayEquals(new float[] { 0f, -10f }, MathUtil.velocityTowards(10, 5, 0, 5, 10), 0.001f);
		// From (0,0) to (20,10) the slope is 0.5 and atan gives about 26.57°; the x part must
		// match the value truncated to 26°.
		v = MathUtil.velocityTowards(10, 20, 10, 0, 0);
		assertEquals(10 * Math.cos(Math.toRadians(26)), v[0], 0.001);
		assertArrayEquals(new byte[] { 3, 0, 5 }, MathUtil.toDigits(305));
		// A negative number yields the single digit 0. randomInt(4, 0), with its bounds reversed,
		// returns 0, and the loop checks that (-2, 3) results stay within both ends.
		assertArrayEquals(new byte[] { 0 }, MathUtil.toDigits(-5));
		assertEquals(0, MathUtil.randomInt(4, 0));
		for (int i = 0; i < 200; i++) {
			int n = MathUtil.randomInt(-2, 3);
			assertTrue(n >= -2 && n <= 3);
		}
		assertEquals(2, MathUtil.indexOf(new String[] { "a", null, "c" }, "c"));
		assertEquals(-1, MathUtil.indexOf(new String[] { "a" }, null));
	}

	/** Counts the events an EmptyCallback subclass and a SpriteListener hear. */
	private static final class Heard extends EmptyCallback implements SpriteListener {
		/**
		 * onFinish and onHide are recorded as "move" and "fade", so the test can read which
		 * animation ended and in what order.
		 */
		final List<String> events = new ArrayList<String>();

		@Override
		public void onFinish() {
			events.add("move");
		}

		@Override
		public void onHide() {
			events.add("fade");
		}

		@Override
		public void onActionEnd(int tag) {
			events.add("scale " + tag);
		}

		@Override
		public void onActionCancel() {
		}
	}

	private static void frames(Node node, int count) {
		for (int i = 0; i < count; i++) {
			node.update();
		}
	}

	@Test
	public void animationsEndOnTheirTargetAndTellTheirListenerOnce() {
		Node node = new Node();
		Heard callback = new Heard();
		node.setCallback(callback);
		node.animateMove(0, 100, 50, 5, 1);
		// A 0.1 step takes the alpha to 0.5 in five frames, and the fade is expected to be heard
		// before the move.
		node.animateAlpha(0, 0.5f, 0.1f);
		frames(node, 60);
		assertEquals(100, node.getPosX(), 0.001);
		assertEquals(50, node.getPosY(), 0.001);
		assertEquals(0.5f, node.getAlpha(), 0.001);
		assertEquals(List.of("fade", "move"), callback.events);

		List<String> scaled = new ArrayList<String>();
		node.setAnimationListener(new SpriteListener() {
			public void onActionStart() {
			}

			public void onActionEnd() {
			}

			public void onActionEnd(int tag) {
				scaled.add("scale " + tag);
			}

			public void onActionCancel() {
			}
		});
		// The first argument must come back as the tag, and exactly one end must be heard.
		node.animateScale(4, 1.2f, 0.05f);
		frames(node, 20);
		assertEquals(1.2f, node.getScaleX(), 0.001);
		assertEquals(List.of("scale 4"), scaled);
	}

	@Test
	public void eachChildUpdatesOnceAFrameEvenWhenASiblingLeaves() {
		Node parent = new Node();
		int[] updates = new int[3];
		Node[] children = new Node[3];
		for (int i = 0; i < 3; i++) {
			final int index = i;
			children[i] = new Node() {
				@Override
				public void onUpdate() {
					updates[index]++;
					// Child 1 removes child 0 during the first walk. Child 2 must still update in
					// that frame, and child 0 must not update in the next.
					if (index == 1) {
						parent.removeChild(children[0], false);
					}
				}
			};
			parent.addChild(children[i]);
		}
		parent.update();
		assertArrayEquals(new int[] { 1, 1, 1 }, updates);
		parent.update();
		assertArrayEquals(new int[] { 1, 2, 2 }, updates);
	}

	@Test
	public void aFadedChildGivesItsParentsFadeBackToWhatIsDrawnAfterIt() {
		List<Float> alphas = new ArrayList<Float>();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glColor4f")) {
						alphas.add((Float) args[3]);
					}
					return null;
				});
		Node parent = new Node();
		Node faded = new Node();
		parent.addChild(faded);
		parent.addChild(new Node());
		parent.setAlpha(0.5f);
		faded.setAlpha(0.3f);
		parent.draw(gl);
		// The child's 0.3 is sent as it is, not multiplied by the parent's 0.5. The parent's 0.5
		// is sent again before the sibling, and 1 closes the draw.
		assertEquals(List.of(0.5f, 0.3f, 0.5f, 1f), alphas);
	}

	/** A layer that takes what reaches it or not, and notes the order it heard things in. */
	private static final class Listener extends Layer {
		final boolean takes;
		final List<String> heard;
		final String name;

		Listener(String name, boolean takes, List<String> heard) {
			this.name = name;
			this.takes = takes;
			this.heard = heard;
		}

		@Override
		public boolean onTouchUp(float x, float y) {
			heard.add(name);
			return takes;
		}

		@Override
		public boolean onKeyEvent(int key, KeyEvent event) {
			heard.add(name + " key");
			return takes;
		}
	}

	@Test
	public void theGateHandsInputToTheLastRegisteredFirstUntilOneTakesIt() {
		List<String> heard = new ArrayList<String>();
		Listener first = new Listener("first", true, heard);
		Listener second = new Listener("second", false, heard);
		Listener third = new Listener("third", true, heard);
		first.registerTouch();
		second.registerTouch();
		assertTrue(LoadingGate.getInstance().onTouchUp(1, 1));
		// The newest layer is asked first; it declines, so the touch moves on to first, which
		// takes it.
		assertEquals(List.of("second", "first"), heard);

		heard.clear();
		third.registerTouch();
		LoadingGate.getInstance().handleKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, 4));
		assertEquals(List.of("third key"), heard);

		heard.clear();
		LoadingGate.getInstance().setPassThrough(false);
		assertFalse(LoadingGate.getInstance().onTouchUp(1, 1));
		assertTrue(heard.isEmpty());
		LoadingGate.getInstance().setPassThrough(true);

		// After onInit, no touch reaches any of the three, which leaves the shared gate empty.
		third.onInit(null);
		second.onInit(null);
		first.onInit(null);
		LoadingGate.getInstance().onTouchUp(1, 1);
		assertTrue(heard.isEmpty());
	}
}
