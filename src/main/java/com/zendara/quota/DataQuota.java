/*
 * Tracks daily mobile and Wi-Fi usage counters against per-network limits, with day boundaries
 * shifted eight hours ahead of UTC. load rebuilds an instance from a 22-byte status file.
 * applyConfig merges a JSON config and rewrites that file. The usage setters and getters and
 * isAllowed call resetIfNewDay first, so the counters return to zero once more than a day has
 * passed since dayStart. The listener is notified only when a config carries the packed "d" field.
 */
package com.zendara.quota;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

public final class DataQuota {
	private boolean enabled = true;
	/**
	 * The defaults equal what the file encoding gives for byte values 127 and 31: 1270<<10 =
	 * 1,300,480 = 127 × 10240, and 310<<10 = 31 × 10240.
	 */
	private int mobileLimit = 1270 << 10;
	private int wifiLimit = 310 << 10;
	private int mode = 4;
	private int packetLimit = 200;
	private int rateLevel = 1;
	private int mobileUsage = 0;
	private int wifiUsage = 0;
	private long dayStart = 0L;
	private Context context = null;
	private QuotaListener listener = null;

	private DataQuota(Context context) {
		this.context = context;
	}

	private static int readInt(byte[] bytes, int offset) {
		int result = 0;
		for (int i = 0; i < 4; ++i) {
			result += (bytes[i + offset] & 0xff) << (0x8 * i);
		}
		return result;
	}

	protected static DataQuota load(Context context) {
		DataQuota quota = new DataQuota(context);
		quota.mobileUsage = 0;
		quota.wifiUsage = 0;
		// The clock is shifted forward 8 hours and floored to a whole day in milliseconds, giving
		// the start of the current shifted day.
		quota.dayStart = (System.currentTimeMillis() + 28800000L) / 86400000L * 86400000L;
		FileInputStream inputStream = null;
		ByteArrayOutputStream buffer = null;
		try {
			inputStream = new FileInputStream(new File(getStorageDir(context) + File.separator + "data_carrier_status"));
			buffer = new ByteArrayOutputStream();
			byte[] data = new byte[0x20];
			int count;
			while (-1 != (count = inputStream.read(data))) {
				buffer.write(data, 0, count);
			}
			buffer.flush();
			data = buffer.toByteArray();
			// A file shorter than 22 bytes is ignored, and the defaults and zero usage are kept.
			if (data != null && data.length >= 22) {
				quota.enabled = 0 != data[0];
				// (data[1] × 10) << 10 multiplies by 10240, so a stored 5 gives 51,200, the
				// inverse of the division in applyConfig.
				quota.mobileLimit = data[1] * 10 << 10;
				quota.wifiLimit = data[2] * 10 << 10;
				quota.mode = data[3];
				quota.packetLimit = data[4] * 10;
				quota.rateLevel = data[5] == (byte) 1500 ? 1500 : data[5];
				long timestamp = readTimestamp(data, 14);
				// Stored usage is restored only when the stored day start lies within a day of
				// today's. Older files leave both counters at 0 and dayStart at today.
				if (quota.dayStart - timestamp < 86400000) {
					quota.dayStart = timestamp;
					quota.mobileUsage = readInt(data, 6);
					quota.wifiUsage = readInt(data, 10);
				}
			}
		} catch (Exception e) {
		} finally {
			if (buffer != null) {
				try {
					buffer.close();
				} catch (Exception e) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}
		return quota;
	}

	private static byte[] longToBytes(long value) {
		byte[] data = new byte[8];
		for (int i = 0; i < 8; ++i) {
			data[i] = (byte) (0xFFL & (value >> (0x8 * i)));
		}
		return data;
	}

	private static long readTimestamp(byte[] bytes, int offset) {
		long result = 0;
		for (int i = 0; i < 8; ++i) {
			result += (long) (bytes[i + offset] & 0xff) << (0x8 * i);
		}
		return result;
	}

	private static String getStorageDir(Context context) {
		File externalDirectory = null;
		// Processes whose uid is 1000 never use the external directory.
		if (android.os.Process.myUid() != 1000) {
			externalDirectory = StorageUtils.getExternalDir(context);
		}
		boolean mounted = false;
		try {
			mounted = "mounted".equals(Environment.getExternalStorageState());
		} catch (Exception e) {
		}
		String resultPath = null;
		// The internal files directory is used when no external directory is available, or when
		// storage is unmounted and StorageUtils.requiresMountedStorage() is true.
		if ((!mounted && StorageUtils.requiresMountedStorage()) || externalDirectory == null) {
			resultPath = context.getFilesDir().getPath();
		} else {
			resultPath = externalDirectory.getPath();
		}
		return resultPath;
	}

	/**
	 * Writes little-endian, least significant byte first, matching readInt; for example 258
	 * becomes {2, 1, 0, 0}.
	 */
	private static byte[] intToBytes(int value) {
		byte[] data = new byte[4];
		for (int i = 0; i < 4; ++i) {
			data[i] = (byte) (value >> (0x8 * i));
		}
		return data;
	}

	// day boundaries are computed in UTC+8
	private void resetIfNewDay() {
		// Reset happens once more than 86,400,000 ms have passed since dayStart. For example,
		// dayStart 0 and a shifted now of 86,400,001 set dayStart to 86,400,000 and zero both
		// counters.
		long now = System.currentTimeMillis() + 28800000L;
		if (now - dayStart > 86400000) {
			dayStart = now / 86400000L * 86400000L;
			mobileUsage = 0;
			wifiUsage = 0;
		}
	}

	protected final void setMobileUsage(int cost) {
		resetIfNewDay();
		// The counter is replaced, not added to, and negative values are clamped to 0.
		if (cost < 0) {
			cost = 0;
		}
		mobileUsage = cost;
	}

	protected final void setListener(QuotaListener listener) {
		this.listener = listener;
	}

	protected final boolean isAllowed() {
		resetIfNewDay();
		ConnectivityManager manager = (ConnectivityManager)
				this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// With no connected network, only the enabled flag decides and the limits are not checked.
		if (networkInfo == null || !networkInfo.isConnected()) {
			return this.enabled;
		}
		// Wi-Fi is checked against wifiLimit, and every other network type against mobileLimit.
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return this.enabled && wifiUsage < wifiLimit;
		} else {
			return this.enabled && mobileUsage < mobileLimit;
		}
	}

