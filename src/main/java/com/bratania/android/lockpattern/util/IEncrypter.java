/*
 * Declares two conversions that each take a Context: a raw List to a char array, and a char array
 * back to a List.
 */
package com.bratania.android.lockpattern.util;

import android.content.Context;

import java.util.List;

public abstract interface IEncrypter {

	public abstract char[] a(Context paramContext, List paramList);

	public abstract List a(Context paramContext, char[] paramArrayOfChar);
}
