package com.zendara.quota;

import android.content.Context;

import java.io.File;

/**
 * Where DataQuota keeps its record: the app's external files directory (null when there is none),
 * which is used only while external storage is mounted.
 */
final class StorageUtils {

	static File getExternalDir(Context context) {
		return context.getExternalFilesDir(null);
	}

	static boolean requiresMountedStorage() {
		return true;
	}
}