	protected final boolean applyConfig(String str) {
		boolean done = false;
		try {
			JSONObject obj = new JSONObject(str);
			if (obj.has("e")) {
				int value = obj.getInt("e");
				enabled = value != 0;
			}
			if (obj.has("d")) {
				// several limits packed into one integer as bit fields
				int code = obj.getInt("d");
				// Bit fields of "d": bits 0–6 give mobileLimit/10240, bits 7–11 give
				// wifiLimit/10240, bits 12–18 give mode, bits 19–25 give packetLimit/10, and bits
				// 26–30 give rateLevel. For example, d = 5 | (3 << 7) yields 51,200 and 30,720.
				mobileLimit = (code & 127) * 10 << 10;
				wifiLimit = ((code & 3968) >> 7) * 10 << 10;
				mode = (code & 520192) >> 12;
				packetLimit = ((66584576 & code) >> 19) * 10;
				rateLevel = (code & 2080374784) >> 26;
				// All five rate bits set (31) is expanded to 1500.
				if (rateLevel == 31) {
					rateLevel = 1500;
				}
				if (listener != null) {
					listener.onConfigChanged();
				}
			}

			// The return value is the "u" flag. A parse failure returns false but still lets the
			// file be rewritten below.
			boolean reset;
			if (obj.has("u")) {
				int resetFlag = obj.getInt("u");
				reset = resetFlag != 0;
			} else {
				reset = false;
			}
			done = reset;
		} catch (Exception e) {
		}
		FileOutputStream output = null;
		try {
			// Running the day check before serialising stops a previous day's counters from being
			// saved under today's start.
			resetIfNewDay();

			File cacheFile = new File(getStorageDir(context) + File.separator + "data_carrier_status");
			output = new FileOutputStream(cacheFile);
			byte[] usageBytes1 = intToBytes(mobileUsage);
			byte[] usageBytes2 = intToBytes(wifiUsage);
			byte[] timestampBytes = longToBytes(dayStart);
			// The layout mirrors load: byte 0 enabled, bytes 1–5 scaled limits, mode and rate,
			// bytes 6–9 mobile usage, bytes 10–13 Wi-Fi usage, and bytes 14–21 dayStart, all
			// little-endian.
			byte[] configData = new byte[22];
			configData[0] = (byte) (enabled ? 1 : 0);
			configData[1] = (byte) (mobileLimit / 10240);
			configData[2] = (byte) (wifiLimit / 10240);
			configData[3] = (byte) mode;
			configData[4] = (byte) (packetLimit / 10);
			configData[5] = (byte) rateLevel;
			configData[6] = usageBytes1[0];
			configData[7] = usageBytes1[1];
			configData[8] = usageBytes1[2];
			configData[9] = usageBytes1[3];
			configData[10] = usageBytes2[0];
			configData[11] = usageBytes2[1];
			configData[12] = usageBytes2[2];
			configData[13] = usageBytes2[3];
			configData[14] = timestampBytes[0];
			configData[15] = timestampBytes[1];
			configData[16] = timestampBytes[2];
			configData[17] = timestampBytes[3];
			configData[18] = timestampBytes[4];
			configData[19] = timestampBytes[5];
			configData[20] = timestampBytes[6];
			configData[21] = timestampBytes[7];
			output.write(configData);
		} catch (Exception e) {
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (Exception e) {
				}
			}
		}
		return done;
	}

	protected final int getMode() {
		return mode;
	}

	protected final void setWifiUsage(int wifiUsage) {
		// As with mobile usage, the value replaces the counter and negatives become 0.
		resetIfNewDay();
		if (wifiUsage < 0) {
			wifiUsage = 0;
		}
		this.wifiUsage = wifiUsage;
	}

	protected final int getPacketLimit() {
		return packetLimit;
	}

	protected final int getRateLevel() {
		return rateLevel;
	}

	protected final int getMobileUsage() {
		// Calling resetIfNewDay first stops a previous day's count from being returned.
		resetIfNewDay();
		return mobileUsage;
	}

	protected final int getWifiUsage() {
		resetIfNewDay();
		return wifiUsage;
	}
}
