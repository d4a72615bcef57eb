/*
 * Builds a screen for sharing the day's activity totals as a card. The card shows step, distance,
 * active-time and calorie figures over either a swipeable carousel of gender-specific background
 * layouts or a photo from the camera or album. initData fills the carousel and the figures from
 * stored sport data, and page changes and swipes keep curPosition, the page-indicator image and
 * the coin icon in step. Choosing a photo runs proImg, a permission callback, an external intent,
 * onActivityResult, parsePhotoPath and then showPhoto, which hides the carousel behind the decoded
 * and rotated bitmap. goShare and goBack switch a share mode that hides the editing controls and
 * changes the title bar.
 */
package com.obmedex.zefit4.view.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.UnitUtil;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的分享
 */
public class ActivityShareUI extends BaseUI{
    private String TAG = ActivityShareUI.class.getSimpleName();

    @BindView(R.id.tv_share_date) TextView tv_share_date;
    @BindView(R.id.iv_share_user_img) ImageView iv_share_user_img;
    @BindView(R.id.iv_share_camera) ImageView iv_share_camera;
    @BindView(R.id.iv_share_sport_time_icon) ImageView iv_share_sport_time_icon;
    @BindView(R.id.tv_share_step_value) TextView tv_share_step_value;
    @BindView(R.id.tv_share_distance_value) TextView tv_share_distance_value;
    @BindView(R.id.tv_share_sport_time_value) TextView tv_share_sport_time_value;
    @BindView(R.id.tv_share_calories_value) TextView tv_share_calories_value;
    @BindView(R.id.tv_share_distance_unit) TextView tv_share_distance_unit;
    @BindView(R.id.tv_share_sport_time_unit) TextView tv_share_sport_time_unit;
    @BindView(R.id.ll_value) LinearLayout ll_value;
    @BindView(R.id.vp_share_img) ViewPager vp_share_img;
    @BindView(R.id.iv_share_delete) ImageView iv_share_delete;
    @BindView(R.id.tv_share_step_unit) TextView tv_share_step_unit;
    @BindView(R.id.tv_share_calories_unit) TextView tv_share_calories_unit;
    @BindView(R.id.iv_share_point) ImageView iv_share_point;
    @BindView(R.id.iv_share_icon) ImageView iv_share_icon;


    /**
     * Built on the first camera-button tap in proImg and reused on later taps.
     */
    private AlertDialog dialog = null;
    /**
     * Bitmap currently drawn in iv_share_user_img and the one saveImageFile writes; showPhoto
     * recycles the previous one when replacing it, and the delete button recycles it through
     * releaseBitmap.
     */
    private Bitmap currentBitmap;
    /**
     * True between goShare and goBack; while set, goBack and onPause leave share mode instead of
     * leaving the screen.
     */
    private boolean isPressShare;
    /**
     * Also decides which grant handler onPermissionsGranted runs, and whether showPhoto saves the
     * shown bitmap once it is displayed.
     */
    private boolean isTakePhoto = false;//是否是拍照

    /**
     * True while the carousel is shown rather than a user photo; it limits onTouchEvent to the
     * carousel band and keeps the coin icon hidden.
     */
    private boolean isShowBackground = true;
    /**
     * X of the last ACTION_DOWN, compared with the ACTION_UP x to detect a swipe.
     */
    private float startX;
    /**
     * Taken from the photo view's right and bottom edges when the camera button is tapped, and
     * used by showPhoto as the downsampling target.
     */
    private int viewWidth, viewHeight;//图片的imageview的宽和高
    /**
     * Index in views of the real page on show, starting at 1 to match the initial
     * setCurrentItem(1, false).
     */
    private int curPosition = 1;
    private ArrayList<View> views;

    /**
     * Eight pages whose first and last entries repeat the sixth and first designs; landing on
     * index 0 is remapped to 6 and landing on 7 is remapped to 1, so the carousel wraps.
     */
    private int[] boyPage = {
        R.layout.share_boy_img06,
        R.layout.share_boy_img01,
        R.layout.share_boy_img02,
        R.layout.share_boy_img03,
        R.layout.share_boy_img04,
        R.layout.share_boy_img05,
        R.layout.share_boy_img06,
        R.layout.share_boy_img01,
    };

    /**
     * Indexed in parallel with boyPage; initData uses it whenever the stored gender is not 0.
     */
    private int[] girlPage = {
        R.layout.share_girl_img06,
        R.layout.share_girl_img01,
        R.layout.share_girl_img02,
        R.layout.share_girl_img03,
        R.layout.share_girl_img04,
        R.layout.share_girl_img05,
        R.layout.share_girl_img06,
        R.layout.share_girl_img01,
    };

