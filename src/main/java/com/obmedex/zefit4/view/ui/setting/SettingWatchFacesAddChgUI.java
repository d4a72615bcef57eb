/*
 * Lets the user build a custom watch face from a wallpaper, a taken photo and a widget overlay,
 * then store it in one of ten numbered slots. Most actions set grantedPermissionType and call
 * openPermissionWriteStorge. grantedWriteStorgeDetail switches on that number to show a preview,
 * write temporary BMPs, open the widget page or save. initData picks the number from whether a
 * bundle was passed and which page was last shown, so coming back from the photo or wallpaper
 * pages refreshes the preview. Saving goes through saveTempPhoto, which files the big and small
 * temporary images and a merged preview into the lowest free slot unless an identical picture is
 * already stored.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.presenter.util.FileUtil;
import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.sp.SPManager;

import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import java.io.File;
import java.util.Arrays;

/**
 * 手表表面编辑页面,用户可全自定义表面
 */
public class SettingWatchFacesAddChgUI extends BaseUI {

    private String TAG = SettingWatchFacesAddChgUI.class.getSimpleName();

    @BindView(R.id.clv_setting_watch_face_custom_img) ImageView clv_setting_watch_face_custom_img;
    @BindView(R.id.setting_watch_face_custom_photo) ImageView setting_watch_face_custom_photo;
    @BindView(R.id.setting_watch_face_custom_widget) ImageView setting_watch_face_custom_widget;
    @BindView(R.id.iv_setting_watch_face_custom_wallpaper) ImageView iv_setting_watch_face_custom_wallpaper;
    @BindView(R.id.tv_setting_watch_faces_save) TextView tv_setting_watch_faces_save;
    /**
     * Eighteen wallpaper resources, indexed 0 to 17 by the stored "watch_face_wallpaper_index"
     * value.
     */
    private int[] wallpaperArray = {
            R.mipmap.setting_watch_face_wallpaper_00,
            R.mipmap.setting_watch_face_wallpaper_01,
            R.mipmap.setting_watch_face_wallpaper_02,
            R.mipmap.setting_watch_face_wallpaper_03,
            R.mipmap.setting_watch_face_wallpaper_04,
            R.mipmap.setting_watch_face_wallpaper_05,
            R.mipmap.setting_watch_face_wallpaper_06,
            R.mipmap.setting_watch_face_wallpaper_07,
            R.mipmap.setting_watch_face_wallpaper_08,
            R.mipmap.setting_watch_face_wallpaper_09,
            R.mipmap.setting_watch_face_wallpaper_10,
            R.mipmap.setting_watch_face_wallpaper_11,
            R.mipmap.setting_watch_face_wallpaper_12,
            R.mipmap.setting_watch_face_wallpaper_13,
            R.mipmap.setting_watch_face_wallpaper_14,
            R.mipmap.setting_watch_face_wallpaper_15,
            R.mipmap.setting_watch_face_wallpaper_16,
            R.mipmap.setting_watch_face_wallpaper_17
    };

    public SettingWatchFacesAddChgUI(Context context) {
        super(context);
    }

    @Override public String getID() {
        return "SETTING_WATCH_FACES_ADD_CHG";
    }

