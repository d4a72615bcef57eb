/*
 * Helpers for camera images: a hardware check, a rotate or mirror of a Bitmap, and a byte decode
 * that retries at a coarser sample size after running out of memory. The sample size is a static
 * field shared by every decode call.
 */
package com.obmedex.zefit4.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.selnorex.presenter.util.LogUtil;

public class Utils {
    public static boolean checkCameraHardware(Context context) {
        // A null context gives false instead of throwing.
        if (context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With isRotate, the x scale of -1 mirrors the image and the translate by its width brings it
     * back into view before rotating. Angle 0 returns the input untouched. On success the source
     * is recycled, so only the returned bitmap may be used. On OutOfMemoryError the source is
     * returned unchanged.
     */
    public static Bitmap rotate(Bitmap bitmap, int angle, boolean isRotate) {
        if (angle != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            if (isRotate) {
                matrix.setScale(-1, 1);
                matrix.postTranslate(bitmap.getWidth(), 0);
            }
            matrix.postRotate(angle);
            try {
                Paint paint = new Paint();
                Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                Canvas canvas = new Canvas(temp);
                canvas.drawBitmap(bitmap, matrix, paint);
                if (bitmap != null && bitmap.isRecycled() == false) {
                    bitmap.recycle();
                }
                return temp;
            } catch (OutOfMemoryError e) {
                LogUtil.i("Utils", "内存泄漏了...");
                return bitmap;
            }
        }
        return bitmap;
    }

    private static int sampleSize = 1;

    /***
     * 压缩图片
     * @param data
     * @return bit
     */
    public static Bitmap Bytes2Bitmap(byte[] data) {
        // data must not be null; an empty array gives null.
        if (data.length == 0) {
            return null;
        }
        Bitmap bit = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            LogUtil.i("test_test", "sampleSize : " + sampleSize);
            bit = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            sampleSize = 1;
        } catch (OutOfMemoryError e) {
            // Each OutOfMemoryError doubles the sample size and retries, giving 1, then 2, then 4,
            // so width and height halve each time. A success resets the size to 1.
            sampleSize *= 2;
            bit = Bytes2Bitmap(data);
        }
        return bit;
    }

}