    /**
     * Indicator image for each page index, padded the same way so pointArray[curPosition] always
     * matches the page shown.
     */
    private int[] pointArray = {
        R.mipmap.share_point_06,
        R.mipmap.share_point_01,
        R.mipmap.share_point_02,
        R.mipmap.share_point_03,
        R.mipmap.share_point_04,
        R.mipmap.share_point_05,
        R.mipmap.share_point_06,
        R.mipmap.share_point_01,
    };

    /**
     * Four icons chosen by curPosition in onTouchEvent; they are only visible while a user photo
     * is shown.
     */
    private int[] coinArray = {
        R.mipmap.share_icon_01,
        R.mipmap.share_icon_02,
        R.mipmap.share_icon_03,
        R.mipmap.share_icon_04,
    };

    /**
     * Request codes passed to the album and camera intents and matched again in onActivityResult.
     */
    private final int REQUEST_CODE_ALBUM = 101;
    private final int REQUEST_CODE_CAMER = 102;

    public ActivityShareUI(Context context) {
        super(context);
    }
    @Override
    public String getID() {
        return "ACTIVITY_SHARE";
    }
    @Override
    public void init() {
        // Must run before initData or any handler, since every bound field is null until
        // ButterKnife.bind fills it from this layout.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_activity_share, null);
        ButterKnife.bind(this,middle);

    }
    @Override
    public void initData() {
        LayoutInflater mLayoutInflater = ((Activity)context).getLayoutInflater();
        // The list is kept across calls and cleared, so calling initData again rebuilds the pages
        // instead of appending a second set.
        if (views == null) {
            views = new ArrayList<>();
        }
        views.clear();
        // Gender 0 selects boyPage; any other value selects girlPage.
        int gender = pvSpCall.getGender();
        for (int i = 0; i < boyPage.length; i++) {
            views.add(mLayoutInflater.inflate(gender == 0?boyPage[i]:girlPage[i], null));
        }

        // Serves the prebuilt views directly: each view is added on instantiate and removed on
        // destroy, and instantiateItem returns the view itself so isViewFromObject can compare by
        // identity.
        vp_share_img.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                LogUtil.i(TAG,"destroyItem -- position"+position);
                container.removeView(views.get(position));
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LogUtil.i(TAG,"instantiateItem -- position" + position);
                container.addView(views.get(position), 0);
                return views.get(position);

            }
            @Override
            public int getCount() {
                return views.size();
            }

        });

        vp_share_img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Padding pages map to their real twins; with 8 views, position 7 gives
                // curPosition 1, position 0 gives 6, and every other position is kept.
                if (position == views.size() - 1) {
                    curPosition = 1;
                } else if (position == 0) {
                    curPosition = views.size() - 2;
                } else {
                    curPosition = position;
                }
                LogUtil.i(TAG,"curPosition = "+curPosition);
                iv_share_point.setImageResource(pointArray[curPosition]);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling settles, a jump without animation from a padding page to its twin
                // lets the carousel appear to loop without end.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    vp_share_img.setCurrentItem(curPosition,false);
                }
            }
        });
        //设置当前显示的页面
        vp_share_img.setCurrentItem(1, false);

        //设置日期
        long timeStamp = PublicVar.INSTANCE.getCalendar().getTimeInMillis();
        // Card date uses TimeUtil format 14 when the language is "zh" and format 12 otherwise.
        tv_share_date.setText(TimeUtil.timeStampToString(timeStamp, PublicVar.INSTANCE.getLanguage().equals("zh") ? 14 : 12));

        // The same format-2 day string is both the start and end of the query, so only the
        // selected day's records come back.
        String date = TimeUtil.timeStampToString(timeStamp, 2);
        List<SportDB> sportDBList = pvDbCall.getSportAndSportCache(date, date);//获取参数日期的运动数据
        SportDB sportDB;
        // The first record is used; when the list is null or empty, a new SportDB supplies the
        // displayed values instead.
        if(sportDBList != null && sportDBList.size() > 0){
            sportDB = sportDBList.get(0);
        }else{
            sportDB = new SportDB();
        }

        // Unit setting 1 selects miles for both the label and the converted distance below; any
        // other value selects kilometres.
        tv_share_distance_unit.setText(context.getString(pvSpCall.getUnit() == 1?R.string.s_miles_lower:R.string.s_km_lower));

        tv_share_step_value.setText(String.valueOf(sportDB.getStep()));
        tv_share_distance_value.setText(pvSpCall.getUnit() == 1?String.valueOf(UnitUtil.meterToMile(sportDB.getDistance())):String.valueOf(UnitUtil.meterToKM(sportDB.getDistance())));
        tv_share_sport_time_value.setText(String.valueOf(sportDB.getSportTime()));
        // The stored calorie value is divided by 1000 before it is shown.
        tv_share_calories_value.setText(String.valueOf(sportDB.getCalories() / 1000));

        iv_share_icon.setVisibility(isShowBackground?View.GONE:View.VISIBLE);
        // The active-time icon, value and unit are shown only when the device setting reports
        // active-time support.
        iv_share_sport_time_icon.setVisibility(pvSpCall.getIsSupportSportTime()?View.VISIBLE:View.GONE);
        tv_share_sport_time_value.setVisibility(pvSpCall.getIsSupportSportTime()?View.VISIBLE:View.GONE);
        tv_share_sport_time_unit.setVisibility(pvSpCall.getIsSupportSportTime()?View.VISIBLE:View.GONE);
    }
    @Override
    public void setOnClickListener() {
        iv_share_camera.setOnClickListener(this);
        iv_share_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_camera://照相
                LogUtil.i(TAG,"分享拍照");
                // The view's right and bottom edges in its parent are stored before the picker
                // opens, because showPhoto later downsamples to them.
                viewWidth = iv_share_user_img.getRight();
                viewHeight = iv_share_user_img.getBottom();

                proImg();
                break;
            case R.id.iv_share_delete:
                LogUtil.i(TAG,"删除");
                // Delete restores carousel mode; the image view is cleared before releaseBitmap
                // recycles the bitmap, so the view no longer draws it.
                isShowBackground = true;
                setTextColor(context.getResources().getColor(R.color.color_text));
                iv_share_delete.setVisibility(View.INVISIBLE);//删除按钮
                iv_share_camera.setVisibility(View.VISIBLE);//照相机按钮
                vp_share_img.setVisibility(View.VISIBLE);//滑动控件
                iv_share_user_img.setImageBitmap(null);//用户图片
                iv_share_icon.setVisibility(View.GONE);
                iv_share_point.setVisibility(View.VISIBLE);
                releaseBitmap();
                break;
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen in share mode runs goBack's share branch, so the editing controls
        // come back on return.
        if(isPressShare){
            goBack();
        }
    }
    @Override
    public void goBack() {
        LogUtil.i(TAG, "isPressShare : " + isPressShare);
        if(isPressShare){
            iv_share_delete.setVisibility(isShowBackground?View.INVISIBLE:View.VISIBLE);//删除按钮
            iv_share_camera.setVisibility(isShowBackground?View.VISIBLE:View.INVISIBLE);//照相机按钮
            iv_share_point.setVisibility(View.VISIBLE);
            TitleManager.INSTANCE.getShareView().setVisibility(View.VISIBLE);
            TitleManager.INSTANCE.getNextView().setVisibility(View.GONE);
            TitleManager.INSTANCE.getTopText().setText(R.string.s_activity_capital);
            TitleManager.INSTANCE.setTopTextSize();
            isPressShare = false;
        }else{
            UIManager.INSTANCE.changeUI(ActivityUI.class);
        }
    }

    @Override
    public void goShare() {
        isPressShare = true;
        iv_share_delete.setVisibility(View.INVISIBLE);//删除按钮
        iv_share_camera.setVisibility(View.INVISIBLE);//照相机按钮
        iv_share_point.setVisibility(View.INVISIBLE);
        TitleManager.INSTANCE.getShareView().setVisibility(View.GONE);
        TitleManager.INSTANCE.getNextView().setVisibility(View.VISIBLE);
        TitleManager.INSTANCE.getTopText().setText(R.string.s_share_running_capital);
        TitleManager.INSTANCE.setTopTextSize();
    }

    @Override
    public void goNext() {
        // Calls BaseUI's goShare, not this class's override, so the next button runs the base
        // share behaviour on the prepared card.
        super.goShare();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored; album results carry the picked Uri in data,
        // while camera results are read from the temp path the camera was told to write.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                parsePhotoPath(data.getData());
                break;
            case REQUEST_CODE_CAMER:
                parsePhotoPath(Uri.fromFile(new File(PublicConstant.PATH_TEMP_PHOTO)));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the carousel shows, touches outside the pager's vertical band, both edges shifted
        // down by 60dp, are consumed and do nothing.
        if(isShowBackground){
            int top = vp_share_img.getTop() + UnitUtil.dp2px(60);
            int bottom = vp_share_img.getBottom() + UnitUtil.dp2px(60);
            if(event.getY() < top || event.getY() > bottom){
                return true;
            }
        }
        float stopX = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                stopX = event.getX();
                // Example: down at x 300 and up at x 150 gives dx -150, a left swipe that moves
                // curPosition from 2 to 3.
                float dx = stopX - startX;
                LogUtil.i(TAG,"dx : " + dx);
                // Less than 100 px of horizontal travel is not treated as a swipe and changes
                // nothing.
                if(Math.abs(dx) < 100){
                    break;
                }
                if (dx > 0) {
                    curPosition--;
                    LogUtil.i(TAG,"向右滑动" + curPosition);
                } else {
                    curPosition++;
                    LogUtil.i(TAG,"向左滑动" + curPosition);
                }

                iv_share_point.setImageResource(pointArray[curPosition]);
                // This animated move fires the pager listener, which remaps a padding page to its
                // twin when scrolling goes idle.
                vp_share_img.setCurrentItem(curPosition);

                // Positions 2, 3 and 5 get coinArray entries 1, 2 and 3; positions 0, 1, 4, 6 and
                // 7 get entry 0.
                switch (curPosition){
                    case 0:
                    case 1:
                    case 4:
                    case 6:
                    case 7:
                        iv_share_icon.setImageResource(coinArray[0]);
                        break;
                    case 2:
                        iv_share_icon.setImageResource(coinArray[1]);
                        break;
                    case 3:
                        iv_share_icon.setImageResource(coinArray[2]);
                        break;
                    case 5:
                        iv_share_icon.setImageResource(coinArray[3]);
                        break;
                }

                break;
        }

        // Every event is reported as handled, including ignored ones.
        return true;
    }

    /**
     * Takes a resolved colour value (from getColor or Color.parseColor) and applies it to all
     * eight value and unit labels.
     */
    private void setTextColor(int colorId){
        tv_share_step_value.setTextColor(colorId);
        tv_share_distance_value.setTextColor(colorId);
        tv_share_sport_time_value.setTextColor(colorId);
        tv_share_calories_value.setTextColor(colorId);
        tv_share_step_unit.setTextColor(colorId);
        tv_share_distance_unit.setTextColor(colorId);
        tv_share_sport_time_unit.setTextColor(colorId);
        tv_share_calories_unit.setTextColor(colorId);
    }
