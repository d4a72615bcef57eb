package cn.selnorex.presenter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;

import cn.selnorex.presenter.PresenterAppContext;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Pictures of the avatar, the shared photos and the watch faces.
 */
public class ImageUtil {

    private static final String TAG = ImageUtil.class.getSimpleName();

    /**
     * Longest side a photo is decoded to for showing it.
     */
    private static final int MAX_SHOW_SIDE = 1024;

    /**
     * 读取图片文件并缩放到指定大小，不能读取时返回null
     */
    public static Bitmap getBitmap(String path, int width, int height) {
        return scale(BitmapFactory.decodeFile(path), width, height);
    }

    /**
     * 读取图片资源并缩放到指定大小
     */
    public static Bitmap getBitmap(int resId, int width, int height) {
        return scale(BitmapFactory.decodeResource(PresenterAppContext.INSTANCE.getContext().getResources(), resId), width, height);
    }

    /**
     * 缩放图片到指定大小
     */
    public static Bitmap getBitmap(Bitmap bitmap, int width, int height) {
        return scale(bitmap, width, height);
    }

    /**
     * 读取图片文件，不能读取时返回null
     */
    public static Bitmap getBitmapByImagePath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 读取图片文件并缩放到指定大小
     */
    public static Bitmap loadImg(String path, int width, int height) {
        return getBitmap(path, width, height);
    }

    /**
     * 读取图片文件并缩放到指定大小
     */
    public static Bitmap obtainImageFromPath(String path, int width, int height) {
        return getBitmap(path, width, height);
    }

    /**
     * 读取照片：大图按2的幂缩小到最长边不超过1024，并按拍摄方向转正
     */
    public static Bitmap LoadOrZoomOutImg(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SHOW_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int degree = readPictureDegree(path);
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按比例缩放
     */
    public static Bitmap big2Small(Bitmap bitmap, float scale) {
        return scale(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
    }

    /**
     * 把second画在first上（second缩放到first的大小）
     */
    public static Bitmap mergeBitmap(Bitmap first, Bitmap second) {
        Bitmap result = first.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(scale(second, first.getWidth(), first.getHeight()), 0, 0, null);
        return result;
    }

    /**
     * 生成表盘预览：slots 0 to 3 (widget icons) are drawn with their top-left at the x, y pairs of
     * xyArray; the later slots (scale, second hand, hands) cover the whole face. Null slots are
     * skipped.
     */
    public static Bitmap mergeWatchFaceC(Bitmap background, Bitmap[] bitmapArray, float[] xyArray) {
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < bitmapArray.length; i++) {
            Bitmap bitmap = bitmapArray[i];
            if (bitmap == null) {
                continue;
            }
            if (i < 4 && i * 2 + 1 < xyArray.length) {
                canvas.drawBitmap(bitmap, xyArray[i * 2], xyArray[i * 2 + 1], null);
            } else {
                canvas.drawBitmap(scale(bitmap, result.getWidth(), result.getHeight()), 0, 0, null);
            }
        }
        return result;
    }

    /**
     * 保存为24位BMP文件
     */
    public static boolean saveToBMP(Bitmap bitmap, String path) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowSize = (width * 3 + 3) / 4 * 4;
        int imageSize = rowSize * height;
        ByteBuffer buffer = ByteBuffer.allocate(54 + imageSize).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // File header, then BITMAPINFOHEADER: 24 bits, no compression.
        buffer.put((byte) 'B').put((byte) 'M').putInt(54 + imageSize).putInt(0).putInt(54);
        buffer.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24)
                .putInt(0).putInt(imageSize).putInt(2835).putInt(2835).putInt(0).putInt(0);
        int[] pixels = new int[width];
        // Rows bottom-up, pixels as blue, green, red.
        for (int y = height - 1; y >= 0; y--) {
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int pixel : pixels) {
                buffer.put((byte) pixel).put((byte) (pixel >> 8)).put((byte) (pixel >> 16));
            }
            for (int pad = width * 3; pad < rowSize; pad++) {
                buffer.put((byte) 0);
            }
        }
        return write(buffer.array(), path);
    }

    /**
     * 保存为JPEG文件
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtil.e(TAG, "saveBitmap(" + path + ") : " + e.getMessage());
            return false;
        }
    }

    /**
     * 图片像素数据（ARGB，每像素4字节）
     */
    public static byte[] getBytesByBitmap(Bitmap bitmap) {
        Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(argb.getByteCount());
        argb.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    /**
     * 图片文件缩放到指定大小后的像素数据，不能读取时返回null
     */
    public static byte[] getBytesByPhotoPath(String path, int width, int height) {
        Bitmap bitmap = getBitmap(path, width, height);
        return bitmap == null ? null : getBytesByBitmap(bitmap);
    }

    /**
     * 表盘图片数据：缩放到width x height，每像素2字节，红、绿、蓝各取高位（greenBits为5时是RGB555，
     * 为6时是RGB565），逐行自左上起；isHighByteFirst为false时低字节在前
     */
    public static byte[] rgb888ToRGB555(Bitmap bitmap, int width, int height, boolean isHighByteFirst, int greenBits) {
        Bitmap scaled = scale(bitmap, width, height);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] bytes = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int red = (pixel >> 19) & 0x1F;
            int green = (pixel >> (16 - greenBits)) & ((1 << greenBits) - 1);
            int blue = (pixel >> 3) & 0x1F;
            int value = (red << (5 + greenBits)) | (green << 5) | blue;
            bytes[i * 2] = (byte) (isHighByteFirst ? value >> 8 : value);
            bytes[i * 2 + 1] = (byte) (isHighByteFirst ? value : value >> 8);
        }
        return bytes;
    }

    /**
     * 读取照片的拍摄方向（0、90、180、270）
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "readPictureDegree(" + path + ") : " + e.getMessage());
            return 0;
        }
    }

    /**
     * 把照片文件旋转angle度后存回，并让相册看到它
     */
    public static void rotatoin(int angle, String path, Context context) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        if (angle % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            saveBitmap(bitmap, path);
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    private static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static boolean write(byte[] bytes, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "write(" + path + ") : " + e.getMessage());
            return false;
        }
    }
}
