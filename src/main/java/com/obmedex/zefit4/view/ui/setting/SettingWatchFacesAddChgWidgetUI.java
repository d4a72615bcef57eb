/*
 * Builds a custom watch-face editor screen. Up to four widget icons sit in fixed slots on a round
 * preview laid out on a 240-unit grid. A dial scale and a second hand can be switched on, and an
 * optional home-time label goes in the top or bottom slot in one of eight colors. onClick toggles
 * the per-widget flags through proIcon or showHomeTime. selectIconList holds the placed icons and
 * initPositionList the slot rectangles, both in pixels scaled by unitScale, which the layout
 * listener set up in initData computes. A drag can only swap two icons' slots. Saving runs through
 * the storage-permission callback into saveBackgroundXY, which merges everything onto the photo
 * and writes numbered files plus a preference string.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.CircleImageView;
import com.obmedex.zefit4.view.ui.custom.WatchFacesImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen state lives in fields rather than the Bundle, so returning from
 * SettingWatchFacesAddChgScaleUI keeps placed icons as long as the same instance is shown again.
 */
public class SettingWatchFacesAddChgWidgetUI extends BaseUI {

    /**
     * Colour-palette panel, visible only when showEntireNum is 2.
     */
    @BindView(R.id.rl_setting_watch_face_custom_entire)
    LinearLayout rl_setting_watch_face_custom_entire;
    /**
     * Panel offered when home time goes in the top slot (showEntireNum 0); clicking it switches to
     * the bottom choice.
     */
    @BindView(R.id.rl_setting_watch_face_custom_half_above)
    RelativeLayout rl_setting_watch_face_custom_half_above;
    /**
     * Panel offered when home time goes in the bottom slot (showEntireNum 1); clicking it switches
     * back to the top choice.
     */
    @BindView(R.id.rl_setting_watch_face_custom_half_below)
    RelativeLayout rl_setting_watch_face_custom_half_below;
    /**
     * Preview container; its width divided by 240 gives unitScale, and its position gives the
     * touch offsets.
     */
    @BindView(R.id.rl_watch_face_widget_custom_img)
    RelativeLayout rl_watch_face_widget_custom_img;
    /**
     * The four WatchFacesImageView fields form the pool in imageViewList; a GONE one is free for
     * the next widget proIcon places.
     */
    @BindView(R.id.wiv_setting_watch_face_custom_icon_1)
    WatchFacesImageView wiv_setting_watch_face_custom_icon_1;
    @BindView(R.id.wiv_setting_watch_face_custom_icon_2)
    WatchFacesImageView wiv_setting_watch_face_custom_icon_2;
    @BindView(R.id.wiv_setting_watch_face_custom_icon_3)
    WatchFacesImageView wiv_setting_watch_face_custom_icon_3;
    @BindView(R.id.wiv_setting_watch_face_custom_icon_4)
    WatchFacesImageView wiv_setting_watch_face_custom_icon_4;
    /**
     * The eight colour swatches; onHomeTimeClick maps each to an index into selectColors.
     */
    @BindView(R.id.iv_setting_watch_face_home_time_white)
    ImageView iv_setting_watch_face_home_time_white;
    @BindView(R.id.iv_setting_watch_face_home_time_black)
    ImageView iv_setting_watch_face_home_time_black;
    @BindView(R.id.iv_setting_watch_face_home_time_yellow)
    ImageView iv_setting_watch_face_home_time_yellow;
    @BindView(R.id.iv_setting_watch_face_home_time_red)
    ImageView iv_setting_watch_face_home_time_red;
    @BindView(R.id.iv_setting_watch_face_home_time_green)
    ImageView iv_setting_watch_face_home_time_green;
    @BindView(R.id.iv_setting_watch_face_home_time_blue)
    ImageView iv_setting_watch_face_home_time_blue;
    @BindView(R.id.iv_setting_watch_face_home_time_purple)
    ImageView iv_setting_watch_face_home_time_purple;
    @BindView(R.id.iv_setting_watch_face_home_time_peony)
    ImageView iv_setting_watch_face_home_time_peony;
    /**
     * Clicking either half background enters colour mode (showEntireNum 2).
     */
    @BindView(R.id.setting_advanced_setting_home_time_half_above_bg)
    ImageView setting_advanced_setting_home_time_half_above_bg;
    @BindView(R.id.setting_advanced_setting_home_time_half_below_bg)
    ImageView setting_advanced_setting_home_time_half_below_bg;
    /**
     * Rendered to a bitmap by getViewBitmap when home time sits in the top slot.
     */
    @BindView(R.id.ll_setting_watch_face_custom_home_time_show_above)
    LinearLayout ll_setting_watch_face_custom_home_time_show_above;
    /**
     * Rendered to a bitmap by getViewBitmap when home time sits in the bottom slot.
     */
    @BindView(R.id.ll_setting_watch_face_custom_home_time_show_below)
    LinearLayout ll_setting_watch_face_custom_home_time_show_below;
    /**
     * The four home-time TextViews all take the chosen colour in showHomeColor; the save code
     * measures the text length of show1 or show3.
     */
    @BindView(R.id.tv_setting_watch_face_custom_home_time_show0)
    TextView tv_setting_watch_face_custom_home_time_show0;
    @BindView(R.id.tv_setting_watch_face_custom_home_time_show1)
    TextView tv_setting_watch_face_custom_home_time_show1;
    @BindView(R.id.tv_setting_watch_face_custom_home_time_show2)
    TextView tv_setting_watch_face_custom_home_time_show2;
    @BindView(R.id.tv_setting_watch_face_custom_home_time_show3)
    TextView tv_setting_watch_face_custom_home_time_show3;
    /**
     * Check marks over the swatches, shown one at a time through homeTimeSelectViews.
     */
    @BindView(R.id.iv_setting_watch_face_home_time_select0)
    ImageView iv_setting_watch_face_home_time_select0;
    @BindView(R.id.iv_setting_watch_face_home_time_select1)
    ImageView iv_setting_watch_face_home_time_select1;
    @BindView(R.id.iv_setting_watch_face_home_time_select2)
    ImageView iv_setting_watch_face_home_time_select2;
    @BindView(R.id.iv_setting_watch_face_home_time_select3)
    ImageView iv_setting_watch_face_home_time_select3;
    @BindView(R.id.iv_setting_watch_face_home_time_select4)
    ImageView iv_setting_watch_face_home_time_select4;
    @BindView(R.id.iv_setting_watch_face_home_time_select5)
    ImageView iv_setting_watch_face_home_time_select5;
    @BindView(R.id.iv_setting_watch_face_home_time_select6)
    ImageView iv_setting_watch_face_home_time_select6;
    @BindView(R.id.iv_setting_watch_face_home_time_select7)
    ImageView iv_setting_watch_face_home_time_select7;
    /**
     * Widget toggle buttons; each swaps between its _select and _no_select image as its flag
     * flips.
     */
    @BindView(R.id.iv_watch_faces_widget_heart_rate)
    ImageView iv_watch_faces_widget_heart_rate;
    @BindView(R.id.iv_watch_faces_widget_step)
    ImageView iv_watch_faces_widget_step;
    @BindView(R.id.iv_watch_faces_widget_calories)
    ImageView iv_watch_faces_widget_calories;
    @BindView(R.id.iv_watch_faces_widget_distance)
    ImageView iv_watch_faces_widget_distance;
    @BindView(R.id.iv_watch_faces_widget_date)
    ImageView iv_watch_faces_widget_date;
    @BindView(R.id.iv_watch_faces_widget_dial)
    ImageView iv_watch_faces_widget_dial;
    @BindView(R.id.iv_watch_faces_widget_weather)
    ImageView iv_watch_faces_widget_weather;
    @BindView(R.id.iv_watch_faces_widget_second_hand)
    ImageView iv_watch_faces_widget_second_hand;
    /**
     * Second-hand overlay on the preview, shown while secondHandFlag is true.
     */
    @BindView(R.id.iv_watch_faces_widget_second_hand_img)
    ImageView iv_watch_faces_widget_second_hand_img;
    @BindView(R.id.iv_watch_faces_widget_battery)
    ImageView iv_watch_faces_widget_battery;
    @BindView(R.id.iv_watch_faces_widget_sport_time)
    ImageView iv_watch_faces_widget_sport_time;
    @BindView(R.id.iv_watch_faces_widget_home_time)
    ImageView iv_watch_faces_widget_home_time;
    /**
     * Clear button; visible while any widget flag is set, and clicking it resets the screen
     * through initData.
     */
    @BindView(R.id.iv_setting_watch_face_custom_del)
    ImageView iv_setting_watch_face_custom_del;
    /**
     * Preview overlay for the dial scale picked in SettingWatchFacesAddChgScaleUI.
     */
    @BindView(R.id.iv_setting_watch_face_scale)
    ImageView iv_setting_watch_face_scale;
    @BindView(R.id.clv_setting_watch_face_custom_img)
    CircleImageView clv_setting_watch_face_custom_img;