/********---------图片处理相关--------********/

    /**
     * 拍照/相册选择
     */
    private void proImg(){
        // Item 0 sets isTakePhoto and asks for the camera permission; item 1 clears it and sets
        // grantedPermissionType 0, so the storage grant opens the album.
        if(dialog == null){
            dialog = new AlertDialog.Builder(context)
                    .setItems(new String[]{context.getResources().getString(R.string.s_camera_capital), context.getResources().getString(R.string.s_setting_my_profile_album)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case 0:// 照相
                                    isTakePhoto = true;
                                    openPermissionCamera();
                                    break;
                                case 1:// 相册选取
                                    isTakePhoto = false;
                                    grantedPermissionType = 0;
                                    openPermissionWriteStorge();
                                    break;
                            }
                        }

                    }).create();
        }
        // Prevents a second show while the dialog is already visible.
        if(!dialog.isShowing()){
            dialog.show();
        }

    }

    private void releaseBitmap(){
        // Does nothing when no bitmap exists or it was already recycled; the field is left
        // pointing at the recycled bitmap.
        if(currentBitmap != null && !currentBitmap.isRecycled()){
            LogUtil.i(TAG,"回收...");
            currentBitmap.recycle();
        }
    }

    private void parsePhotoPath(Uri picUri) {
        String path = "";
        if (picUri != null) {
            try {
                String tempPath = picUri.toString();
                if (tempPath.startsWith("content://")) {
                    Cursor cursor = ((Activity)context).managedQuery(picUri, new String[]{"_data"}, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow("_data");
                        cursor.moveToFirst();
                        path = cursor.getString(column_index);
                    }
                } else if (tempPath.startsWith("file://")) {
                    path = tempPath.substring(7);
                }
                LogUtil.i(TAG, "选择图片成功,初始路径:" + path);
                showPhoto(path);
            } catch (Exception e) {
                // Failures here, including those raised inside showPhoto, are logged and reported
                // with a failure toast.
                e.printStackTrace();
                Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null Uri from the result intent is reported only as a failure toast.
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void showPhoto(String path) {
        // First pass reads only the image size; the real decode happens after inSampleSize is
        // chosen.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        //只解析出outWidth,outHeight
        BitmapFactory.decodeFile(path, opts);
        //计算缩放比
        int bitmapHeight = opts.outHeight;
        int bitmapWidth = opts.outWidth;
        int sx;
        int sy;
        LogUtil.i(TAG, "图片宽:" + bitmapWidth + " 图片高:" + bitmapHeight + " view宽:" + (viewWidth) + " view高:" + (viewHeight));

        //如果bitmap的宽高大于ImgView的宽高,则进行压缩,否则不压缩直接加载
        if (bitmapHeight > viewHeight || bitmapWidth > viewWidth) {
            sx = bitmapWidth / (viewWidth);
            sy = bitmapHeight / (viewHeight);
            //求出缩放比
            opts.inSampleSize = sx > sy ? sx : sy;
        } else {
            opts.inSampleSize = 1;
        }
        opts.inJustDecodeBounds = false;

        //读取图片角度数
        int degree = ImageUtil.readPictureDegree(path);
        //按角度旋转
        Matrix matrix = new Matrix();
        // Rotates by the angle ImageUtil reads from the file.
        matrix.postRotate(degree);

        // 缩放比处理图片
        Bitmap newBitmap = BitmapFactory.decodeFile(path, opts);

        // The old bitmap is kept until the view shows the new one, then recycled; the identity
        // check covers createBitmap returning its input unchanged.
        Bitmap oldBitmap = currentBitmap;
        currentBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix, true);

        // White text is drawn over the photo in place of the carousel colour.
        setTextColor(Color.parseColor("#FFFFFF"));
        iv_share_user_img.setImageBitmap(currentBitmap);//显示图片控件
        if (oldBitmap != null && oldBitmap != currentBitmap && !oldBitmap.isRecycled()) {
            LogUtil.i(TAG,"回收...");
            oldBitmap.recycle();
        }
        iv_share_delete.setVisibility(View.VISIBLE);//删除按钮
        iv_share_camera.setVisibility(View.INVISIBLE);//照相机按钮
        vp_share_img.setVisibility(View.INVISIBLE);//滑动控件
        iv_share_icon.setVisibility(View.VISIBLE);
        isShowBackground = false;

        /**进行文件的保存*/
        if(isTakePhoto){
            isTakePhoto = false;
            grantedPermissionType = 1;
            openPermissionWriteStorge();
        }
    }

    /**
     * 图片按日期命名
     */
    private String saveImageFile(Bitmap bmp)
    {
        // Writes bmp as a quality-100 JPEG named by TimeUtil format 20 into FILE_PHOTO/DCIM/Camera
        // when that folder exists, else into FILE_PHOTO itself. It then asks the media scanner to
        // index the file and returns its absolute path, or null if writing threw.
        String filePath = null;
        File file = new File(PublicConstant.FILE_PHOTO.getAbsolutePath() + "/DCIM/Camera");
        String photoName = TimeUtil.timeStampToString(System.currentTimeMillis(), 20) + ".jpg";
        File file1;
        if (file.exists())
        {
            file1 = new File(file, photoName);
        }
        else
        {
            file1 = new File(PublicConstant.FILE_PHOTO, photoName);
        }

        try
        {
            FileOutputStream fos = new FileOutputStream(file1);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            filePath = file1.getAbsolutePath();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file1.getAbsolutePath())));
        LogUtil.i("test-test","保存成功...");
        return filePath;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // One callback serves both flows; isTakePhoto, set in proImg, picks which one continues.
        if (isTakePhoto) {
            grantedCameraDetail();
        } else {
            grantedWriteStorgeDetail();
        }
    }

    @Override
    public void grantedCameraDetail() {
        // The camera writes to the fixed temp path that onActivityResult reads back.
        AppUtil.startCamer((Activity) context, new File(PublicConstant.PATH_TEMP_PHOTO), REQUEST_CODE_CAMER);
    }

    @Override
    public void grantedWriteStorgeDetail() {
        // Type 1 is set by showPhoto after a camera photo and type 0 by the album choice in
        // proImg.
        if (grantedPermissionType == 1) {
            saveImageFile(currentBitmap);
        } else {
            AppUtil.startAlbum((Activity) context, REQUEST_CODE_ALBUM);
        }
    }

}
