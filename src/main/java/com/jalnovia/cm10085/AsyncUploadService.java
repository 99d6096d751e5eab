/*
 * Retries uploads recorded in the local CM10085 database every 300 seconds, starting one second
 * after creation. The scheduler thread only posts a message; the Handler created in onCreate then
 * runs uploadPendingFiles, which posts each recorded file from App.getUploadDir() with its remote
 * path. A record is removed when the server answers returnCode 0 or the local file is missing; any
 * other outcome keeps it for the next round. Each database call opens and closes its own
 * connection.
 */
package com.jalnovia.cm10085;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.dao.DaoMaster;
import com.jalnovia.cm10085.dao.DaoSession;
import com.jalnovia.cm10085.dao.UploadFile;
import com.jalnovia.cm10085.dao.UploadFileDao;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

import util.NetworkClient;
import util.IOUtil;

public class AsyncUploadService extends Service implements Runnable {
	private ScheduledExecutorService scheduler;
	/**
	 * Created in onCreate, so it handles messages on the main thread rather than on the scheduler
	 * thread.
	 */
	private Handler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("10085","CLEAN1");
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				uploadPendingFiles();
			}

		};
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(this, 1, 300, TimeUnit.SECONDS);

	}

	/**
	 * Uploads are asynchronous, so this closes its database as soon as the requests are queued; an
	 * exception ends the loop for this round and is logged.
	 */
	final void uploadPendingFiles() {
		Log.e("10085","CLEAN");
		SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(this, "CM10085", null);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			DaoMaster dm = new DaoMaster(db);
			DaoSession ds = dm.newSession();
			UploadFileDao dao = ds.getUploadFileDao();
			List<UploadFile> list = dao.loadAll();
			for (UploadFile file : list) {
				uploadFile(file.getFileName(), file.getRemotePath());
			}

		} catch (Exception e) {
			Log.e("IMAGE", String.valueOf(e.getMessage()), e);
		} finally {
			db.close();
		}
	}

	/**
	 * Called from response callbacks that can run after uploadPendingFiles has closed its
	 * database, so it opens its own; unique() matches at most one record by name, and no match
	 * does nothing.
	 */
	final void deleteUploadRecord(String fileName) {
		SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(this, "CM10085", null);
		SQLiteDatabase db = helper.getWritableDatabase();
		DaoMaster dm = new DaoMaster(db);
		DaoSession ds = dm.newSession();
		UploadFileDao dao = ds.getUploadFileDao();
		UploadFile u = dao.queryBuilder().where(UploadFileDao.Properties.FileName.eq(fileName)).unique();
		if (u != null) {
			dao.delete(u);
		}
		db.close();
	}

	private void uploadFile(final String fileName, String remotePath) {
		RequestParams params = new RequestParams();
		try {
			// The whole file is read into memory before the request is built.
			params.put("file", new ByteArrayInputStream(IOUtil.readBytes(new File(App.getUploadDir(), fileName))));
			params.put("fileparam", remotePath);
			NetworkClient.getHttpClient().post(NetworkClient.buildUrl("/ftpUploadServlet"), params, new TextHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, String response) {
					JSONObject result;
					try {
						result = JSONObject.parseObject(response);
					} catch (RuntimeException e) {
						Log.e("IMAGE", statusCode + String.valueOf(response), e);
						return;
					}
					// An unparsable body, a null result or a nonzero returnCode keeps the record
					// for another attempt.
					if (result != null && 0 == result.getIntValue("returnCode")) {
						deleteUploadRecord(fileName);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
					Log.e("IMAGE", statusCode + response);
				}
			});
		} catch (FileNotFoundException e) {
			// A missing local file can never be uploaded, so its record is dropped; other IO
			// errors keep it.
			deleteUploadRecord(fileName);
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		scheduler.shutdown();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (scheduler == null) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
		if (scheduler.isTerminated() || scheduler.isShutdown()) {
			scheduler.scheduleAtFixedRate(this, 1, 300, TimeUnit.SECONDS);
		}
		// Asks the system to recreate the service after it is killed.
		return Service.START_STICKY;
	}

	public void run() {
		// Runs on the scheduler thread and only hands the work to the handler.
		handler.sendEmptyMessage(0);
	}

}