    @Override public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_watch_faces_add_chg, null);
        ButterKnife.bind(this, middle);
    }

    @Override public void initData() {
        // Without a bundle, a leftover big temporary photo takes priority and type 0 shows it.
        // Otherwise the stored wallpaper is shown directly.
        if (bundle == null) {
            File tempPhotoBigFile = new File(PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP);
            if (tempPhotoBigFile.exists()) {
                grantedPermissionType = 0;
                openPermissionWriteStorge();
            } else {
                //Setting Wallpaper
                int curWallpaper = (int) pvSpCall.getSPValue("watch_face_wallpaper_index", 2);
                // The default-value sentinel means no wallpaper was ever stored, so the first
                // entry is shown.
                if (curWallpaper == SPManager.DEFAULT_INT_VALUE) {
                    curWallpaper = 0;
                }
                clv_setting_watch_face_custom_img.setImageResource(wallpaperArray[curWallpaper]);
            }
        } else {
            // With a bundle, type 2 is used when lastUI names the wallpaper page and type 1
            // otherwise, so the matching branch refreshes the preview.
            if (UIManager.INSTANCE.lastUI.equals(SettingWatchFacesAddChgWallpaperUI.class.getSimpleName())) {
                grantedPermissionType = 2;
                openPermissionWriteStorge();
            } else {
                grantedPermissionType = 1;
                openPermissionWriteStorge();
            }
        }
    }

    @Override public void setOnClickListener() {
        setting_watch_face_custom_photo.setOnClickListener(this);
        setting_watch_face_custom_widget.setOnClickListener(this);
        iv_setting_watch_face_custom_wallpaper.setOnClickListener(this);
        tv_setting_watch_faces_save.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_watch_face_custom_photo:
                //拍照
                UIManager.INSTANCE.changeUI(SettingWatchFacesAddChgPhotoUI.class, false);
                break;
            // The widget page works from the temporary photos, so this goes through the permission
            // step as type 3 instead of switching pages directly.
            case R.id.setting_watch_face_custom_widget:
                //小部件
                grantedPermissionType = 3;
                openPermissionWriteStorge();
                break;
            case R.id.iv_setting_watch_face_custom_wallpaper:
                //改变壁纸
                UIManager.INSTANCE.changeUI(SettingWatchFacesAddChgWallpaperUI.class, false);
                break;
        }
    }


    /**
     * Saving needs write storage, so this only sets type 4. The real work happens in
     * grantedWriteStorgeDetail.
     */
    @Override public void goSave(TextView tv_setting_watch_faces_edit, TextView tv_setting_watch_faces_save) {
        grantedPermissionType = 4;
        openPermissionWriteStorge();
    }


    /**
     * Returns to the home page and passes on the bundle this page received, which may be null.
     */
    @Override public void goBack() {
        UIManager.INSTANCE.changeUI(SettingWatchFacesHomePageUI.class, bundle, false);
    }

    /**
     * 保存当前编辑的表面图片到第一个空位
     *
     * @return 返回是否保存
     */
    private boolean saveTempPhoto() {
        String pathBig = PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP;
        String pathSmall = PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_SMALL_TEMP;
        String pathMerge = PublicConstant.PATH_WATCH_FACE_MERGE;
        // Removing "Temp.bmp" turns each temporary path into a slot prefix, so slot 3 becomes the
        // prefix followed by "3.bmp". This works only while the constants end that way.
        pathBig = pathBig.replace("Temp.bmp", "");
        pathSmall = pathSmall.replace("Temp.bmp", "");
        String key = "watch_face_xy";


        // The new photo gets the same pointer overlay as the stored big slot files before its CRC
        // is taken, and is written out and read back the same way.
        Bitmap crcBitmap = ImageUtil.mergeBitmap(ImageUtil.getBitmap(PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP, 240, 240),
                ImageUtil.getBitmap(R.mipmap.setting_watch_face_widget_pointer, 240, 240));
        // The merged bitmap passes through a temporary Crc.bmp file, which is deleted straight
        // after being read back as 240x240 bytes.
        File crcFile = new File(pathBig + "Crc.bmp");
        ImageUtil.saveToBMP(crcBitmap, crcFile.getAbsolutePath());
        byte[] tempPhotoBytes = ImageUtil.getBytesByPhotoPath(crcFile.getAbsolutePath(), 240, 240);
        crcFile.delete();
        // Only bytes 0 and 1 of the CRC-16 result go into the long that is compared below.
        long newCRC = OtaUtil.bytesToLong(OtaUtil.crc16(tempPhotoBytes), 0, 1);

        File file1 = null;
        File file2 = null;
        File file3 = null;
        int saveTempIndex = -1;
        //查找第一个空位,并检查是否已有相同的图片
        for (int i = 1; i <= 10; i++) {
            file1 = new File(pathBig + i + ".bmp");
            file2 = new File(pathSmall + i + ".bmp");
            file3 = new File(pathMerge + i + ".bmp");

            String value = (String) pvSpCall.getSPValue(key + i, 1);
            // A slot counts as free if any of its big, small or merged files is missing, or if its
            // "watch_face_xy" preference is empty. Only the lowest free slot is kept.
            if (!file1.exists() || !file2.exists() || !file3.exists() || TextUtils.isEmpty(value)) {
                if (saveTempIndex == -1) {
                    saveTempIndex = i;
                }
                continue;
            }
            //不为空的情况,计算豫备文件crc与现有文件crc对比
            byte[] photoByte = ImageUtil.getBytesByPhotoPath(file1.getAbsolutePath(), 240, 240);
            byte[] photoCRC = OtaUtil.crc16(photoByte);
            long lCRC = OtaUtil.bytesToLong(photoCRC, 0, 1);
            LogUtil.i(TAG, "newCRC : " + newCRC + " lCRC : " + lCRC);
            // An equal CRC counts as the same picture, and the method returns before anything is
            // written.
            if (newCRC == lCRC) {
                //有相同的图片..
                LogUtil.i(TAG, "有相同的图片了...");
                return false;
            }
        }
        //保存到第一个空位
        if (saveTempIndex != -1) {
            file1 = new File(pathBig + saveTempIndex + ".bmp");
            file2 = new File(pathSmall + saveTempIndex + ".bmp");
            file3 = new File(pathMerge + saveTempIndex + ".bmp");
            // Nineteen 0xff entries followed by one 0x00. This becomes the slot's "watch_face_xy"
            // value.
            int[] pointArray = new int[20];
            pointArray[0] = 0xff;
            pointArray[1] = 0xff;
            pointArray[2] = 0xff;
            pointArray[3] = 0xff;
            pointArray[4] = 0xff;
            pointArray[5] = 0xff;
            pointArray[6] = 0xff;
            pointArray[7] = 0xff;
            pointArray[8] = 0xff;
            pointArray[9] = 0xff;
            pointArray[10] = 0xff;
            pointArray[11] = 0xff;
            pointArray[12] = 0xff;
            pointArray[13] = 0xff;
            pointArray[14] = 0xff;
            pointArray[15] = 0xff;
            pointArray[16] = 0xff;
            pointArray[17] = 0xff;
            pointArray[18] = 0xff;
            pointArray[19] = 0x00;

            // The merged preview is built from the temp photo before the pointer overlay is saved
            // over that photo below. So file3 holds the photo over the merge background, without
            // the pointer.
            Bitmap bitmap = ImageUtil.getBitmap(R.mipmap.setting_watch_face_merge_bg, 240, 240);
            Bitmap bitmap1 = ImageUtil.getBitmap(PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP, 240, 240);
            bitmap = ImageUtil.mergeBitmap(bitmap1, bitmap);
            ImageUtil.saveToBMP(bitmap, file3.getAbsolutePath());


            Bitmap bitmap2 = ImageUtil.getBitmap(PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP, 240, 240);
            bitmap1 = ImageUtil.getBitmap(R.mipmap.setting_watch_face_widget_pointer, 240, 240);
            bitmap2 = ImageUtil.mergeBitmap(bitmap2, bitmap1);
            // The big temp file is overwritten with the pointer version and then scaled by 0.75
            // into the small temp file. Both files are then moved into the slot with renameTo.
            ImageUtil.saveToBMP(bitmap2, PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP);
            bitmap2 = ImageUtil.big2Small(bitmap2, 0.75f);
            ImageUtil.saveToBMP(bitmap2, PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_SMALL_TEMP);

            File tempPhoto = new File(PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP);
            File tempPhotoBlur = new File(PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_SMALL_TEMP);
            tempPhoto.renameTo(file1);
            tempPhotoBlur.renameTo(file2);
            //更新PointArray
            String pointStr = Arrays.toString(pointArray).replace("[", "").replace("]", "").replace(" ", "");
            pvSpCall.setSPValue(key + saveTempIndex, pointStr);
            LogUtil.i(TAG, "202-key + saveIndex:" + saveTempIndex + ",pointStr:" + pointStr);
        }
        // True only when a slot was chosen and all three slot files exist, which also catches a
        // renameTo that returned false. With -1, the && stops before the file checks are reached.
        return saveTempIndex != -1 && file1.exists() && file2.exists() && file3.exists();
    }

    @Override public void grantedWriteStorgeDetail() {
        switch (grantedPermissionType) {
            // Creates the app directory and checks the temp photos against the current wallpaper,
            // then opens the widget page without a bundle.
            case 3:
                FileUtil.createDirectory(PublicConstant.PATH_OBMEDEX);
                AppUtil.checkTempPhoto((int) pvSpCall.getSPValue("watch_face_wallpaper_index", 2), wallpaperArray);
                UIManager.INSTANCE.changeUI(SettingWatchFacesAddChgWidgetUI.class, false);
                break;
            case 4:
                //文件夹创建
                FileUtil.createDirectory(PublicConstant.PATH_OBMEDEX);
                //检查临时图片
                boolean isOk = AppUtil.checkTempPhoto((int) pvSpCall.getSPValue("watch_face_wallpaper_index", 2), wallpaperArray);
                //保存图片到内部存储,并且回到上一页
                isOk = isOk && saveTempPhoto();
                if (isOk) {
                    goBack();
                    return;
                }
                Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
                break;
            // Type 0 previews the leftover big temporary photo.
            case 0:
                String big = PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP;
                clv_setting_watch_face_custom_img.setImageBitmap(ImageUtil.getBitmapByImagePath(big));
                break;

            case 2:
                FileUtil.createDirectory(PublicConstant.PATH_OBMEDEX);
                int curWallpaper = (int) pvSpCall.getSPValue("watch_face_wallpaper_index", 2);
                // A default or out-of-range index leaves the preview and the temp files untouched.
                // A valid index shows that wallpaper and overwrites both temp files with it at
                // 240x240 and 180x180, replacing any earlier photo.
                if (!(curWallpaper == SPManager.DEFAULT_INT_VALUE || curWallpaper >= wallpaperArray.length || curWallpaper < 0)) {
                    //已经改过Wallpaper
                    int wallpaperId = wallpaperArray[curWallpaper];
                    clv_setting_watch_face_custom_img.setImageResource(wallpaperId);
                    //改变对应的本地图片
                    Bitmap bitmap = ImageUtil.getBitmap(wallpaperId, 240, 240);
                    Bitmap bitmapBlur = ImageUtil.getBitmap(wallpaperId, 180, 180);
                    ImageUtil.saveToBMP(bitmap, PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP);
                    ImageUtil.saveToBMP(bitmapBlur, PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_SMALL_TEMP);
                }

                break;
            // Type 1 is only set in initData when a bundle exists. The photo is shown only if the
            // path is non-empty and the file exists, loaded at 240x240.
            case 1:
                String path = bundle.getString("watchFacePhoto");
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    clv_setting_watch_face_custom_img.setImageBitmap(ImageUtil.loadImg(path, 240, 240));
                }
                break;
            default:
                break;
        }
    }
}