    private String TAG = SettingWatchFacesAddChgWidgetUI.class.getSimpleName();
    /**
     * Save button from the title bar, fetched once in initData; setShowHalfAndEntire greys it out
     * while the home-time half is being chosen.
     */
    private View mSaveView;

    /**
     * Check marks ordered by colour index. Entry 2 is select3 and entry 3 is select2, so
     * get(homeTimeColorSelectIndex) picks the mark for the swatch that set that index.
     */
    private List<ImageView> homeTimeSelectViews = null;
    /**
     * Index into selectColors and homeTimeSelectViews, 0 to 7. It is briefly -1 inside
     * onHomeTimeClick and is restored when the click was not a swatch.
     */
    private int homeTimeColorSelectIndex = 0;
    /**
     * True while the home-time button is on; together with isStartSetHomeTime it blocks the other
     * widget buttons.
     */
    private boolean homeTimeFlag = false;
    // 展示上下还是全都展示
    private int showEntireNum = -1;
    // Home time 放置在上下位置
    private int homeTimeHalfLocation = -1;

    // 是否开始选择 HomeTime,（使上下的图标显示无效）
    private boolean isStartSetHomeTime = false;

    // 独立的单位 ：比 例尺
    private float unitScale = 0;
    /**
     * Placed widgets, at most four. Each entry pairs a resource id, the image view that shows it
     * and its slot rectangle in pixels.
     */
    private List<SelectIcon> selectIconList = new ArrayList<>();

    /**
     * Free slot rectangles in pixels, rebuilt by hidePosition; the slot reserved for home time is
     * left out.
     */
    private List<RectF> initPositionList = new ArrayList<>();
    /**
     * Pool of the four icon views, filled in initData after a clear so duplicates do not build up.
     */
    private List<WatchFacesImageView> imageViewList = new ArrayList<>();

    // 保存
    private boolean heartRateFlag = false;
    /**
     * The widget flags record which buttons are on. checkIsShowDel reads them all, and
     * saveBackgroundXY uses dialFlag, secondHandFlag and homeTimeFlag.
     */
    private boolean stepFlag = false;
    private boolean caloriesFlag = false;
    private boolean distanceFlag = false;
    private boolean dateFlag = false;
    private boolean dialFlag = false;
    private boolean weatherFlag = false;
    private boolean secondHandFlag = false;
    private boolean batteryFlag = false;
    private boolean sportTimeFlag = false;
    /**
     * Icon under the finger from ACTION_DOWN until ACTION_UP; null means the touch started outside
     * every icon.
     */
    private WatchFacesImageView selectImageView = null;


    /**
     * Set on ACTION_DOWN only once the layout offsets are known; ACTION_UP swaps slots only when
     * it is true.
     */
    private boolean isSave = false;
    /**
     * Pixel offsets of the preview, subtracted from touch coordinates. Both must be above zero
     * before a drag can start.
     */
    private float offsetX = 0;
    private float offsetY = 0;


    /**
     * Index into scaleArray chosen on the scale screen; it is used only when it lies within 0 to
     * 31 and dialFlag is set.
     */
    private int watchFaceScaleIndex = -1;

    // 如果 是更新图片就进行一次屏蔽
    private boolean isUpdateImage = false;


    /**
     * 32 dial-scale images, indexed by watchFaceScaleIndex.
     */
    private int[] scaleArray = new int[]{R.mipmap.setting_watch_faces_widget_scale_1, R.mipmap.setting_watch_faces_widget_scale_2
            , R.mipmap.setting_watch_faces_widget_scale_3, R.mipmap.setting_watch_faces_widget_scale_4
            , R.mipmap.setting_watch_faces_widget_scale_5, R.mipmap.setting_watch_faces_widget_scale_6
            , R.mipmap.setting_watch_faces_widget_scale_7, R.mipmap.setting_watch_faces_widget_scale_8
            , R.mipmap.setting_watch_faces_widget_scale_9, R.mipmap.setting_watch_faces_widget_scale_10
            , R.mipmap.setting_watch_faces_widget_scale_11, R.mipmap.setting_watch_faces_widget_scale_12
            , R.mipmap.setting_watch_faces_widget_scale_13, R.mipmap.setting_watch_faces_widget_scale_14
            , R.mipmap.setting_watch_faces_widget_scale_15, R.mipmap.setting_watch_faces_widget_scale_16
            , R.mipmap.setting_watch_faces_widget_scale_17, R.mipmap.setting_watch_faces_widget_scale_18
            , R.mipmap.setting_watch_faces_widget_scale_19, R.mipmap.setting_watch_faces_widget_scale_20
            , R.mipmap.setting_watch_faces_widget_scale_21, R.mipmap.setting_watch_faces_widget_scale_22
            , R.mipmap.setting_watch_faces_widget_scale_23, R.mipmap.setting_watch_faces_widget_scale_24
            , R.mipmap.setting_watch_faces_widget_scale_25, R.mipmap.setting_watch_faces_widget_scale_26
            , R.mipmap.setting_watch_faces_widget_scale_27, R.mipmap.setting_watch_faces_widget_scale_28
            , R.mipmap.setting_watch_faces_widget_scale_29, R.mipmap.setting_watch_faces_widget_scale_30
            , R.mipmap.setting_watch_faces_widget_scale_31, R.mipmap.setting_watch_faces_widget_scale_32,};
    /**
     * Eight text colours in index order white, black, red, yellow, green, blue, purple, peony,
     * matching the indices set in onHomeTimeClick.
     */
    private int[] selectColors = new int[]{
            R.color.color_watch_face_home_time_white
            , R.color.color_watch_face_home_time_black
            , R.color.color_watch_face_home_time_red
            , R.color.color_watch_face_home_time_yellow
            , R.color.color_watch_face_home_time_green
            , R.color.color_watch_face_home_time_blue
            , R.color.color_watch_face_home_time_purple
            , R.color.color_watch_face_home_time_peony
    };

