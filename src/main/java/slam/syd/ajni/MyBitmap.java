/*
 * Turns a buffer of 3-byte RGB pixels into an opaque ARGB_8888 Bitmap laid out as 126 rows of 102
 * columns. convertByteToColor reads the bytes row by row, reversing each row, and places the
 * pixels into a fixed 126 by 102 grid. createMyBitmap then turns 180 degrees the bitmap built from
 * that array, so with the row reversal the net effect is a vertical flip.
 */
package slam.syd.ajni;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class MyBitmap {
	public static final int EITGHS = 126;
	public static final int TIMES = 1;
	public static final int WIDTHS = 102;

	public static Bitmap createMyBitmap(byte[] bytes,int w,int h){
		
		int[] pixels = convertByteToColor(bytes);
		if (pixels == null) {
			return null;
		}		
		Bitmap bitmap = Bitmap.createBitmap(pixels, 0, TIMES*w, TIMES*w, TIMES*h, Bitmap.Config.ARGB_8888);
		Matrix matrix = new Matrix();    
        matrix.reset();
        matrix.setRotate(180);
        // TIMES is 1, so this scale leaves the size unchanged.
        matrix.postScale(1f * TIMES, 1f * TIMES);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return bitmap;	
	}

	public static int convertByteToInt(byte data) {

		// The two nibbles give the unsigned value 0 to 255, so byte -1 yields 15*16+15 = 255.
		int heightBit = (int) ((data >> 4) & 0x0F);
		int lowBit = (int) (0x0F & data);

		return heightBit * 16 + lowBit;
	}

	public static int[] convertByteToColor(byte[] data) {
		int size = data.length;
		if (size == 0) {
			return null;
		}

		// 每个颜色用3个字节表示

		// 将byte转换为颜色数组
		int[] color = new int[size / 3];
		int k = 0;

		// each row is read from its last pixel backwards, mirroring it horizontally
		for (int i = 0; i < color.length / WIDTHS; i++) {
			// For row 1, j runs from 203 down to 102 while k runs from 0 to 101. Trailing bytes
			// that do not make a whole pixel, or pixels that do not fill a whole row, are skipped
			// and left as 0.
			for (int j = (i + 1) * WIDTHS - 1; j >= i * WIDTHS; k++, j--) {
				int r = convertByteToInt(data[j * 3]);
				int g = convertByteToInt(data[j * 3 + 1]);
				int b = convertByteToInt(data[j * 3 + 2]);
				// The top byte is fixed at 0xff, so r=255, g=0, b=0 gives 0xFFFF0000.
				color[i * WIDTHS + k] = ((0xff << 24) | (r << 16)
						| (g << 8) | b);
			}

			k = 0;
		}

		int[][] new_color = new int[EITGHS][WIDTHS];
		for (int i = 0; i < color.length; i++) {
			int row = i / WIDTHS;
			int column = i % WIDTHS;

			for (int p = 0; p < TIMES; p++) {
				for (int q = 0; q < TIMES; q++) {
					new_color[p + row * TIMES][q + column * TIMES] = color[i];
				}
			}
		}

		// The grid is always 126 by 102, or 12852 pixels, whatever the input length, and rows with
		// no data stay 0.
		color = new int[EITGHS * WIDTHS * TIMES];
		for (int i = 0; i < EITGHS; i++) {
			for (int j = 0; j < WIDTHS; j++) {
				color[i * WIDTHS * TIMES + j] = new_color[i][j];
			}
		}

		return color;
	}
}
