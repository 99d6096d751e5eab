/*
 * Service that on each start runs a thread deleting files in App.getUploadDir() that have no
 * upload record of the same name, so files still awaiting AsyncUploadService are kept; it is not
 * restarted after being killed.
 */
package com.jalnovia.cm10085;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.IBinder;

import com.jalnovia.cm10085.dao.DaoMaster;
import com.jalnovia.cm10085.dao.DaoSession;
import com.jalnovia.cm10085.dao.UploadFileDao;

import java.io.File;

public class DataClearService extends Service implements Runnable {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start spawns a new thread so database and file work stays off the main thread.
		new Thread(this).start();
		return Service.START_NOT_STICKY;
	}

	// Deletes local files that no longer have a pending upload record
	public void run() {
		SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(this, "CM10085", null);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			DaoMaster dm = new DaoMaster(db);
			DaoSession ds = dm.newSession();
			UploadFileDao dao = ds.getUploadFileDao();
			File file = new File(App.getUploadDir());
			if (file.exists()) {
				File[] files = file.listFiles();
				if (files != null && files.length > 0) {
					for (File f : files) {
						if (f.isFile()) {
							// Subdirectories are skipped; matching is by file name alone.
							long count = dao.queryBuilder().where(UploadFileDao.Properties.FileName.eq(f.getName())).count();
							if (count == 0) {
								f.delete();
							}
						}
					}
				}
			}

		} finally {
			db.close();
		}
	}

}
