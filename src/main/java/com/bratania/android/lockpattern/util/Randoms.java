/*
 * Produces random ints from one shared Random. a() draws below a bound taken from
 * System.nanoTime() modulo 2147483647. a(int) reduces that value modulo n and returns 0 when n is
 * 0 or less. a(lo, hi) returns lo..hi-1 in shuffled order, and b(n) shuffles 0..n-1.
 */
package com.bratania.android.lockpattern.util;

import com.bratania.android.lockpattern.collect.Lists;

import java.util.List;
import java.util.Random;

public class Randoms {
	private static final Random a = new Random();

	public static int a() {
		return a.nextInt((int) (System.nanoTime() % 2147483647L));
	}

	public static int a(int paramInt) {
		if (paramInt > 0) {
			return a() % paramInt;
		}
		return 0;
	}

	public static int[] a(int paramInt1, int paramInt2) {
		int[] rangeShuffled = null;
		// For example, a(3, 6) fills the list with [3, 4, 5], then three times removes a random
		// index into the shrinking list, giving something like [5, 3, 4].
		if (paramInt2 <= paramInt1) {
			rangeShuffled = new int[0];
		} else {
			List localList = Lists.a();
			for (int i = paramInt1; i < paramInt2; i++)
				localList.add(Integer.valueOf(i));
			rangeShuffled = new int[localList.size()];
			// Pick the remaining values one at a time in random order
			for (int j = 0; j < rangeShuffled.length;j++) {
				int k = a(localList.size());
				rangeShuffled[j] = ((Integer) localList.get(k)).intValue();
				localList.remove(k);
			}
		}
		return rangeShuffled;
	}

	public static int[] b(int paramInt) {
		return a(0, paramInt);
	}
}
