/*
 * Manages the custom watch face screen. It holds up to ten saved faces, each kept as three bitmap
 * files (big, small, merged) numbered 1 to 10 plus a coordinate string in shared preferences. It
 * also holds four slots for recently sent faces, whose small-image paths are stored as one
 * "&"-joined preference. File work and refreshes run through grantedWriteStorgeDetail, which
 * dispatches on grantedPermissionType, so each caller sets that code before calling
 * openPermissionWriteStorge. Sending a face turns its merged bitmap into RGB555 data and a CRC16,
 * queries the watch with that CRC, sends the coordinate layout, and uploads the image over OTA
 * when the reply's count is nonzero; after success the face is moved to the end of the recent
 * list, whose last entry is the one marked as shown.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.bluetooth.util.ParseUtil;
import cn.selnorex.ota.interfaces.IUpdateProgressCallBack;
import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.FileUtil;
import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.WatchFaceSelectedFrameLayout;
import com.obmedex.zefit4.view.ui.custom.WatchFacesHomePageImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：个性化壁纸主页
 */
public class SettingWatchFacesHomePageUI extends BaseUI implements WatchFaceSelectedFrameLayout.OnWatchFaceSelectedViewListener, View.OnLongClickListener {
    private String TAG = SettingWatchFacesHomePageUI.class.getSimpleName();
    /**
     * The add tile is hidden once checkIsFull reports all ten indices taken; its click opens the
     * add/change screen.
     */
    @BindView(R.id.wfhp_setting_watch_face_home_page_add)
    WatchFacesHomePageImage wfhp_setting_watch_face_home_page_add;
    /**
     * Ten saved-face tiles in layout order; list position i shows the files numbered i + 1.
     */
    private List<WatchFacesHomePageImage> watchFacesHomePageImageList;//大图集合
    /**
     * Four recent slots; slot position i shows entry i of smallPathList.
     */
    private List<WatchFaceSelectedFrameLayout> circleImageViewList;//小图集合
    /**
     * True while an OTA image upload runs; goBack does nothing until updateResult clears it.
     */
    private boolean isUpdateImage = false;

    /**
     * Number of the file set being sent: either a saved index 1 to 10 or the number parsed from a
     * recent entry, which can be a millisecond timestamp after doDelBig renames files, hence long.
     */
    private long curSendIndex = -1;//点击的需要发送的下标
    /**
     * Recent small-image paths, oldest first; the last entry is the one resetCurrentPathAndList
     * records as currently shown.
     */
    private List<String> smallPathList = null;//小图path的集合
    /**
     * Path prefixes built in initSmallPathList; a file name is prefix + number + ".bmp".
     */
    private String bigPath;
    private String smallPath;
    private String mergePath;
    /**
     * Preference key prefix; key + n holds the comma-separated coordinate string of saved face n,
     * and an empty value marks that slot as free.
     */
    private String key;
    /**
     * Tapped tile tag, or for a filled recent slot its parsed number minus one, so that case 2 can
     * add one back to get curSendIndex.
     */
    private long clickTag;

    public SettingWatchFacesHomePageUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_WATCH_FACES_HOME_PAGE";
    }

    /**
     * The order of the findViewById calls below fixes the tile-to-file-number mapping used by
     * every other method.
     */
    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_watch_faces_home_page, null);
        ButterKnife.bind(this, middle);

        if (watchFacesHomePageImageList == null) {
            watchFacesHomePageImageList = new ArrayList<>();
        }
        watchFacesHomePageImageList.add((WatchFacesHomePageImage) findViewById(R.id.wfhp_setting_watch_face_home_page_01));
        watchFacesHomePageImageList.add((WatchFacesHomePageImage) findViewById(R.id.wfhp_setting_watch_face_home_page_02));
        watchFacesHomePageImageList.add((WatchFacesHomePageImage) findViewById(R.id.wfhp_setting_watch_face_home_page_03));
        watchFacesHomePageImageList.add((WatchFacesHomePageImage) findViewById(R.id.wfhp_setting_watch_face_home_page_04));
        watchFacesHomePageImageList.add((WatchFacesHomePageImage) findViewById(R.id.wfhp_setting_watch_face_home_page_05));
        watchFacesHomePageImageList.add((WatchFacesHomePageImage) findViewById(R.id.wfhp_setting_watch_face_home_page_06));
        watchFacesHomePageImageList.add((WatchFacesHomePageImage) findViewById(R.id.wfhp_setting_watch_face_home_page_07));
        watchFacesHomePageImageList.add((WatchFacesHomePageImage) findViewById(R.id.wfhp_setting_watch_face_home_page_08));
        watchFacesHomePageImageList.add((WatchFacesHomePageImage) findViewById(R.id.wfhp_setting_watch_face_home_page_09));
        watchFacesHomePageImageList.add((WatchFacesHomePageImage) findViewById(R.id.wfhp_setting_watch_face_home_page_10));

        if (circleImageViewList == null) {
            circleImageViewList = new ArrayList<>();
        }
        circleImageViewList.add((WatchFaceSelectedFrameLayout) findViewById(R.id.iv_watch_faces_home_page_select_01));
        circleImageViewList.add((WatchFaceSelectedFrameLayout) findViewById(R.id.iv_watch_faces_home_page_select_02));
        circleImageViewList.add((WatchFaceSelectedFrameLayout) findViewById(R.id.iv_watch_faces_home_page_select_03));
        circleImageViewList.add((WatchFaceSelectedFrameLayout) findViewById(R.id.iv_watch_faces_home_page_select_04));
    }

    /**
     * Every saved tile is hidden first so that updateBigWatchFaceView later shows only the
     * complete ones.
     */
    @Override
    public void initData() {
        for (WatchFacesHomePageImage watchFacesHomePageImage : watchFacesHomePageImageList) {
            watchFacesHomePageImage.setVisibility(View.GONE);
        }
        initSmallPathList();
        wfhp_setting_watch_face_home_page_add.setVisibility(checkIsFull() ? View.GONE : View.VISIBLE);
        wfhp_setting_watch_face_home_page_add.setTextVisiblity(true);

        // Code 0 makes grantedWriteStorgeDetail run updateBigWatchFaceView and then fall into the
        // updateSmallWatchFaceView case.
        grantedPermissionType = 0;
        openPermissionWriteStorge();
    }

    /**
     * Reloads the recent list from preferences: the value is split on "&" with empty pieces
     * dropped, and a value without "&" becomes one entry. Example: "a&&b" gives [a, b].
     */
    private void initSmallPathList() {
        if (smallPathList == null) {
            smallPathList = new ArrayList<>();
        }
        if (smallPathList.size() > 0) {
            smallPathList.clear();
        }
        String sortListStr = (String) pvSpCall.getSPValue("sort_of_watch_face_list", 1);
        if (!TextUtils.isEmpty(sortListStr)) {
            if (sortListStr.contains("&")) {
                String[] s = sortListStr.split("&");
                for (String path : s) {
                    if (!TextUtils.isEmpty(path)) {
                        smallPathList.add(path);
                    }
                }
            } else {
                smallPathList.add(sortListStr);
            }
        }
        // Removing "Temp.bmp" turns each temp file path into a prefix to which a number and ".bmp"
        // are appended.
        bigPath = PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP.replace("Temp.bmp", "");
        smallPath = PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_SMALL_TEMP.replace("Temp.bmp", "");
        mergePath = PublicConstant.PATH_WATCH_FACE_MERGE.replace("Temp.bmp", "");
        key = "watch_face_xy";
    }

    /**
     * Reconciles each saved index 1 to 10 between preferences and the three files on disk.
     */
    private void updateBigWatchFaceView() {
        for (int i = 1; i <= 10; i++) {
            File bigFile = new File(bigPath + i + ".bmp");
            File mergeFile = new File(mergePath + i + ".bmp");
            File smallFile = new File(smallPath + i + ".bmp");
            String value = (String) pvSpCall.getSPValue(key + i, 1);

            // A tile is shown only when coordinates exist and all three files exist; the big image
            // is decoded at 240x240.
            if (!TextUtils.isEmpty(value) && smallFile.exists() && bigFile.exists() && mergeFile.exists()) {
                watchFacesHomePageImageList.get(i - 1).setVisibility(View.VISIBLE);
                watchFacesHomePageImageList.get(i - 1).setDelVisibility(true);
                watchFacesHomePageImageList.get(i - 1).setImageBitmap(ImageUtil.getBitmap(bigFile.getAbsolutePath(), 240, 240));
            } else if (!TextUtils.isEmpty(value) && (!bigFile.exists() || !mergeFile.exists() || !smallFile.exists())) {
                // Coordinates without a full file set are cleared, which frees the slot for
                // checkIsFull.
                pvSpCall.setSPValue(key + i, "");
            } else if (TextUtils.isEmpty(value) && (bigFile.exists() || mergeFile.exists() || smallFile.exists())) {
                //如果value为空，则将对应的文件删除
                delByTimeStamp(i);
            }
        }
    }

    /**
     * Redraws the four recent slots from smallPathList and drops entries whose files are gone.
     */
    private void updateSmallWatchFaceView() {
        // When the current-show preference is empty, no slot gets the selected mark.
        boolean isDeafult = TextUtils.isEmpty((String) pvSpCall.getSPValue("watch_face_current_show", 1));
        for (WatchFaceSelectedFrameLayout watchFaceSelectedFrameLayout : circleImageViewList) {
            // All slots are reset to the empty background first so no stale image stays behind.
            watchFaceSelectedFrameLayout.setCircleImageBitmap(R.mipmap.setting_watch_faces_home_page_no_select_bg);
        }
        for (int i = 1; i <= 4; i++) {
            WatchFaceSelectedFrameLayout watchFaceSelectedFrameLayout = circleImageViewList.get(i - 1);

            if (i <= smallPathList.size()) {
                long timeStamp = returnParseLongValue(smallPathList.get(i - 1));

                LogUtil.i(TAG, "++++++timeStamp=" + timeStamp + "/smallPathList=" + smallPathList.get(i - 1));

                if (isFileAllExist(timeStamp)) {
                    watchFaceSelectedFrameLayout.setCircleImageBitmap(smallPathList.get(i - 1));
                    watchFaceSelectedFrameLayout.setImageViewVisibility(true);
                    // Only the last entry gets the selected mark; with three entries that is slot
                    // 3.
                    watchFaceSelectedFrameLayout.setSelectedImageResource(i == smallPathList.size() && !isDeafult);
                } else {
                    // A broken entry is removed and saved, its leftover files deleted, and i is
                    // stepped back so the same slot is filled by the entry that shifted into it;
                    // each step back also shrinks the list, so the loop ends.
                    removeSmallListIndex(i - 1);
                    delByTimeStamp(timeStamp);
                    i--;
                }
            } else {
                // With an empty recent list, an incomplete file set at saved index i (1 to 4) is
                // deleted.
                if (smallPathList.size() == 0 && !isFileAllExist(i)) {
                    delByTimeStamp(i);
                }
                watchFaceSelectedFrameLayout.setCircleImageBitmap(R.mipmap.setting_watch_faces_home_page_no_select_bg);
                watchFaceSelectedFrameLayout.setImageViewVisibility(false);
                watchFaceSelectedFrameLayout.setEmptyResource();
            }
        }
    }

    /**
     * The parameter is a list index; the shortened list is saved right away.
     */
    private void removeSmallListIndex(int path) {
        LogUtil.i(TAG, "remove=" + path);
        smallPathList.remove(path);
        resetCurrentPathAndList();
    }

    /**
     * 功能：保存壁纸列表和当前显示的壁纸
     */
    public void resetCurrentPathAndList() {
        // Writes the list back joined with "&" and records its last entry, with "Small" changed to
        // "Big", as the current face; an empty list stores empty strings for both. Example: [a, b]
        // stores "a&b" and the Big form of b.
        StringBuilder builder = new StringBuilder();
        String value = "";
        if (smallPathList.size() > 0) {
            for (int j = 0; j < smallPathList.size(); j++) {
                builder.append(smallPathList.get(j));

                if (j < smallPathList.size() - 1) {
                    builder.append("&");
                } else {
                    pvSpCall.setSPValue("watch_face_current_show", smallPathList.get(j)
                            .replace("Small", "Big"));
                }
            }
            value = builder.toString();
        } else {
            pvSpCall.setSPValue("watch_face_current_show", "");
        }
        LogUtil.i(TAG, "smallList:" + value);
        pvSpCall.setSPValue("sort_of_watch_face_list", value);
    }

    /**
     * Tag ranges let onClick tell tiles apart: saved tiles 0 to 9, their delete icons 100 to 109,
     * recent slots 50 to 53, and recent delete icons 200 to 203.
     */
    @Override
    public void setOnClickListener() {
        wfhp_setting_watch_face_home_page_add.setOnClickListener(this);
        wfhp_setting_watch_face_home_page_add.setOnLongClickListener(this);

        for (int i = 0; i < circleImageViewList.size(); i++) {
            circleImageViewList.get(i).setTag(i + 50);
            circleImageViewList.get(i).setOnWatchFaceSelectedViewListener(this);
            circleImageViewList.get(i).setOnClickListener(this);
            circleImageViewList.get(i).setImageDelTag(i + 200);
        }
        for (int i = 0; i < watchFacesHomePageImageList.size(); i++) {
            WatchFacesHomePageImage watchFacesHomePageImage = watchFacesHomePageImageList.get(i);
            watchFacesHomePageImage.setTag(i);
            //添加一个100系列的标志位，区分一下点击和删除
            watchFacesHomePageImage.setDelTag(i + 100);
            watchFacesHomePageImage.setDelOnClickListener(this);
            watchFacesHomePageImage.setOnClickListener(this);
            watchFacesHomePageImage.setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wfhp_setting_watch_face_home_page_add:
                LogUtil.i(TAG, "新增一张表盘");
                if (checkIsFull()) {
                    Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
                } else {
                    UIManager.INSTANCE.changeUI(SettingWatchFacesAddChgUI.class, false);
                }
                break;
            default:
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int tag = (int) v.getTag();
                    LogUtil.i(TAG, "tag=" + tag);
                    // Tags of 100 or more come from saved-tile delete icons; subtracting 100 gives
                    // the list position, and the file number is one more.
                    if (tag >= 100) {
                        tag -= 100;
                        LogUtil.i(TAG, "点击进行删除" + tag);
                        watchFacesHomePageImageList.get(tag).setImageBitmap(null);
                        watchFacesHomePageImageList.get(tag).setVisibility(View.GONE);
                        // doDelBig runs before the coordinates are cleared; the add tile is then
                        // re-shown because a slot is free again.
                        doDelBig(tag + 1);
                        //将Sp信息也删除
                        pvSpCall.setSPValue(key + (tag + 1), "");
                        wfhp_setting_watch_face_home_page_add.setVisibility(checkIsFull() ? View.GONE : View.VISIBLE);
                    } else {
                        LogUtil.i(TAG, "203--点击进行发送--tag:" + tag);
                        // Sending needs a live connection; otherwise it stops here with a toast.
                        if (!pvBluetoothCall.isConnect()) {
                            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        clickTag = tag;
                        // For a recent slot holding an entry, clickTag becomes the entry's parsed
                        // number minus one. Example: an entry with "watchFaceSmall7.bmp" gives 6,
                        // and case 2 then sends the files numbered 7.
                        if (tag >= 50 && smallPathList.size() > tag - 50) {
                            long timeStamp = returnParseLongValue(smallPathList.get(tag - 50));
                            LogUtil.e(TAG, "timeStamp=" + timeStamp);
                            clickTag = timeStamp - 1;
                        }
                        LogUtil.i(TAG, "clickTag=" + clickTag);
                        // A recent slot with no entry keeps its tag of 50 to 53 and shows no
                        // dialog; confirming the dialog sets code 2 to start the send.
                        if (clickTag < 50 || clickTag > 53) {
                            DialogUtil.showChooseGrayDialog(context, GlobalApplication.getContext().getString(R.string.s_send_watch_face_tip), GlobalApplication.getContext().getString(R.string.s_yes_capital), GlobalApplication.getContext().getString(R.string.s_no_capital), new DialogUtil.DialogOkCallBack() {
                                @Override
                                public void onClickOK() {
                                    grantedPermissionType = 2;
                                    openPermissionWriteStorge();
                                }
                            }, null);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns false, leaving long presses unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Image data of the face being sent; built in case 2 and passed to the OTA upload.
     */
    private byte[] bTotalBin;
    /**
     * CRC16 of bTotalBin; it goes with the query, the settings call and the start of the OTA
     * trailer.
     */
    private byte[] bCRC;

    /**
     * 功能：获取大图和小图合并后的图像数据
     */
    private byte[] returnCrcByteArray(long index) {
        // Returns null when the merged bitmap can't be loaded. Otherwise the data is the 240x240
        // RGB555 image followed by the same image scaled by 0.75 to 180x180; the bitmap is
        // recycled only after both conversions because the scaling reads it.
        byte[] array = null;
        Bitmap bitmapBig = ImageUtil.getBitmapByImagePath(mergePath + index + ".bmp");

        if (bitmapBig != null) {
            byte[] bBigBin = ImageUtil.rgb888ToRGB555(bitmapBig, 240, 240, false, 5);
            byte[] bSmallBin = ImageUtil.rgb888ToRGB555(ImageUtil.big2Small(bitmapBig, 0.75f), 180, 180, false, 5);
            array = new byte[bBigBin.length + bSmallBin.length];
            System.arraycopy(bBigBin, 0, array, 0, bBigBin.length);
            System.arraycopy(bSmallBin, 0, array, bBigBin.length, bSmallBin.length);
            recycledBitmap(bitmapBig);
        }
        return array;
    }

    @Override
    public void goBack() {
        // Leaving the screen is blocked while an upload runs.
        if (!isUpdateImage) {
            UIManager.INSTANCE.changeUI(SettingWatchFacesUI.class, false);
        }
    }

    /**
     * Value read from bluetoothDataLongArray[0] after the query; zero ends the send after the
     * settings step, and a nonzero value starts the OTA upload and is written into the trailer.
     */
    private int number;
    /**
     * Progress callbacks only keep isUpdateImage set; the result closes the dialog and on success
     * moves on to success4Show.
     */
    private IUpdateProgressCallBack iUpdateProgressCallBack = new IUpdateProgressCallBack() {
        @Override
        public void curUpdateProgress(int curPackage) {
            isUpdateImage = true;
        }

        @Override
        public void curUpdateMax(int totalPackage) {
            isUpdateImage = true;
        }

        @Override
        public void updateResult(boolean result) {
            LogUtil.i(TAG, "312---升级结果:" + result);
            DialogUtil.closeDialog();
            isUpdateImage = false;
            if (result) {
                Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
                success4Show();
            } else {
                Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Two-step reply chain: the query reply leads to setCustomizeWatchFace, and the settings reply
     * either finishes the send or starts the upload.
     */
    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_CUSTOMIZE_WATCH_FACE) {//获取自定义表盘信息
            setCustomizeWatchFace();
        } else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_CUSTOMIZE_WATCH_FACE) {//添加
            if (number == 0) {//不需要升级
                LogUtil.i(TAG, "-----不需要OTA");
                DialogUtil.closeDialog();
                Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
                success4Show();
            } else {
                LogUtil.i(TAG, "-----需要进行OTA");
                // The upload address comes from bluetoothDataLongArray[1], packed into four bytes.
                byte[] bAddress = FormatUtil.intToByteArray((int) bluetoothDataLongArray[1], 4);
                // Eight-byte trailer: the CRC copied from index 0, then byte 2 set to number, then
                // the five ASCII bytes of "UFACE" at indices 3 to 7; setting byte 2 after the copy
                // makes number win at that position.
                byte[] bEnd = new byte[8];
                byte[] bUFace = null;
                try {
                    bUFace = "UFACE".getBytes("utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.arraycopy(bCRC, 0, bEnd, 0, bCRC.length);
                bEnd[2] = (byte) number;
                // The upload starts only if the encoding gave exactly five bytes, which ASCII text
                // in UTF-8 does.
                if (bUFace != null && bUFace.length == 5) {
                    System.arraycopy(bUFace, 0, bEnd, 3, 5);
                    pvOtaCall.updateImage(AppUtil.getDFUName(), bAddress, bTotalBin, bEnd, iUpdateProgressCallBack);
                }
            }
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // Any failed command closes the progress dialog and shows a failure toast.
        DialogUtil.closeDialog();
        Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
    }

    private void checkSmallPicExist() {
        // Rebuilds a missing small image for curSendIndex by decoding the big file at 240x240,
        // scaling it to 180x180 and saving it, so the recent list has a file to point to.
        LogUtil.i(TAG, "-----checkSmallPicExist>>curSendIndex::" + curSendIndex);
        File file = new File(smallPath + curSendIndex + ".bmp");
        if (!file.exists()) {
            Bitmap bigBitmap = ImageUtil.getBitmap(bigPath + curSendIndex + ".bmp", 240, 240);
            Bitmap smallBitmap = ImageUtil.getBitmap(bigBitmap, 180, 180);
            ImageUtil.saveBitmap(smallBitmap, smallPath + curSendIndex + ".bmp");

            recycledBitmap(bigBitmap);
        }
    }

    private void setCustomizeWatchFace() {
        // A face with no saved coordinates gets a default layout that is written back, so later
        // sends reuse it.
        String pointStr = (String) pvSpCall.getSPValue(key + curSendIndex, 1);
        LogUtil.i(TAG, "curSendIndex=" + curSendIndex + "/pointStr=" + pointStr);

        if (TextUtils.isEmpty(pointStr)) {
            /**
             * 保存到sp中的数据，包括所有效果的坐标数据
             *
             * 包含数据
             * index[0]    心率左横坐标
             * index[1]    心率右纵坐标
             * index[2]    运动步数左横坐标
             * index[3]    运动步数右纵坐标
             * index[4]    消耗卡路里左横坐标
             * index[5]    消耗卡路里右纵坐标
             * index[6]    运动距离左横坐标
             * index[7]    运动距离右纵坐标
             * index[8]    日期左横坐标
             * index[9]    日期右纵坐标
             * index[10]   天气左横坐标
             * index[11]   天气右纵坐标
             * index[12]   电量左横坐标
             * index[13]   电量右纵坐标
             * index[14]   运动时间左横坐标
             * index[15]   运动时间右纵坐标
             * index[16]   整型参数
             * index[17]   标志位，1为开启
             * index[18]   首页时间左横坐标
             * index[19]   首页时间右纵坐标
             */
            final int[] pointArray = new int[]{
                    255,
                    255,
                    255,
                    255,
                    255,
                    255,
                    255,
                    255,
                    255,
                    255,
                    255,
                    255,
                    255,
                    255,
                    255,
                    255,
                    255,
                    255,
                    255,
                    0};
            // Arrays.toString gives "[255, 255, ..., 0]"; stripping the brackets and spaces leaves
            // the comma form that split(",") reads below.
            pointStr = Arrays.toString(pointArray).replace("[", "").replace("]", "").replace(" ", "");

            pvSpCall.setSPValue(key + curSendIndex, pointStr);
        }

        if (pointStr != null) {
            String[] pointArray = pointStr.split(",");
            // Stored so that the settings reply handler knows whether an upload follows.
            number = (int) bluetoothDataLongArray[0];
            LogUtil.i(TAG, "number=" + number);
            // Each coordinate is narrowed to a byte, so the default 255 becomes (byte) -1, the
            // 0xFF bit pattern.
            byte[] heartRatePoint = new byte[]{(byte) Integer.parseInt(pointArray[0]), (byte) Integer.parseInt(pointArray[1])};     //心率左横坐标      右纵坐标
            byte[] stepPoint = new byte[]{(byte) Integer.parseInt(pointArray[2]), (byte) Integer.parseInt(pointArray[3])};  //运动步数左横坐标  右纵坐标
            byte[] kcalPoint = new byte[]{(byte) Integer.parseInt(pointArray[4]), (byte) Integer.parseInt(pointArray[5])};     //消耗卡路里左横坐标    右纵坐标
            byte[] distancePoint = new byte[]{(byte) Integer.parseInt(pointArray[6]), (byte) Integer.parseInt(pointArray[7])};    //运动距离左横坐标  右纵坐标
            byte[] datePoint = new byte[]{(byte) Integer.parseInt(pointArray[8]), (byte) Integer.parseInt(pointArray[9])};   //日期左横坐标      右纵坐标
            byte[] weatherPoint = new byte[]{(byte) Integer.parseInt(pointArray[10]), (byte) Integer.parseInt(pointArray[11])};        //左横    右纵
            byte[] powerPoint = new byte[]{(byte) Integer.parseInt(pointArray[12]), (byte) Integer.parseInt(pointArray[13])};  //电量左横     右纵
            byte[] timePoint = new byte[]{(byte) Integer.parseInt(pointArray[14]), (byte) Integer.parseInt(pointArray[15])};     //左横
            byte[] homeTimePoint = new byte[]{(byte) Integer.parseInt(pointArray[18]), (byte) Integer.parseInt(pointArray[19])};

            // Index 16 goes as an int and index 17 as a flag that is true only for 1; indices 18
            // and 19 are the home time position.
            pvBluetoothCall.setCustomizeWatchFace(pvBluetoothCallback,
                    number != 0,
                    bCRC,
                    heartRatePoint,
                    stepPoint,
                    kcalPoint,
                    distancePoint,
                    datePoint,
                    Integer.parseInt(pointArray[16]),
                    weatherPoint,
                    Integer.parseInt(pointArray[17]) == 1,
                    powerPoint,
                    timePoint,
                    homeTimePoint);
        } else {
            DialogUtil.closeDialog();
        }
    }

    @Override
    public void onWatchFaceSelectedDelImageIcon(View v) {
        LogUtil.i(TAG, "--onWatchFaceSelectedDelImageIcon--");
        // Recent delete icon tags start at 200, so subtracting 200 gives slot 0 to 3; code 4 then
        // runs the delete.
        delI = ((int) v.getTag() - 200);
        grantedPermissionType = 4;
        openPermissionWriteStorge();
    }

    private int returnCrcValue(String path, long index) {
        // Image fingerprint used to match list entries: the file is decoded at 240x240, converted
        // to RGB555, run through CRC16 and read with OtaUtil.bytesToLong at 0 and 1. Returns 0
        // when the file can't be decoded.
        int crc = 0;
        Bitmap bitmapBig = ImageUtil.obtainImageFromPath(path + index + ".bmp", 240, 240);
        if (bitmapBig != null) {
            byte[] bBigBin = ImageUtil.rgb888ToRGB555(bitmapBig, 240, 240, false, 5);
            crc = (int) OtaUtil.bytesToLong(OtaUtil.crc16(bBigBin), 0, 1);
            recycledBitmap(bitmapBig);
        }
        return crc;
    }

    /**
     * 功能：设置列表显示顺序
     *
     * @param backgroundStyle 当前显示的小图路径
     */
    private void setWatchFaceListOrder(String backgroundStyle, boolean isAdd) {
        // First looks for an entry whose merged image has the same fingerprint; the scan stops at
        // the first entry lacking "watchFaceSmall", since its number can't be parsed.
        LogUtil.i(TAG, "-----setWatchFaceListOrder-----" + backgroundStyle);
        long timeStamp = returnParseLongValue(backgroundStyle);
        int crc = returnCrcValue(mergePath, timeStamp);

        int num = -1;
        long timeLast = 0;
        for (int i = 0; i < smallPathList.size(); i++) {
            LogUtil.i(TAG, "smallPathList.get(i)----:" + smallPathList.get(i));
            if (smallPathList.get(i).split("watchFaceSmall").length < 2) {
                break;
            }
            timeLast = returnParseLongValue(smallPathList.get(i));
            int c = returnCrcValue(mergePath, timeLast);
            if (c == crc) {
                num = i;
                break;
            }
        }

        // With no image match, the method falls back to a plain text match on the path.
        if (num < 0) {
            int containNum = -1;
            for (int j = 0; j < smallPathList.size(); j++) {
                if (smallPathList.get(j).contains(backgroundStyle)) {
                    containNum = j;
                    break;
                }
            }
            LogUtil.i(TAG, "containNum：" + containNum);
            if (containNum >= 0) {//如果有查询到
                // When adding, a text-matched entry is rotated to the end. Example: [A, B, C] with
                // B gives [A, C, B]; an entry that is already last is left alone.
                if (!isAdd) {
                    removeSmallListIndex(containNum);
                } else {
                    if (containNum != smallPathList.size() - 1) {
                        for (int k = containNum; k < smallPathList.size() - 1; k++) {
                            smallPathList.set(k, smallPathList.get(k + 1));
                        }
                        smallPathList.set(smallPathList.size() - 1, backgroundStyle);
                        resetCurrentPathAndList();
                    }
                }
            } else {
                //插入新的路径
                if (isAdd) {
                    // A new path is appended while fewer than four entries exist; otherwise the
                    // oldest entry drops. Example: [A, B, C, D] plus E gives [B, C, D, E].
                    if (smallPathList.size() < 4) {
                        smallPathList.add(backgroundStyle);
                        resetCurrentPathAndList();
                    } else {
                        for (int k = 1; k < smallPathList.size(); k++) {
                            smallPathList.set(k - 1, smallPathList.get(k));
                        }
                        smallPathList.set(smallPathList.size() - 1, backgroundStyle);
                        resetCurrentPathAndList();
                    }
                } else {
                    LogUtil.i(TAG, "问题路径backgroundStyle：" + backgroundStyle);
                }
            }
        } else {
            // An image match is moved to the end under the new path; the replaced entry's files
            // are deleted only when its number lies strictly between 100 and 500.
            if (isAdd) {
                smallPathList.remove(num);
                smallPathList.add(backgroundStyle);
                resetCurrentPathAndList();
                if (timeLast > 100 && timeLast < 500) {
                    delByTimeStamp(timeLast);
                }
            }
        }
    }

    private long returnParseLongValue(String path) {
        // Reads the digits between "watchFaceSmall" and the next "."; any failure, such as a null
        // path or a missing marker, returns 0. Example: "watchFaceSmall1700.bmp" gives 1700.
        long value = 0;
        try {
            value = Long.parseLong(path.split("watchFaceSmall")[1].split("\\.")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 功能：表盘图片10张是否存在
     */
    private boolean checkIsFull() {
        // Full only when every index 1 to 10 has all three files and a non-empty coordinate
        // string; the first gap ends the loop with false.
        boolean isFull = true;
        for (int i = 1; i <= 10; i++) {
            if (!isFileAllExist(i) || TextUtils.isEmpty((String) pvSpCall.getSPValue(key + i, 1))) {
                isFull = false;
                break;
            }
        }
        return isFull;
    }

    private boolean isFileAllExist(long index) {
        // True only when all three files exist for the number.
        return new File(bigPath + index + ".bmp").exists()
                && new File(smallPath + index + ".bmp").exists()
                && new File(mergePath + index + ".bmp").exists();
    }

    /**
     * 功能：执行删除操作
     */
    private void doDelBig(int index) {
        // If the saved face is in the recent list, its three files are renamed to the current time
        // in milliseconds and the entry is repointed, so the recent slot keeps its images while
        // the index becomes free; otherwise the files are deleted. Code 1 then redraws the recent
        // row.
        long timeStamp = System.currentTimeMillis();
        boolean isChange = false;
        for (int i = 0; i < smallPathList.size(); i++) {
            if (smallPathList.get(i).contains(smallPath + index + ".bmp")) {
                FileUtil.reName(new File(bigPath + index + ".bmp"), new File(bigPath + timeStamp + ".bmp"));
                FileUtil.reName(new File(smallPath + index + ".bmp"), new File(smallPath + timeStamp + ".bmp"));
                FileUtil.reName(new File(mergePath + index + ".bmp"), new File(mergePath + timeStamp + ".bmp"));

                smallPathList.set(i, smallPath + timeStamp + ".bmp");
                isChange = true;
                break;
            }
        }

        LogUtil.i(TAG, "isChange=" + isChange);
        if (isChange) {
            resetCurrentPathAndList();
        } else {
            delByTimeStamp(index);
        }
        grantedPermissionType = 1;
        openPermissionWriteStorge();
    }

    /**
     * 功能：根据Big的最后数字删除对应的文件
     */
    private void delByTimeStamp(long timeStamp) {
        // Deletes whichever of the three files exist for the number; callers pass both saved
        // indices and timestamp numbers.
        LogUtil.i(TAG, "delByTimeStamp=" + timeStamp);
        File file = new File(bigPath + timeStamp + ".bmp");
        if (file.exists()) {
            file.delete();
        }
        File file1 = new File(smallPath + timeStamp + ".bmp");
        if (file1.exists()) {
            file1.delete();
        }
        File file2 = new File(mergePath + timeStamp + ".bmp");
        if (file2.exists()) {
            file2.delete();
        }
    }

    private void recycledBitmap(Bitmap bitmap) {
        // Recycles only a bitmap that is non-null and not already recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void grantedWriteStorgeDetail() {
        // Codes: 0 is the initial load and falls through into 1, 1 refreshes the recent row, 2
        // starts a send, 3 finishes a send, and 4 deletes a recent slot.
        switch (grantedPermissionType) {
            case 0:
                updateBigWatchFaceView();
            case 1:
                updateSmallWatchFaceView();
                break;
            case 2:
                // Undoes the minus one stored in clickTag.
                curSendIndex = clickTag + 1;
                bTotalBin = returnCrcByteArray(curSendIndex);
                // Without image data the send stops before any Bluetooth call.
                if (bTotalBin == null) {
                    Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
                    DialogUtil.closeDialog();
                    return;
                }
                bCRC = OtaUtil.crc16(bTotalBin);
                LogUtil.i(TAG, "CRC=" + ParseUtil.byteArrayToHexString(bCRC));
                DialogUtil.showProgressDialog(context, context.getString(R.string.s_upload_photo_tip), false, false, false);
                // The query carries the CRC; its reply arrives in onBluetoothSuccess as
                // GET_CUSTOMIZE_WATCH_FACE.
                pvBluetoothCall.getCustomizeWatchFace(pvBluetoothCallback, bCRC);
                break;
            case 3:
                FileUtil.createDirectory(PublicConstant.PATH_OBMEDEX);
                // The small file is checked before reordering, because the list stores its path.
                checkSmallPicExist();
                setWatchFaceListOrder(smallPath + curSendIndex + ".bmp", true);
                updateSmallWatchFaceView();
                break;
            case 4:
                // delI must point inside the list; an out-of-range index does nothing.
                if (smallPathList.size() > delI && delI >= 0) {
                    String delWatchFace = smallPathList.get(delI);
                    LogUtil.i(TAG, "要删除的索引 : " + (delI + 1) + " sp值 : " + delWatchFace);

                    long timeStamp = 0;
                    if (!TextUtils.isEmpty(delWatchFace)) {
                        timeStamp = returnParseLongValue(delWatchFace);

                        // The device delete is sent, and the entry removed, only when all files
                        // exist, since the CRC is computed from the merged image.
                        if (isFileAllExist(timeStamp)) {
                            byte[] delBin = returnCrcByteArray(timeStamp);
                            LogUtil.i(TAG, "要删除的索引 : " + (delI + 1) + " sp值 : " + delWatchFace + ",src:" + OtaUtil.bytesToLong(OtaUtil.crc16(delBin), 0, 1));

                            removeSmallListIndex(delI);
                            pvBluetoothCall.delCustomizeWatchFace(pvBluetoothCallback, OtaUtil.crc16(delBin));
                        }
                    }
                    LogUtil.i(TAG, "timeStamp : " + timeStamp);
                    // Local files are deleted only for numbers strictly between 100 and 500, so
                    // saved indices 1 to 10 keep their files.
                    if (timeStamp > 100 && timeStamp < 500) {
                        delByTimeStamp(timeStamp);
                    }
                    updateSmallWatchFaceView();
                }
                break;
        }
    }

    private void success4Show() {
        // Code 3 finishes a successful send, reached from both the no-upload path and the upload
        // result.
        grantedPermissionType = 3;
        openPermissionWriteStorge();
    }

    /**
     * Recent slot chosen for deletion; it is -1 until a delete icon is tapped.
     */
    private int delI = -1;

}
