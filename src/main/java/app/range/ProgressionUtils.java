package app.range;

/**
 * Arithmetic for stepped integer ranges.
 */
public abstract class ProgressionUtils {

	/**
	 * Returns the last element in the range effectively reachable from [start] by repeatedly adding [step].
	 * The result is either [end], or differs from [end] by less than [step].
	 *
	 * @param start first element of the range
	 * @param end   final element of the range (not necessarily an element itself)
	 * @param step  amount to add to each iterated element (non-zero)
	 * @throws IllegalArgumentException if [step] is zero
	 */
	public static final int lastElementInRange(int start, int end, int step) {
		int last;
		if (step > 0) {
			// With start 1, end 9 and step 3, (9 - 1) mod 3 = 2, so last is 7 (1, 4, 7). When
			// start is not below end, end is returned.
			last = start < end ? end - modDifference(end, start, step) : end;
		} else if (step < 0) {
			// With start 10, end 1 and step -4, (10 - 1) mod 4 = 1, so last is 2 (10, 6, 2).
			last = start > end ? end + modDifference(start, end, -step) : end;
		} else {
			throw new IllegalArgumentException("Step is zero.");
		};
		return last;
	}

	/**
	 * Returns the last element in the range effectively reachable from [start] by repeatedly adding [step].
	 * The result is either [end], or differs from [end] by less than [step].
	 *
	 * @param start first element of the range
	 * @param end   final element of the range (not necessarily an element itself)
	 * @param step  amount to add to each iterated element (non-zero)
	 * @throws IllegalArgumentException if [step] is zero
	 */
	public static final long lastElementInRangeLong(long start, long end, long step){
		long last;
		if (step > 0) {
			last = start < end ? end - modDifferenceLong(end, start, step) : end;
		} else if (step < 0) {
			last = start > end ? end + modDifferenceLong(start, end, -step) : end;
		} else {
			throw new IllegalArgumentException("Step is zero.");
		};
		return last;
	}

	/**
	 * Calculates the difference between [a] and [b] modulo [c].
	 *
	 * @return `(a - b) mod c`, in the range `0 until c`
	 */
	private static final int modDifference(int a, int b, int c) {
		// Reducing each operand first keeps the subtraction within (-c, c), so a - b cannot
		// overflow even for extreme values.
		return mod(mod(a, c) - mod(b, c), c);
	}

	/**
	 * Calculates the difference between [a] and [b] modulo [c].
	 *
	 * @return `(a - b) mod c`, in the range `0 until c`
	 */
	private static final long modDifferenceLong(long a, long b, long c){
		return modLong(modLong(a, c) - modLong(b, c), c);
	}

	// Remainder of x / y, shifted to be non-negative for a positive y.
	private static final int mod(int x, int y) {
		// Java's % takes the sign of the dividend: -7 % 3 is -1, which is shifted to 2.
		int r = x % y;
		return r >= 0 ? r : r + y;
	}

	// Remainder of x / y, shifted to be non-negative for a positive y.
	private static final long modLong(long x, long y) {
		long r = x % y;
		return r >= 0 ? r : r + y;
	}

}
