/*
 * Static helpers for random numbers, string lookup, splitting a number into decimal digits, and a
 * velocity between two points. A single shared Random backs randomInt.
 */
package jjx.game.commn;

import java.util.Random;

public final class MathUtil {
	private static Random random = new Random();
	public static boolean enabled = true;

	public static float randomFloat() {
		return (float) Math.random();
	}

	public static int randomInt(int min, int max) {
		// A max of 0 returns 0 whatever min is; otherwise min 2 and max 5 give nextInt modulo 4,
		// plus 2.
		return max == 0 ? 0 : Math.abs(random.nextInt()) % (max - min + 1) + min;
	}

	public static int indexOf(String[] values, String value) {
		if (values != null && value != null) {
			for (int i = 0; i < values.length; ++i) {
				if (value.equals(values[i])) {
					return i;
				}
			}

			return -1;
		} else {
			return -1;
		}
	}

	public static final byte[] toDigits(long number) {
		// Negative input is clamped to 0, so -7 yields {0}, and 305 yields {3, 0, 5}, most
		// significant digit first.
		String text = String.valueOf(number < 0L ? 0L : number);
		int length = text.length();
		byte[] digits = new byte[length];

		for (int i = 0; i < length; ++i) {
			digits[i] = (byte) Integer.parseInt(text.substring(i, i + 1));
		}

		return digits;
	}

	public static float[] velocityTowards(float speed, float fromX, float fromY, float toX, float toY) {
		// The angle is cut to whole degrees before cos and sin, so the components change in
		// 1-degree steps.
		double angle = (int) Math.toDegrees(
				Math.atan(Math.abs(fromY - toY) / Math.abs(fromX - toX)));
		float velocityX = (float) (speed * Math.cos(Math.toRadians(angle)));
		float velocityY = (float) (speed * Math.sin(Math.toRadians(angle)));
		float[] velocity = new float[] { velocityX, velocityY };
		// Each component's sign comes from comparing coordinates: it is negative when the from
		// value is smaller than the to value, and positive otherwise.
		if (fromX < toX) {
			velocity[0] = -Math.abs(velocity[0]);
		} else {
			velocity[0] = Math.abs(velocity[0]);
		}

		if (fromY < toY) {
			velocity[1] = -Math.abs(velocity[1]);
		} else {
			velocity[1] = Math.abs(velocity[1]);
		}

		return velocity;
	}
}
