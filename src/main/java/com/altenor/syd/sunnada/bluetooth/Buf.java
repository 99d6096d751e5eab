/*
 * Keeps two static byte FIFO ring buffers, named word and image, shared by the whole process. Each
 * one tracks an in index, an out index and a count, and both indices wrap at the buffer size. A
 * put returns false and drops the byte when the buffer is full, and a get returns false when it is
 * empty. The clear methods reset only the indices and count.
 */
package com.altenor.syd.sunnada.bluetooth;

import android.util.Log;

public class Buf {
	private static final int MAX_WORDBUF_SIZE = 4096;
	/**
	 * 64 * 192 = 12288 bytes.
	 */
	private static final int MAX_IMAGEBUF_SIZE = 64*192;
	

	private static int wordbuf_inidx, wordbuf_outidx, wordbuf_cnt;
	private static byte[] wordbuf = new byte[MAX_WORDBUF_SIZE];

	
	/**
	 * For example, after 4096 puts with no gets, the count is 4096 and the next put returns false.
	 */
	public static boolean wordbuf_putchar(byte c) {
		if (wordbuf_cnt >= MAX_WORDBUF_SIZE) {
			Log.e("", "wordbuf overflow...");
			return false;
		} else {
			wordbuf[wordbuf_inidx++] = c;
			wordbuf_inidx %= MAX_WORDBUF_SIZE;
			wordbuf_cnt++;

			return true;
		}
	}
	

	
	public static boolean wordbuf_getchar(byte[] c) {
		if (wordbuf_cnt != 0) {
			c[0] = wordbuf[wordbuf_outidx++];
			wordbuf_outidx %= MAX_WORDBUF_SIZE;
			wordbuf_cnt--;

			return true;
		} else {
			return false;
		}
	}

	

	
	 public static void wordbuf_clr() {
		wordbuf_inidx = wordbuf_outidx = wordbuf_cnt = 0;
	}

	private static int imgbuf_inidx, imgbuf_outidx, imgbuf_cnt;
	private static byte[] imgbuf = new byte[MAX_IMAGEBUF_SIZE];
	
	
	public static boolean imgbuf_putchar(byte c) {
		if (imgbuf_cnt >= MAX_IMAGEBUF_SIZE) {
			Log.e("", "imagebuf overflow...");
			return false;
		} else {
			
			imgbuf[imgbuf_inidx++] = c;
			imgbuf_inidx %= MAX_IMAGEBUF_SIZE;
			imgbuf_cnt++;
			
			return true;
		}
	}
	

	
	public static boolean imgbuf_getchar(byte[] c) {
		if (imgbuf_cnt != 0) {
			c[0] = imgbuf[imgbuf_outidx++];
			imgbuf_outidx %= MAX_IMAGEBUF_SIZE;
			imgbuf_cnt--;

			return true;
		} else {
			return false;
		}
	}
	

	/**
	 * Returns free space, not bytes held: after 100 puts with no gets it returns 12188.
	 */
	public static int imgbuf_available() {
		return MAX_IMAGEBUF_SIZE - imgbuf_cnt;
	}
	
	public static void imgbuf_clr() {
		imgbuf_inidx = imgbuf_outidx = imgbuf_cnt = 0;
	}
}
