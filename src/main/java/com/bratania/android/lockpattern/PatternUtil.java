/*
 * Starts LockPatternActivity and keeps pattern state in the app's default SharedPreferences.
 * a(Activity) starts it with action LockPatternActivity.a and request code a (1). a(char[],
 * Activity) starts it with action LockPatternActivity.b and request code b (2), passing the
 * pattern under extra f and true under extra j. The pattern is saved as a string under key c, and
 * a boolean flag is saved under key d. Every method reads the static fields c and d at call time,
 * so readers and writers must see the same key values.
 */
package com.bratania.android.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PatternUtil {
	/**
	 * The caller's onActivityResult receives results under this code.
	 */
	public static int a = 1;
	public static int b = 2;
	public static String c = "LOCK-PATTERN";
	public static String d = "GUIDE-PATTERN";

	public static void a(Activity activity) {
		Intent intent = new Intent(LockPatternActivity.a, null, activity,
				LockPatternActivity.class);
		activity.startActivityForResult(intent, a);
	}

	public static void a(char[] paramArrayOfChar,
			Activity activity) {
		Intent localIntent = new Intent(LockPatternActivity.b, null, activity,
				LockPatternActivity.class);
		localIntent.putExtra(LockPatternActivity.f, paramArrayOfChar);
		localIntent.putExtra(LockPatternActivity.j, true);
		activity.startActivityForResult(localIntent, b);
	}

	public static void a(char[] paramArrayOfChar, Context ctx) {
		SharedPreferences localSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// apply() updates the in-memory preferences at once and writes them to disk in the
		// background.
		localSharedPreferences.edit()
				.putString(c, new String(paramArrayOfChar)).apply();
	}

	public static boolean a(Context ctx) {
		SharedPreferences localSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// This returns false until b(Context) has run at least once.
		return localSharedPreferences.getBoolean(d, false);
	}

	public static void b(Context ctx) {
		SharedPreferences localSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		localSharedPreferences.edit().putBoolean(d, true).apply();
	}

	public static void c(Context ctx) {
		SharedPreferences localSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		localSharedPreferences.edit().putString(c, "").apply();
	}

	public static char[] d(Context ctx) {
		SharedPreferences localSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// The "" default covers a missing key and the value written by c(Context), and both give a
		// length-0 array.
		String tmpPatternStr = localSharedPreferences.getString(c, "");
		char[] tmpPatern = tmpPatternStr.toCharArray();
		return tmpPatern;
	}
}
