package com.obmedex.zefit4;

import android.os.Environment;

import java.io.File;

/**
 * Fixed paths of the app's photo files and the hour / minute labels of the time pickers.
 */
public class PublicConstant {

    /**
     * Root of the shared storage; photos go to its DCIM/Camera when that exists.
     */
    public static final File FILE_PHOTO = Environment.getExternalStorageDirectory();

    /**
     * The app's own folder, made by FileUtil.createDirectory before a file is written in it.
     */
    public static final String PATH_OBMEDEX = FILE_PHOTO.getAbsolutePath() + "/Obmedex/";

    /**
     * Camera or gallery picture before cropping.
     */
    public static final String PATH_TEMP_PHOTO = PATH_OBMEDEX + "tempPhoto.jpg";

    /**
     * The cropped avatar that is shown and uploaded.
     */
    public static final String PATH_TEMP_PHOTO_SNAP = PATH_OBMEDEX + "tempPhotoSnap.jpg";

    /**
     * Camera picture taken on the avatar screen.
     */
    public static final String PATH_TEMP_PHOTO_SNAP1 = PATH_OBMEDEX + "tempPhotoSnap1.jpg";

    /**
     * Watch-face background being edited. Saved faces drop "Temp.bmp" and add the slot number
     * and ".bmp".
     */
    public static final String PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP = PATH_OBMEDEX + "watchFaceBigTemp.bmp";
    public static final String PATH_WATCH_FACE_TAKE_PHOTO_SMALL_TEMP = PATH_OBMEDEX + "watchFaceSmallTemp.bmp";

    /**
     * Prefix of the merged watch-face previews: prefix + slot number + ".bmp".
     */
    public static final String PATH_WATCH_FACE_MERGE = PATH_OBMEDEX + "watchFaceMerge";

    public static final String[] hourContent = new String[24];
    public static final String[] minuteContent = new String[60];

    static {
        for (int i = 0; i < minuteContent.length; i++) {
            String label = (i < 10 ? "0" : "") + i;
            if (i < hourContent.length) {
                hourContent[i] = label;
            }
            minuteContent[i] = label;
        }
    }
}
