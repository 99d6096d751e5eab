package util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap processing methods
 */
public class BitmapUtils {

    /**
     * Crop and rotate clockwise
     *
     * @param source The bitmap to crop rotate
     * @param rect   The relative rectangle to crop
     * @return A cropped rotated copy of source.
     */
    public static Bitmap cropAndRotateRight(Bitmap source, Rect rect) {
        Matrix matrix = new Matrix();
        final int w = rect.width();
        final int h = rect.height();
        matrix.postRotate(90);
        try {
            return Bitmap.createBitmap(source, rect.left, rect.top, w, h, matrix, true);
        } finally {
            recycleBitmap(source);
        }
    }

    /**
     * Crop and rotate anticlockwise
     *
     * @param source The bitmap to crop rotate
     * @param rect   The relative rectangle to crop
     * @return A cropped rotated copy of source.
     */
    public static Bitmap cropAndRotateLeft(Bitmap source, Rect rect) {
        Matrix matrix = new Matrix();
        final int w = rect.width();
        final int h = rect.height();
        matrix.postRotate(-90);
        try {
            return Bitmap.createBitmap(source, source.getWidth()-rect.right, source.getHeight() - rect.bottom, w, h, matrix, true);
        } finally {
            recycleBitmap(source);
        }
    }

    /**
     * Rotate the given bitmap
     *
     * @param source The image to rotate
     * @param angle  rotates angle
     * @return A rotated copy of source
     */
    public static Bitmap rotate(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        Bitmap rotated = null;
        try {
            rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            return rotated;
        } finally {
            if (rotated != source) {
                recycleBitmap(source);
            }
        }
    }

    public static int getSizeInBytes(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    // Only scales down; a factor of 1 or more returns the bitmap unchanged.
    public static Bitmap scale(Bitmap bitmap, final float scaleFactor) {
        if (scaleFactor >= 1.0f) {
            return bitmap;
        }
        try {
            return Bitmap.createScaledBitmap(bitmap,
                    (int) (bitmap.getWidth() * scaleFactor),
                    (int) (bitmap.getHeight() * scaleFactor),
                    true);
        } finally {
            recycleBitmap(bitmap);
        }
    }

    /**
     * Down scale a bitmap to a maximum dimension
     *
     * @param bitmap     The bitmap to scale
     * @param maxDimension The maximum side of the resulting image.
     * @return A down scaled copy of bitmap.
     */
    public static Bitmap scaleToMax(Bitmap bitmap, final int maxDimension) {
        float scaleFactor = (float) maxDimension / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return scale(bitmap, scaleFactor);
    }

    public static void compressToFile(Bitmap bitmap, File outFile, int maxSizeBytes) throws IOException {
        int quality = 100;
        int bitmapSizeBytes = getSizeInBytes(bitmap);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (bitmapSizeBytes > maxSizeBytes && quality > 5) {
            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            out.reset();
            /*
             * Here we lower the JPEG quality by 5 each time until the
             * resulting image size is less then the maximum bytes size. This
             * causes a ripple effect of encode, compress, encode which could be
             * a little slow
             */
            quality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bitmapSizeBytes = out.size();
        }
        if (out.size() == 0) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        PrefixedFileUtil.writeWithHeader( outFile, out.toByteArray() );
        recycleBitmap(bitmap);

    }

    public static void compressToFileAndRecycle(Bitmap bitmap, File outFile, int maxSizeBytes, boolean toRecycle) throws IOException {
        int quality = 100;
        int bitmapSizeBytes = getSizeInBytes(bitmap);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (bitmapSizeBytes > maxSizeBytes && quality > 5) {
            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            out.reset();
            quality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bitmapSizeBytes = out.size();
        }
        if (out.size() == 0) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        PrefixedFileUtil.writeWithHeader( outFile, out.toByteArray() );
        if (toRecycle) {
            recycleBitmap(bitmap);
        }
    }

    public static InputStream compressToStream(final Bitmap bitmap, final int maxSizeBytes) throws IOException {
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        do {
            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 5;
        } while (out.size() > maxSizeBytes && quality > 5);
        return new ByteArrayInputStream(out.toByteArray());
    }

    public static byte[] compressToBytes(final Bitmap bitmap, final int maxSizeBytes) throws IOException {
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        do {
            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 5;
        } while (out.size() > maxSizeBytes && quality > 5);
        return out.toByteArray();
    }

    public static byte[] toPngBytes(final Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Decodes one NV21 preview frame of camera (at its current preview size) into a bitmap.
     */
    public static Bitmap decodePreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int w = size.width;
        final int h = size.height;
        int[] argb = new int[w * h];
        for (int j = 0; j < h; j++) {
            // NV21: the Y plane, then V and U interleaved for each 2x2 block
            int uvRow = w * h + (j >> 1) * w;
            for (int i = 0; i < w; i++) {
                int y = Math.max(0, (data[j * w + i] & 0xff) - 16);
                int v = (data[uvRow + (i & ~1)] & 0xff) - 128;
                int u = (data[uvRow + (i & ~1) + 1] & 0xff) - 128;
                int r = clamp((1192 * y + 1634 * v) >> 10);
                int g = clamp((1192 * y - 833 * v - 400 * u) >> 10);
                int b = clamp((1192 * y + 2066 * u) >> 10);
                argb[j * w + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }

    public static void recycleBitmap(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

}
