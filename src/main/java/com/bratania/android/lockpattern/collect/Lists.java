/*
 * Returns a new, empty raw ArrayList on each call, and Randoms uses it as scratch space.
 */
package com.bratania.android.lockpattern.collect;

import java.util.ArrayList;

public class Lists {
	public static ArrayList a() {
		return new ArrayList();
	}
}