    /**
     * 18 wallpapers; only the length is used, to test whether the stored background index is one
     * of them.
     */
    private int[] bgArray = new int[]{
            R.mipmap.setting_watch_face_wallpaper_00
            , R.mipmap.setting_watch_face_wallpaper_01
            , R.mipmap.setting_watch_face_wallpaper_02
            , R.mipmap.setting_watch_face_wallpaper_03
            , R.mipmap.setting_watch_face_wallpaper_04
            , R.mipmap.setting_watch_face_wallpaper_05
            , R.mipmap.setting_watch_face_wallpaper_06
            , R.mipmap.setting_watch_face_wallpaper_07
            , R.mipmap.setting_watch_face_wallpaper_08
            , R.mipmap.setting_watch_face_wallpaper_09
            , R.mipmap.setting_watch_face_wallpaper_10
            , R.mipmap.setting_watch_face_wallpaper_11
            , R.mipmap.setting_watch_face_wallpaper_12
            , R.mipmap.setting_watch_face_wallpaper_13
            , R.mipmap.setting_watch_face_wallpaper_14
            , R.mipmap.setting_watch_face_wallpaper_15
            , R.mipmap.setting_watch_face_wallpaper_16
            , R.mipmap.setting_watch_face_wallpaper_17,
    };
    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public SettingWatchFacesAddChgWidgetUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        // Key that identifies this screen to UIManager.
        return "SETTING_WATCH_FACES_ADD_CHG_WIDGET";
    }

    @Override
    public void init() {
        // Inflates the layout into middle and binds the @BindView fields; initData and the click
        // setup touch those views, so this must run first.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_watch_face_add_chg_widget, null);
        ButterKnife.bind(this, middle);
    }

    /**
     * Two entry paths. Coming back from the scale picker with a bundle only applies the chosen
     * scale and keeps the rest of the state. Any other entry, including the clear button with
     * bundle nulled, resets every flag, list and button image.
     */
    @Override
    public void initData() {

        if (UIManager.INSTANCE.lastUI.equals(SettingWatchFacesAddChgScaleUI.class.getSimpleName()) && bundle != null) {
            // A value equal to SPManager.DEFAULT_INT_VALUE or outside 0–31 turns the dial off
            // rather than showing an image.
            watchFaceScaleIndex = bundle.getInt("watchFaceScaleIndex");
            if (watchFaceScaleIndex != SPManager.DEFAULT_INT_VALUE && watchFaceScaleIndex >= 0 && watchFaceScaleIndex < scaleArray.length) {
                dialFlag = true;
                iv_setting_watch_face_scale.setVisibility(View.VISIBLE);
                iv_setting_watch_face_scale.setImageResource(scaleArray[watchFaceScaleIndex]);// 更新图标
                iv_watch_faces_widget_dial.setImageResource(R.mipmap.setting_watch_faces_widget_dial_select);// 该变按钮被选中状态
            } else {
                dialFlag = false;
            }
            // The dial flag may have changed, so the clear button's visibility is recomputed.
            checkIsShowDel();
        } else {
            // Reset path: the lists are cleared before imageViewList is refilled below, so the
            // pool never holds duplicate views.
            isStartSetHomeTime = false;
            homeTimeHalfLocation = -1;
            showEntireNum = -1;
            homeTimeColorSelectIndex = 0;
            initPositionList.clear();
            imageViewList.clear();
            selectIconList.clear();

            homeTimeFlag = false;
            sportTimeFlag = false;
            batteryFlag = false;
            secondHandFlag = false;
            weatherFlag = false;
            dialFlag = false;
            dateFlag = false;
            distanceFlag = false;
            caloriesFlag = false;
            stepFlag = false;
            heartRateFlag = false;

            iv_watch_faces_widget_heart_rate.setImageResource(R.mipmap.setting_watch_faces_widget_heart_rate_no_select);
            iv_watch_faces_widget_step.setImageResource(R.mipmap.setting_watch_faces_widget_step_no_select);
            iv_watch_faces_widget_calories.setImageResource(R.mipmap.setting_watch_faces_widget_calories_no_select);
            iv_watch_faces_widget_distance.setImageResource(R.mipmap.setting_watch_faces_widget_distance_no_select);
            iv_watch_faces_widget_date.setImageResource(R.mipmap.setting_watch_faces_widget_date_no_select);
            iv_watch_faces_widget_dial.setImageResource(R.mipmap.setting_watch_faces_widget_dial_no_select);
            iv_watch_faces_widget_weather.setImageResource(R.mipmap.setting_watch_faces_widget_weather_no_select);
            iv_watch_faces_widget_second_hand.setImageResource(R.mipmap.setting_watch_faces_widget_second_hand_no_select);
            iv_watch_faces_widget_battery.setImageResource(R.mipmap.setting_watch_faces_widget_battery_no_select);
            iv_watch_faces_widget_sport_time.setImageResource(R.mipmap.setting_watch_faces_widget_sport_time_no_select);
            iv_watch_faces_widget_home_time.setImageResource(R.mipmap.setting_watch_faces_widget_hometime_no_select);
            iv_watch_faces_widget_second_hand_img.setVisibility(View.GONE);
            iv_setting_watch_face_custom_del.setVisibility(View.GONE);// 停留在图片上则显示清空
            iv_setting_watch_face_scale.setVisibility(View.GONE);
            // 如果存在原始拍照
            if (new File(PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP).exists()) {
                // Type 0 makes the permission callback load the existing temp photo into the
                // circular preview.
                grantedPermissionType = 0;
                openPermissionWriteStorge();
            }
            // 布局完成后计算比例尺与偏移量
            rl_watch_face_widget_custom_img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Pixels per grid unit. For example, a 480-pixel-wide preview gives 2.0, so
                    // slot coordinate 93 becomes 186 pixels.
                    unitScale = rl_watch_face_widget_custom_img.getWidth() / 240f;
                    offsetX = rl_watch_face_widget_custom_img.getX();
                    // The middle view's Y is added so the offset matches the frame of the
                    // coordinates onTouchEvent receives.
                    offsetY = rl_watch_face_widget_custom_img.getY() + UIManager.INSTANCE.getMiddleViewY();
                    // The listener fires on every layout pass, but the slots are built only once
                    // and only after a real width. Rebuilding them while icons are placed would
                    // change nothing, since hidePosition clears and re-adds the same rectangles.
                    if (unitScale > 0 && initPositionList.size() == 0) {
                        hidePosition(-1);
                    }
                }
            });

            // 添加到集合
            imageViewList.add(wiv_setting_watch_face_custom_icon_1);
            // The pool order sets which view proIcon uses first.
            imageViewList.add(wiv_setting_watch_face_custom_icon_2);
            imageViewList.add(wiv_setting_watch_face_custom_icon_3);
            imageViewList.add(wiv_setting_watch_face_custom_icon_4);
            for (WatchFacesImageView imageView : imageViewList) {
                imageView.setVisibility(View.GONE);
            }

            // Hides the check marks and applies showEntireNum, which is -1 here, so every
            // home-time panel is hidden and the save button is enabled.
            initHomeTimeViewGone();
        }
        if (mSaveView == null) {
            // Fetched lazily, so setShowHalfAndEntire skips the button until this has run once.
            mSaveView = TitleManager.INSTANCE.getSaveView();
        }

    }

    /**
     * 将展示homeTime 的颜色控件全部隐藏
     */
    private void initHomeTimeViewGone() {
        // Builds the check-mark list only once; later calls reuse it.
        if (homeTimeSelectViews == null || homeTimeSelectViews.size() == 0) {
            homeTimeSelectViews = new ArrayList<>();
            homeTimeSelectViews.add(iv_setting_watch_face_home_time_select0);
            homeTimeSelectViews.add(iv_setting_watch_face_home_time_select1);
            homeTimeSelectViews.add(iv_setting_watch_face_home_time_select3);
            homeTimeSelectViews.add(iv_setting_watch_face_home_time_select2);
            homeTimeSelectViews.add(iv_setting_watch_face_home_time_select4);
            homeTimeSelectViews.add(iv_setting_watch_face_home_time_select5);
            homeTimeSelectViews.add(iv_setting_watch_face_home_time_select6);
            homeTimeSelectViews.add(iv_setting_watch_face_home_time_select7);
        }
        updateHomeTimeColorView();
        setShowHalfAndEntire(showEntireNum);
    }

    /**
     * 将show hometime的颜色进行全部隐藏
     */
    private void updateHomeTimeColorView() {
        // Does nothing until the list holds all eight marks.
        if (homeTimeSelectViews != null && homeTimeSelectViews.size() == 8) {
            for (ImageView view : homeTimeSelectViews) {
                // 隐藏control
                view.setVisibility(View.GONE);
            }

            LogUtil.i(TAG, "332---执行了。。。");
        }

    }

    @Override
    public void setOnClickListener() {
        // Every listener routes to onClick in this class.
        iv_watch_faces_widget_heart_rate.setOnClickListener(this);
        iv_watch_faces_widget_step.setOnClickListener(this);
        iv_watch_faces_widget_calories.setOnClickListener(this);
        iv_watch_faces_widget_distance.setOnClickListener(this);
        iv_watch_faces_widget_date.setOnClickListener(this);
        iv_watch_faces_widget_dial.setOnClickListener(this);
        iv_watch_faces_widget_weather.setOnClickListener(this);
        iv_watch_faces_widget_second_hand.setOnClickListener(this);
        iv_watch_faces_widget_battery.setOnClickListener(this);
        iv_watch_faces_widget_sport_time.setOnClickListener(this);
        iv_setting_watch_face_custom_del.setOnClickListener(this);
        iv_watch_faces_widget_home_time.setOnClickListener(this);
        iv_setting_watch_face_home_time_white.setOnClickListener(this);
        iv_setting_watch_face_home_time_black.setOnClickListener(this);
        iv_setting_watch_face_home_time_yellow.setOnClickListener(this);
        iv_setting_watch_face_home_time_red.setOnClickListener(this);
        iv_setting_watch_face_home_time_green.setOnClickListener(this);
        iv_setting_watch_face_home_time_blue.setOnClickListener(this);
        iv_setting_watch_face_home_time_purple.setOnClickListener(this);
        iv_setting_watch_face_home_time_peony.setOnClickListener(this);

        rl_setting_watch_face_custom_half_above.setOnClickListener(this);
        setting_advanced_setting_home_time_half_above_bg.setOnClickListener(this);

        rl_setting_watch_face_custom_half_below.setOnClickListener(this);
        setting_advanced_setting_home_time_half_below_bg.setOnClickListener(this);

        rl_setting_watch_face_custom_entire.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Cases that return early skip the clear-button refresh, the panel update and colour
        // handling at the end.
        switch (v.getId()) {
            case R.id.iv_setting_watch_face_custom_del:

                LogUtil.i(TAG, "清空...");
                // Nulling the bundle forces initData down its reset path even when the last screen
                // was the scale picker.
                bundle = null;
                initData();

                return;
            case R.id.iv_watch_faces_widget_battery:
                // proIcon gets the state the flag is about to take. The flag and button image
                // change only if the icon was really placed or removed, so a full preview leaves
                // the button off.
                if (proIcon(!batteryFlag, R.mipmap.setting_watch_faces_widget_battery)) {
                    batteryFlag = !batteryFlag;
                    iv_watch_faces_widget_battery.setImageResource(batteryFlag ? R.mipmap.setting_watch_faces_widget_battery_select : R.mipmap.setting_watch_faces_widget_battery_no_select);
                }
                break;
            case R.id.iv_watch_faces_widget_calories:
                if (proIcon(!caloriesFlag, R.mipmap.setting_watch_faces_widget_calories)) {
                    caloriesFlag = !caloriesFlag;
                    iv_watch_faces_widget_calories.setImageResource(caloriesFlag ? R.mipmap.setting_watch_faces_widget_calories_select : R.mipmap.setting_watch_faces_widget_calories_no_select);
                }
                break;
            case R.id.iv_watch_faces_widget_date:
                if (proIcon(!dateFlag, R.mipmap.setting_watch_faces_widget_date)) {
                    dateFlag = !dateFlag;
                    iv_watch_faces_widget_date.setImageResource(dateFlag ? R.mipmap.setting_watch_faces_widget_date_select : R.mipmap.setting_watch_faces_widget_date_no_select);
                }
                break;
            case R.id.iv_watch_faces_widget_dial:
                // While home time is being placed, the dial cannot be toggled.
                if (isStartSetHomeTime && homeTimeFlag) {// 上下显示有冲突
                    return;
                }
                // Turning the dial on leaves the screen to pick a scale; initData then applies the
                // index from the bundle.
                dialFlag = !dialFlag;
                if (dialFlag) {
                    UIManager.INSTANCE.changeUI(SettingWatchFacesAddChgScaleUI.class, false);
                } else {
                    iv_setting_watch_face_scale.setVisibility(View.GONE);
                    iv_watch_faces_widget_dial.setImageResource(R.mipmap.setting_watch_faces_widget_dial_no_select);
                }
                break;
            case R.id.iv_watch_faces_widget_distance:
                if (proIcon(!distanceFlag, R.mipmap.setting_watch_faces_widget_distance)) {
                    distanceFlag = !distanceFlag;
                    iv_watch_faces_widget_distance.setImageResource(distanceFlag ? R.mipmap.setting_watch_faces_widget_distance_select : R.mipmap.setting_watch_faces_widget_distance_no_select);
                }
                break;
            case R.id.iv_watch_faces_widget_heart_rate:
                if (proIcon(!heartRateFlag, R.mipmap.setting_watch_faces_widget_heart_rate)) {
                    heartRateFlag = !heartRateFlag;
                    iv_watch_faces_widget_heart_rate.setImageResource(heartRateFlag ? R.mipmap.setting_watch_faces_widget_heart_rate_select : R.mipmap.setting_watch_faces_widget_heart_rate_no_select);
                }
                break;
            case R.id.iv_watch_faces_widget_home_time:
                // showHomeTime returns false when no top or bottom slot is free, or when four
                // icons are already placed, and the button stays off.
                if (showHomeTime(!homeTimeFlag)) {
                    homeTimeFlag = !homeTimeFlag;
                    iv_watch_faces_widget_home_time.setImageResource(homeTimeFlag ? R.mipmap.setting_watch_faces_widget_hometime_select : R.mipmap.setting_watch_faces_widget_hometime_no_select);
                }
                break;
            case R.id.iv_watch_faces_widget_second_hand:
                // Same block as for the dial: the second hand cannot change while home time is
                // being placed.
                if (isStartSetHomeTime && homeTimeFlag) {// 上下显示有冲突
                    return;
                }


                // The second hand takes no slot; it only shows an overlay and is stored in
                // pointArray.
                secondHandFlag = !secondHandFlag;
                iv_watch_faces_widget_second_hand_img.setVisibility(secondHandFlag ? View.VISIBLE : View.GONE);
                iv_watch_faces_widget_second_hand.setImageResource(secondHandFlag ? R.mipmap.setting_watch_faces_widget_second_hand_select : R.mipmap.setting_watch_faces_widget_second_hand_no_select);
                break;
            case R.id.iv_watch_faces_widget_sport_time:
                if (proIcon(!sportTimeFlag, R.mipmap.setting_watch_faces_widget_sport_time)) {
                    sportTimeFlag = !sportTimeFlag;
                    iv_watch_faces_widget_sport_time.setImageResource(sportTimeFlag ? R.mipmap.setting_watch_faces_widget_sport_time_select : R.mipmap.setting_watch_faces_widget_sport_time_no_select);
                }
                break;
            case R.id.iv_watch_faces_widget_step:
                if (proIcon(!stepFlag, R.mipmap.setting_watch_faces_widget_step)) {
                    stepFlag = !stepFlag;
                    iv_watch_faces_widget_step.setImageResource(stepFlag ? R.mipmap.setting_watch_faces_widget_step_select : R.mipmap.setting_watch_faces_widget_step_no_select);
                }
                break;
            case R.id.iv_watch_faces_widget_weather:
                if (proIcon(!weatherFlag, R.mipmap.setting_watch_faces_widget_weather)) {
                    weatherFlag = !weatherFlag;
                    iv_watch_faces_widget_weather.setImageResource(weatherFlag ? R.mipmap.setting_watch_faces_widget_weather_select : R.mipmap.setting_watch_faces_widget_weather_no_select);
                }
                break;

            case R.id.rl_setting_watch_face_custom_half_above:

                // Home time can switch halves only while no icons are placed; the top choice moves
                // it to the bottom.
                if (selectIconList.size() == 0) {
                    showEntireNum = 1;
                    homeTimeHalfLocation = 1;
                }
                break;
            case R.id.rl_setting_watch_face_custom_half_below:

                // The reverse switch, from the bottom choice back to the top.
                if (selectIconList.size() == 0) {
                    showEntireNum = 0;
                    homeTimeHalfLocation = 0;
                }

                break;
            case R.id.setting_advanced_setting_home_time_half_above_bg:
            case R.id.setting_advanced_setting_home_time_half_below_bg:
                // Picking the half confirms the location and opens the colour palette.
                showEntireNum = 2;

                break;
            default:
                break;

        }
        // Shared tail for every click that did not return early: refresh the clear button and the
        // home-time panels.
        checkIsShowDel();
        setShowHalfAndEntire(showEntireNum);
        // In color mode every click, widget buttons included, goes through onHomeTimeClick. A
        // click that is not a swatch leaves the index and the text color unchanged.
        if (showEntireNum == 2) {
            onHomeTimeClick(v);
        }
    }

    /**
     * 显示对应的homeTime 的颜色
     */
    private void showHomeColor() {

        // 显示全展示
        if (homeTimeHalfLocation == 0) {
            // The chosen half decides which label shows: top (0) gives state 3, bottom (1) gives
            // state 4.
            showEntireNum = 3;
        } else if (homeTimeHalfLocation == 1) {
            showEntireNum = 4;
        }
        setShowHalfAndEntire(showEntireNum);
        // The index is always at least 0 here because onHomeTimeClick restores it, so all four
        // labels take selectColors at that index.
        if (homeTimeColorSelectIndex >= 0) {
            tv_setting_watch_face_custom_home_time_show0.setTextColor(context.getResources().getColor(selectColors[homeTimeColorSelectIndex]));
            tv_setting_watch_face_custom_home_time_show1.setTextColor(context.getResources().getColor(selectColors[homeTimeColorSelectIndex]));
            tv_setting_watch_face_custom_home_time_show2.setTextColor(context.getResources().getColor(selectColors[homeTimeColorSelectIndex]));
            tv_setting_watch_face_custom_home_time_show3.setTextColor(context.getResources().getColor(selectColors[homeTimeColorSelectIndex]));
        }
        // Ends home-time setup, which unblocks the widget, dial and second-hand buttons.
        isStartSetHomeTime = false;
    }

    /**
     * 展示上下半部分的HomeTime
     *
     * @param num
     */
    private void setShowHalfAndEntire(int num) {
        // States: -1 hides all; 0 and 1 show the top or bottom chooser with save disabled; 2 shows
        // the palette; 3 and 4 show the coloured label at the top or bottom.
        LogUtil.i(TAG, "setShowHalfAndEntire---  num:" + num);
        if (mSaveView != null) {
            // The save button is usable in every state except 0 and 1, so a save cannot start
            // before a half is picked.
            mSaveView.setFocusable(num != 0 && num != 1);
            mSaveView.setEnabled(num != 0 && num != 1);
            mSaveView.setAlpha((num != 0 && num != 1) ? 1f : 0.3f);
        }

        rl_setting_watch_face_custom_half_above.setVisibility(num == 0 ? View.VISIBLE : View.GONE);
        rl_setting_watch_face_custom_half_below.setVisibility(num == 1 ? View.VISIBLE : View.GONE);
        rl_setting_watch_face_custom_entire.setVisibility(num == 2 ? View.VISIBLE : View.GONE);
        // The labels use INVISIBLE rather than GONE, so they keep their layout space when hidden.
        ll_setting_watch_face_custom_home_time_show_above.setVisibility(num == 3 ? View.VISIBLE : View.INVISIBLE);
        ll_setting_watch_face_custom_home_time_show_below.setVisibility(num == 4 ? View.VISIBLE : View.INVISIBLE);

        // Entering the palette always starts with every check mark hidden.
        if (num == 2) {
            updateHomeTimeColorView();// 隐藏
        }
    }


    /**
     * onClick homeTime 选择颜色
     *
     * @param v
     */
    private void onHomeTimeClick(View v) {
        // Reset, so a click on anything but a swatch is ignored below and keeps the last color.
        int lastColorSelectIndex = homeTimeColorSelectIndex;
        // Color mode also sends widget and panel clicks here; the -1 sentinel tells them apart
        // from swatches.
        homeTimeColorSelectIndex = -1;
        switch (v.getId()) {
            case R.id.iv_setting_watch_face_home_time_white:
                homeTimeColorSelectIndex = 0;
                break;
            case R.id.iv_setting_watch_face_home_time_black:
                homeTimeColorSelectIndex = 1;
                break;
            case R.id.iv_setting_watch_face_home_time_yellow:
                // Yellow maps to 3 and red to 2, matching the order of selectColors.
                homeTimeColorSelectIndex = 3;
                break;
            case R.id.iv_setting_watch_face_home_time_red:
                homeTimeColorSelectIndex = 2;
                break;
            case R.id.iv_setting_watch_face_home_time_green:
                homeTimeColorSelectIndex = 4;
                break;
            case R.id.iv_setting_watch_face_home_time_blue:
                homeTimeColorSelectIndex = 5;
                break;
            case R.id.iv_setting_watch_face_home_time_purple:
                homeTimeColorSelectIndex = 6;
                break;
            case R.id.iv_setting_watch_face_home_time_peony:
                homeTimeColorSelectIndex = 7;
                break;
        }
        if (homeTimeColorSelectIndex >= 0 && homeTimeColorSelectIndex < selectColors.length) {
            LogUtil.i(TAG, "535---homeTimeColorSelectIndex:" + homeTimeColorSelectIndex);
            updateHomeTimeColorView();
            // Shows only the chosen check mark before the label appears.
            homeTimeSelectViews.get(homeTimeColorSelectIndex).setVisibility(View.VISIBLE);
            // The 500 ms delay keeps the check mark visible briefly before showHomeColor swaps the
            // palette for the coloured label.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHomeColor();
                }
            }, 500);
        } else {
            homeTimeColorSelectIndex = lastColorSelectIndex;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The handler always returns true, so it keeps getting MOVE and UP events for the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.i(TAG, "按下...");
                // Until the layout listener has set both offsets, touches cannot start a drag.
                if (offsetY > 0 && offsetX > 0) {
                    isSave = true;
                    // Touch coordinates are moved into the preview frame before the hit test.
                    selectImageView = findSelectImageView(event.getX() - offsetX, event.getY() - offsetY);
                } else {
                    isSave = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.i(TAG, "松开");
                // Subtracting half the icon size centres the icon under the finger.
                if (isSave && selectImageView != null) {
                    // 当前的位置
                    float x = event.getX() - offsetX - selectImageView.getWidth() / 2f;
                    float y = event.getY() - offsetY - selectImageView.getHeight() / 2f;
                    // The check uses the icon's top-left corner, not its centre.
                    if (distanceBetweenPoints(x, y)) {
                        refreshPosition(selectImageView, x, y);
                    }
                }
                // Snaps every icon back to its stored slot, so a drop with no overlap leaves the
                // icon where it was.
                refreshView();
                selectImageView = null;
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.i(TAG, "移动");
                // The icon follows the finger only while its corner stays inside the circle;
                // otherwise it stays at its last valid spot.
                if (selectImageView != null) {
                    // 当前的位置
                    float x = event.getX() - offsetX - selectImageView.getWidth() / 2f;
                    float y = event.getY() - offsetY - selectImageView.getHeight() / 2f;
                    if (distanceBetweenPoints(x, y)) {
                        selectImageView.setX(x);
                        selectImageView.setY(y);
                    }
                }
                break;
        }
        return true;

    }

    /**
     * 判断是否在圆弧内
     *
     * @param x
     * @param y
     * @return 是否在圆弧内, 是true , 否false
     */
    private boolean distanceBetweenPoints(float x, float y) {
        // Converts pixels to grid units and measures from the centre (120,120). For example, with
        // unitScale 2 the point (40,40) becomes (20,20); the distance is about 141.4, above the
        // radius of 120, so it is rejected. unitScale is 0 until the first layout, and division by
        // it then yields non-finite values.
        float dis = (float) Math.sqrt(Math.pow(120 - x / unitScale, 2) + Math.pow(120 - y / unitScale, 2));
        return dis <= 120;

    }

    @Override
    public void goBack() {
        // 说明他是显示更新图片页面,则不能让跳转
        if (!isUpdateImage) {
            // Goes back to SettingWatchFacesAddChgUI unless isUpdateImage is set.
            UIManager.INSTANCE.changeUI(SettingWatchFacesAddChgUI.class, false);
        }
    }

    @Override
    public void goSave(final TextView saveTextView, final TextView editTextView) {
        // Type 1 makes the permission callback create the directory and run saveBackgroundXY.
        grantedPermissionType = 1;
        openPermissionWriteStorge();

    }

    /**
     * 显示HomeTime
     */
    private boolean showHomeTime(boolean flag) {
        // Turning on marks home-time setup as started, which blocks the other widget buttons until
        // a colour is picked.
        if (flag) {// 是否进入判断 HomeTime展示上下的
            isStartSetHomeTime = true;
            // Home time needs a slot of its own, so four placed icons leave no room.
            if (selectIconList.size() >= 4) {
                LogUtil.i(TAG, "失败:新增的图片已大于2,home time 已经没有位置了");
                return false;
            }
            // The top and bottom slots in grid units, 93..147 × 42..96 and 93..150 × 144..198.
            // They are built the same way as in hidePosition, so equals matches exactly.
            RectF rectFTop = new RectF(93f * unitScale, 42f * unitScale, 147f * unitScale, 96f * unitScale);
            RectF rectFBottom = new RectF(93f * unitScale, 144f * unitScale, 150f * unitScale, 198f * unitScale);

            int locationTop = 0;
            int locationBottom = 0;
            for (SelectIcon selectIcon : selectIconList) {
                // 如果相同位置（不论时间位置还是手表图标位置都是一样的进行判断）
                if (selectIcon.rectF.equals(rectFTop)) {
                    locationTop = -1;
                }
                if (selectIcon.rectF.equals(rectFBottom)) {
                    locationBottom = -1;
                }
            }
            // The top slot wins when free: state 0 if the bottom is also free, or straight to the
            // palette (2) if the bottom is taken, since there is no choice. The bottom is used
            // only when the top is taken.
            if (locationTop >= 0) {
                showEntireNum = locationBottom == -1 ? 2 : 0;
                homeTimeHalfLocation = 0;
            } else if (locationBottom >= 0) {
                showEntireNum = locationTop == -1 ? 2 : 0;
                homeTimeHalfLocation = 1;
            } else {
                // Both slots are taken by icons, so home time cannot be shown.
                homeTimeHalfLocation = -1;
                showEntireNum = -1;
                return false;
            }
        } else {
            // Turning home time off restores all four slots for icons.
            homeTimeHalfLocation = -1;
            showEntireNum = -1;
            // 刷新包括隐藏Home_time
            hidePosition(homeTimeHalfLocation);
        }
        setShowHalfAndEntire(showEntireNum);
        return true;
    }

    /**
     * 处理逻辑
     *
     * @param flag
     * @param resID
     * @return 处理状态， 成功true, 失败false
     */
    private boolean proIcon(boolean flag, int resID) {
        // No widget may change while home time is being placed.
        if (isStartSetHomeTime && homeTimeFlag) {
            return false;
        }
        // Removal looks up the icon by resource id and hides its view, which returns it to the
        // pool. It reports success even when no match is found.
        if (!flag) {
            for (SelectIcon selectIcon : selectIconList) {
                if (selectIcon.resID == resID) {
                    selectIcon.imageView.setVisibility(View.GONE);
                    // Safe inside the for-each only because of the break right after it.
                    selectIconList.remove(selectIcon);
                    break;
                }
            }
            return true;
        } else {
            if (selectIconList.size() >= 4) {
                LogUtil.i(TAG, "失败:新增的图片已大于4");
            } else {
                // Drops the home-time slot from the free list so no icon is placed there.
                if (homeTimeHalfLocation == 0) {
                    hidePosition(homeTimeHalfLocation);
                } else if (homeTimeHalfLocation == 1) {
                    hidePosition(homeTimeHalfLocation);
                }
                // 依次查找可放置的位置
                for (int i = 0; i < initPositionList.size(); i++) {
                    // Takes the first slot in list order (top, bottom, left, right) whose
                    // rectangle text matches no placed icon's slot.
                    RectF rectF = initPositionList.get(i);
                    boolean isMixed = true;
                    for (SelectIcon selectIcon : selectIconList) {// 判断是否包含
                        // The flag is true only when this slot is already taken; the loop stops at
                        // the first match.
                        isMixed = checkIsSame(selectIcon.rectF, rectF);
                        LogUtil.i(TAG, "---isMixed : " + isMixed);
                        if (isMixed) {
                            break;
                        }
                    }
                    // 该位置没有被占用
                    if (!isMixed || selectIconList.size() == 0) {
                        // Uses the first GONE view in the pool and stores a copy of the slot
                        // rectangle, so the new icon returns true.
                        for (WatchFacesImageView imageView : imageViewList) {
                            if (imageView.getVisibility() == View.GONE) {
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageResource(resID);
                                imageView.setX(rectF.left);
                                imageView.setY(rectF.top);
                                selectIconList.add(new SelectIcon(resID, imageView, rectF));
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Reached when four icons are placed or no free slot or view was found.
        return false;

    }

    /**
     * 则隐藏不可用位置
     *
     * @param type
     */
    private void hidePosition(int type) {
        // Type 0 keeps the top slot out, type 1 the bottom slot, any other value keeps all four.
        // For example, with unitScale 2 and type -1 the list is top (186,84,294,192), bottom
        // (186,288,300,396), left (84,186,192,294) and right (288,186,396,294).
        initPositionList.clear();
        if (type != 0) {
            initPositionList.add(new RectF(unitScale * 93f, unitScale * 42f, unitScale * 147f, unitScale * 96f));
        }
        if (type != 1) {
            initPositionList.add(new RectF(unitScale * 93f, unitScale * 144f, unitScale * 150f, unitScale * 198f));
        }
        initPositionList.add(new RectF(unitScale * 42f, unitScale * 93f, unitScale * 96f, unitScale * 147f));
        initPositionList.add(new RectF(unitScale * 144f, unitScale * 93f, unitScale * 198f, unitScale * 147f));
    }

    /**
     * The clear button shows while any of the eleven flags is set.
     */
    private void checkIsShowDel() {
        if (heartRateFlag || stepFlag || caloriesFlag || distanceFlag || dateFlag || dialFlag || weatherFlag || secondHandFlag || batteryFlag || sportTimeFlag || homeTimeFlag) {
            iv_setting_watch_face_custom_del.setVisibility(View.VISIBLE);// 停留在图片上则显示清空
        } else {
            iv_setting_watch_face_custom_del.setVisibility(View.GONE);// 停留在图片上则显示清空
        }
    }


    /**
     * @param watchFacesImage 需要修改的ImageView
     * @param x               ImageView 的新的x 坐标
     * @param y               ImageView新的y 坐标
     */
    private void refreshPosition(WatchFacesImageView watchFacesImage, float x, float y) {
        // The dropped rectangle is the icon's 54-unit size at the drop point. Only the first other
        // icon it overlaps counts, and that overlap triggers a swap.
        SelectIcon activitySelectIcon = null;
        SelectIcon staticSelectIcon = null;
        RectF newRectF = new RectF(x, y, x + 54f * unitScale, y + 54f * unitScale);
        boolean flag = false;// 是否存在重叠
        for (SelectIcon selectIcon : selectIconList) {
            if (selectIcon.imageView == watchFacesImage) {
                activitySelectIcon = selectIcon;
            } else {
                if (!flag) {
                    flag = checkIsMixed(newRectF, selectIcon.rectF);
                    if (flag) {
                        // The new rectangle becomes the overlapped icon's slot, so the dragged
                        // icon snaps exactly onto it.
                        newRectF.set(selectIcon.rectF.left, selectIcon.rectF.top, selectIcon.rectF.right, selectIcon.rectF.bottom);
                        staticSelectIcon = selectIcon;

                        LogUtil.i(TAG, "将要保存的位置与现有的重叠了，刷新图片并退出不保存...!");
                    }
                }
            }
        }
        // Swap: the resting icon takes the dragged icon's old slot and the dragged icon takes the
        // resting one's. Without an overlap nothing changes, and refreshView puts the icon back.
        if (activitySelectIcon != null && flag) {
            staticSelectIcon.setRectF(activitySelectIcon.rectF);
            activitySelectIcon.setRectF(newRectF);
            LogUtil.i(TAG, "释放后保存:" + activitySelectIcon.rectF.toString());
        }
    }

    /**
     * 刷新X.Y
     */
    private void refreshView() {
        // Moves every view to its stored slot's top-left corner.
        for (SelectIcon selectIcon : selectIconList) {
            selectIcon.imageView.setX(selectIcon.rectF.left);
            selectIcon.imageView.setY(selectIcon.rectF.top);
        }
    }

    /**
     * 查找出焦点的ImageView
     *
     * @param x
     * @param y
     * @return
     */
    private WatchFacesImageView findSelectImageView(float x, float y) {
        // Returns the first icon whose slot, widened by 27 pixels on each side, contains the
        // point; the margin does not scale with unitScale.
        for (SelectIcon selectIcon : selectIconList) {
            RectF rectF = selectIcon.rectF;
            if (rectF.left - 27 <= x && x <= rectF.right + 27 && rectF.top - 27 <= y && y <= rectF.bottom + 27) {
                return selectIcon.imageView;
            }
        }
        return null;
    }

    /**
     * 判断活动的位置是否与静止的位置重叠
     *
     * @param rectF
     * @param rectF1
     * @return 是否重叠
     */
    private boolean checkIsMixed(RectF rectF, RectF rectF1) {
        // The loop only logs the free slots.
        for (RectF rectF2 : initPositionList) {
            LogUtil.i(TAG, "所有的:" + rectF2.toString());
        }
        LogUtil.i(TAG, "---活动的: " + rectF.toString() + " 静止的 : " + rectF1.toString());
        // Rectangles that only share an edge count as overlapping, because the checks are strict
        // comparisons.
        if (rectF.right < rectF1.left || rectF.left > rectF1.right || rectF.bottom < rectF1.top || rectF.top > rectF1.bottom) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 判断相同
     *
     * @param rectF
     * @param rectF1
     * @return
     */
    private boolean checkIsSame(RectF rectF, RectF rectF1) {
        LogUtil.i(TAG, "---rectF : " + rectF.toString() + " rectF1 : " + rectF1.toString());
        // Compares the text of the two rectangles, so all four coordinates must format the same
        // way.
        return rectF.toString().equals(rectF1.toString());
    }

    /**
     * 保存数据
     */
    private void saveBackgroundXY() {
        // Strips "Temp.bmp" from the temp paths; slot files are that prefix plus a number from 1
        // to 10 and ".bmp".
        String bigPath = PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP.replace("Temp.bmp", "");
        String smallPath = PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_SMALL_TEMP.replace("Temp.bmp", "");
        String mergePath = PublicConstant.PATH_WATCH_FACE_MERGE;
        String key = "watch_face_xy";
        LogUtil.i(TAG, "bigPath : " + bigPath + " smallPath : " + smallPath + " watchFaceScaleIndex : " + watchFaceScaleIndex);
        File bigFile = null;
        File smallFile = null;
        File mergeFile = null;
        int saveI = -1;

        // The first number whose big, small or merge file is missing, or whose preference string
        // is empty, becomes the save slot. With all ten full, saveI stays -1 and the failure toast
        // shows.
        for (int i = 1; i <= 10; i++) {
            bigFile = new File(bigPath + i + ".bmp");
            smallFile = new File(smallPath + i + ".bmp");
            mergeFile = new File(mergePath + i + ".bmp");
            String value = (String) pvSpCall.getSPValue(key + i, 1);
            if (!bigFile.exists() || !smallFile.exists() || !mergeFile.exists() || TextUtils.isEmpty(value)) {
                if (saveI == -1) {
                    // 寻找存储的位置
                    saveI = i;
                    break;
                }
            }
        }
        LogUtil.i(TAG, "saveI :" + saveI);

        if (saveI != -1) {
            // 将其修改到存储的位置
            //  修改文件名,后续的都是在这个基础上操作的
            new File(PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP).renameTo(bigFile);
            // The temp photos are moved into the chosen slot's file names; everything after this
            // reads bigFile.
            new File(PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_SMALL_TEMP).renameTo(smallFile);

            // Ten (x,y) pairs in the order shown. Widgets not in selectIconList keep 255. The
            // second-hand pair carries 1 in its second half when it is on, and the home-time pair
            // is overwritten below.
            int[] pointArray = new int[]{
                    255, 255, // heart rate
                    255, 255, // step
                    255, 255, // calories
                    255, 255, // distance
                    255, 255, // date
                    255, 255, // weather
                    255, 255, // battery
                    255, 255, // sport time
                    255, secondHandFlag ? 0x01 : 255, // second hand
                    255, 255, // home time
            };
            // The stored background index decides below whether the small image gets the merge
            // background.
            LogUtil.i(TAG, "最终保存的:" + bigFile.getAbsolutePath() + " 是否存在" + bigFile.exists());
            // 开始覆盖
            int index = (int) pvSpCall.getSPValue("watch_face_big_bg_index", 2);
            // Slots 0–3 take home time and widget icons, slot 4 the dial scale, slot 5 the second
            // hand and slot 6 the pointer. xyArray holds an (x,y) pair for each of the first five.
            Bitmap background = ImageUtil.getBitmap(bigFile.getAbsolutePath(), 240, 240);
            Bitmap[] bitmapArray = new Bitmap[]{
                    null, null, null, null,
                    dialFlag && watchFaceScaleIndex >= 0 && watchFaceScaleIndex < scaleArray.length ?
                            ImageUtil.getBitmap(scaleArray[watchFaceScaleIndex], 240, 240) : null,
                    secondHandFlag ? ImageUtil.getBitmap(R.mipmap.setting_watch_faces_widget_second_hand, 240, 240) : null, // 秒针
                    ImageUtil.getBitmap(R.mipmap.setting_watch_face_widget_pointer, 240, 240),// 指针图

            };
            float[] xyArray = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};
            if (homeTimeFlag) {
                // For home time the pair holds its half (0 top, 1 bottom) and the colour index
                // instead of coordinates.
                pointArray[18] = homeTimeHalfLocation;
                pointArray[19] = homeTimeColorSelectIndex;
                // The start point is (25, 15) grid units for the top half and (25, 47) for the
                // bottom half, in pixels.
                float[] selectXY = new float[]{25 * unitScale, homeTimeHalfLocation == 0 ? 15 * unitScale : 47 * unitScale};
                int length;
                if (homeTimeHalfLocation == 0) {
                    // 计算长度
                    length = tv_setting_watch_face_custom_home_time_show1.getText().toString().getBytes().length;
                    // The x shift shrinks as the label's byte length grows, with separate factors
                    // per unitScale band. For example, at unitScale 1.5 with a top-half length of
                    // 8, x = 37.5 + (17-8)*5*1.5 = 105 and y = 22.5 + 50*1.5 = 97.5.
                    if (unitScale < 2) {
                        if (length < 11) {
                            selectXY[0] += (17 - length) * 5 * unitScale;
                        } else {
                            selectXY[0] += (19 - length) * 5 * unitScale;
                        }
                        selectXY[1] += 50 * unitScale;
                    } else if (unitScale == 2) {
                        if (length < 11) {
                            selectXY[0] += (16 - length) * 4 * unitScale;
                        } else {
                            selectXY[0] += (15 - length) * 5 * unitScale;
                        }
                        selectXY[1] += 10 * unitScale;
                    } else if (unitScale < 3) {
                        if (length < 11) {
                            selectXY[0] += (16 - length) * 2 * unitScale;
                        } else {
                            selectXY[0] += (13 - length) * 3 * unitScale;
                        }
                    } else if (unitScale == 3) {
                        if (length < 11) {
                            selectXY[0] += (11 - length) * 4 * unitScale;
                        }
                    } else if (unitScale > 3) {
                        selectXY[0] += -3 * unitScale;
                        if (length < 11) {
                            selectXY[0] += (11 - length) * 3.5 * unitScale;
                        }
                    }
                } else {
                    // 计算长度
                    length = tv_setting_watch_face_custom_home_time_show3.getText().toString().getBytes().length;
                    // Bottom half: same bands and factors as the top, except that at exactly 2 the
                    // y shift is 25 units instead of 10.
                    if (unitScale < 2) {
                        if (length < 11) {
                            selectXY[0] += (17 - length) * 5 * unitScale;
                        } else {
                            selectXY[0] += (19 - length) * 5 * unitScale;
                        }
                        selectXY[1] += 50 * unitScale;
                    } else if (unitScale == 2) {

                        if (length < 11) {
                            selectXY[0] += (16 - length) * 4 * unitScale;
                        } else {
                            selectXY[0] += (15 - length) * 5 * unitScale;
                        }
                        selectXY[1] += 25 * unitScale;
                    } else if (unitScale < 3) {

                        if (length < 11) {
                            selectXY[0] += (16 - length) * 2 * unitScale;
                        } else {
                            selectXY[0] += (13 - length) * 3 * unitScale;
                        }
                    } else if (unitScale == 3) {

                        if (length < 11) {
                            selectXY[0] += (11 - length) * 4 * unitScale;
                        }
                    } else if (unitScale > 3) {

                        selectXY[0] += -3 * unitScale;
                        if (length < 11) {
                            selectXY[0] += (11 - length) * 3.5 * unitScale;
                        }
                    }
                }


                // The label is rendered and shrunk by small, then placed in bitmap slot 0 or 1 to
                // match its half.
                bitmapArray[homeTimeHalfLocation] = getViewBitmap(
                        homeTimeHalfLocation == 0 ? ll_setting_watch_face_custom_home_time_show_above : ll_setting_watch_face_custom_home_time_show_below
                );

                xyArray[homeTimeHalfLocation * 2] = selectXY[0];
                xyArray[homeTimeHalfLocation * 2 + 1] = selectXY[1];
                LogUtil.i(TAG, "xyArray: " + xyArray[homeTimeHalfLocation * 2] + ",---1: " + xyArray[homeTimeHalfLocation * 2 + 1] + ",unitScale: " + unitScale + ",length: " + length);
            }
            // j is the next bitmap slot. With home time at the top, the first icon skips slot 0;
            // at the bottom, slot 1 is skipped when reached.
            int j = 0;
            // 存位置
            for (SelectIcon selectIcon : selectIconList) {
                // Stored position is the slot centre in grid units: left plus half of 54. For
                // example, the left slot gives x = 42 + 27 = 69 and y = 93 + 27 = 120.
                int x = (int) (selectIcon.rectF.left / unitScale + 27);
                int y = (int) (selectIcon.rectF.top / unitScale + 27);
                if (homeTimeFlag) {
                    switch (homeTimeHalfLocation) {
                        case 0:
                            if (j == 0) {
                                j++;
                            }
                            break;
                        case 1:
                            if (j == 1) {
                                j++;
                            }
                            break;
                    }
                }
                // Icons are drawn from their slot's top-left in grid units at 50×50, while
                // pointArray keeps the centres.
                if (j <= 3) {
                    xyArray[j * 2] = (int) (selectIcon.rectF.left / unitScale);
                    xyArray[j * 2 + 1] = (int) (selectIcon.rectF.top / unitScale);
                    bitmapArray[j] = ImageUtil.getBitmap(selectIcon.resID, 50, 50);
                    j++;
                }
                // Each widget's resource id picks its pair in pointArray.
                switch (selectIcon.resID) {
                    case R.mipmap.setting_watch_faces_widget_battery:
                        pointArray[12] = x;
                        pointArray[13] = y;
                        break;
                    case R.mipmap.setting_watch_faces_widget_calories:
                        pointArray[4] = x;
                        pointArray[5] = y;
                        break;
                    case R.mipmap.setting_watch_faces_widget_date:
                        pointArray[8] = x;
                        pointArray[9] = y;
                        break;
                    case R.mipmap.setting_watch_faces_widget_distance:
                        pointArray[6] = x;
                        pointArray[7] = y;
                        break;
                    case R.mipmap.setting_watch_faces_widget_heart_rate:
                        pointArray[0] = x;
                        pointArray[1] = y;
                        break;
                    case R.mipmap.setting_watch_faces_widget_sport_time:
                        pointArray[14] = x;
                        pointArray[15] = y;
                        break;
                    case R.mipmap.setting_watch_faces_widget_step:
                        pointArray[2] = x;
                        pointArray[3] = y;
                        break;
                    case R.mipmap.setting_watch_faces_widget_weather:
                        pointArray[10] = x;
                        pointArray[11] = y;
                        break;
                }
            }

            // 刷新图片
            //生成表盘图片
            Bitmap backgroundBitmap = ImageUtil.getBitmap(R.mipmap.setting_watch_face_merge_bg, 180, 180);


            // Composes the photo with the widget, scale, second-hand and pointer images at the
            // xyArray positions.
            Bitmap bitmap = ImageUtil.mergeWatchFaceC(background, bitmapArray, xyArray);
            // 判断是否有相同的图片
            long newCRC = OtaUtil.bytesToLong(OtaUtil.crc16(ImageUtil.getBytesByBitmap(bitmap)), 0, 1);

            // Compares the new image's OtaUtil.crc16 value with the value computed from each
            // filled slot's big file. On a match nothing is written and the failure toast shows.
            boolean isCopy = false;
            for (int p = 1; p <= 10; p++) {
                File bigFileC = new File(bigPath + p + ".bmp");
                File smallFileC = new File(smallPath + p + ".bmp");
                File mergeFileC = new File(mergePath + p + ".bmp");
                String valueStr = (String) pvSpCall.getSPValue(key + p, 1);
                if (bigFileC.exists() && smallFileC.exists() && mergeFileC.exists() && !TextUtils.isEmpty(valueStr)) {
                    // 比较crc
                    long lCRC = OtaUtil.bytesToLong(OtaUtil.crc16(ImageUtil.getBytesByPhotoPath(bigFileC.getAbsolutePath(), 240, 240)), 0, 1);
                    // Only slots with all three files and a preference string take part.
                    LogUtil.i(TAG, "newCRC : " + newCRC + " lCRC : " + lCRC);
                    if (newCRC == lCRC) {
                        LogUtil.i(TAG, "有相同的图片了...");
                        isCopy = true;
                        break;
                    }
                }
            }

            if (!isCopy) {// 轮询完成然后设置图片
                // Stores the pairs as comma-separated text with no spaces, for example
                // "69,120,255,255,…", under watch_face_xy plus the slot number.
                String pointStr = Arrays.toString(pointArray).replace("[", "")
                        .replace("]", "").replace(" ", "");
                LogUtil.i(TAG, "pointArray : " + pointStr + ", xyArray ： " + Arrays.toString(xyArray));
                pvSpCall.setSPValue(key + saveI, pointStr);

                ImageUtil.saveToBMP(bitmap, bigFile.getAbsolutePath());

                // The small file is the merged image at 180×180. The merge background is added
                // only when the stored background index is not one of the 18 wallpapers.
                bitmap = ImageUtil.getBitmap(bitmap, 180, 180);
                // 如果不是匹配的
                if (index < 0 || index >= bgArray.length) {
                    bitmap = ImageUtil.mergeBitmap(bitmap, backgroundBitmap);
                }
                ImageUtil.saveToBMP(bitmap, smallFile.getAbsolutePath());

                // 对merge 进行处理
                backgroundBitmap = ImageUtil.getBitmap(R.mipmap.setting_watch_face_merge_bg, 240, 240);
                // The merge file is the photo under the 240-pixel merge background, plus the dial
                // scale when one is selected.
                bitmap = ImageUtil.mergeBitmap(background, backgroundBitmap);
                if (dialFlag && watchFaceScaleIndex >= 0 && watchFaceScaleIndex < scaleArray.length) {
                    bitmap = ImageUtil.mergeBitmap(bitmap, ImageUtil.getBitmap(scaleArray[watchFaceScaleIndex], 240, 240));
                }
                ImageUtil.saveToBMP(bitmap, mergeFile.getAbsolutePath());

                // After all three files are written, the editor leaves for the watch-face home
                // page.
                UIManager.INSTANCE.changeUI(SettingWatchFacesHomePageUI.class, false);
            } else {
                Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 获取view的bitmap
     *
     * @param addViewContent
     * @return
     */
    private Bitmap getViewBitmap(View addViewContent) {
        // Measuring with a zero spec (mode UNSPECIFIED) lays the view out at its natural size, so
        // it renders even if the layout gave it other bounds.
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent
                .measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                        View.MeasureSpec.makeMeasureSpec(0, 0));
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());
        addViewContent.buildDrawingCache();
        // The drawing cache is copied before the bitmap is scaled.
        final Bitmap b = Bitmap.createBitmap(addViewContent
                .getDrawingCache());
        return small(b);
    }

    /**
     * Scales by 74/200 = 0.37, or 0.28 (56/200) when unitScale is above 3; the "* 2 / 2f" leaves
     * the value unchanged. For example, a 200×60 label becomes 74×22.
     */
    private Bitmap small(Bitmap bitmap) {
        LogUtil.i(TAG, "unitScale : " + unitScale + ",index:" + homeTimeColorSelectIndex);
        float scale = 74f / 200f * 2 / 2f;
        if (unitScale > 3) {
            scale = 56f / 200f * 2 / 2f;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * grantedPermissionType, set before each openPermissionWriteStorge call, picks the action: 0
     * shows the temp photo, 1 saves.
     */
    @Override
    public void grantedWriteStorgeDetail() {
        switch (grantedPermissionType) {
            // 显示上一次修改的
            case 0:
                clv_setting_watch_face_custom_img.setImageBitmap(ImageUtil.getBitmapByImagePath(PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP));
                break;
            // 保存编辑
            case 1:
                // The directory is created before saveBackgroundXY renames and writes files under
                // it.
                FileUtil.createDirectory(PublicConstant.PATH_OBMEDEX);
                saveBackgroundXY();
                break;
        }
    }

    /**
     * One placed widget. The rectangle is always a private copy, so editing the slot list or a
     * temporary rectangle never moves a placed icon.
     */
    private class SelectIcon {
        // 图标资源ID
        private int resID;

        private WatchFacesImageView imageView;
        private RectF rectF;


        SelectIcon(int resID, WatchFacesImageView imageView, RectF rectF) {
            this.resID = resID;
            this.imageView = imageView;
            this.rectF = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
        }

        /**
         * Copies the rectangle, so refreshPosition's swap does not leave two icons sharing one
         * RectF object.
         */
        void setRectF(RectF rectF) {
            this.rectF = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
        }
    }
}
