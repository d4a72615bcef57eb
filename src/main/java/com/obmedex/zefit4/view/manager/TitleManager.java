/*
 * Drives one shared title bar for whichever screen is showing, turning a screen-ID string received
 * over EventBus into a layout of back, website, logo, center texts and right-hand buttons. init
 * binds the bar's views from the host activity, registers for events and sets base text sizes;
 * onUIChangeHandle then maps each screen ID through setChildView to a set of visible views and a
 * title string. Clicks on any bar view come back through onClick and are forwarded to
 * UIManager.INSTANCE.currentUI as goBack, goShare, goSave and similar calls. All view fields are
 * shared state, valid only between init and onDestroy, so every other public method needs init to
 * have run first.
 */
package com.obmedex.zefit4.view.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.UnitUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single enum constant gives one process-wide instance, so one title bar is bound at a time;
 * calling init with a second activity replaces the view references from the first.
 */
public enum  TitleManager implements View.OnClickListener{
    INSTANCE;
    private static final String TAG = TitleManager.class.getSimpleName();
    /**
     * These view fields are null until init runs and again after onDestroy; most methods below
     * dereference them without a null check.
     */
    private RelativeLayout rl_title;
    private RelativeLayout rl_title_left;

    private ImageView iv_title_left_back;
    private ImageView iv_title_left_website;
    private RelativeLayout rl_title_right;

    private ImageView iv_title_center_logo;
    private TextView tv_title_center_top_text;
    private TextView tv_title_center_bottom_text;
    private ImageView iv_title_right_share;
    private ImageView iv_title_right_more;
    private ImageView iv_title_right_more_1;
    private ImageView iv_title_right_save;
    private LinearLayout ll_center_layout;
    private TextView tv_title_right_save;
    private TextView tv_title_right_edit;
    private TextView tv_title_right_next;

    /**
     * Pixel text size of the center top text as laid out when init runs; every size rule below
     * scales from it, including the sizes for the right-hand text buttons.
     */
    private float centerSize;

    public void init(Activity activity) {
        // Registering first is harmless here because setEventBus skips the call if this instance
        // is already registered, so repeated init calls do not register twice.
        setEventBus(true);
        rl_title=activity.findViewById(R.id.rl_title);
        rl_title_left=activity.findViewById(R.id.rl_title_left);
        iv_title_left_back=activity.findViewById(R.id.iv_title_left_back);
        iv_title_left_website=activity.findViewById(R.id.iv_title_left_website);
        rl_title_right=activity.findViewById(R.id.rl_title_right);
        ll_center_layout = activity.findViewById(R.id.ll_center_layout);
        tv_title_center_top_text=activity.findViewById(R.id.tv_title_center_top_text);
        tv_title_center_bottom_text=activity.findViewById(R.id.tv_title_center_bottom_text);
        iv_title_center_logo=activity.findViewById(R.id.iv_title_center_logo);
        iv_title_right_share=activity.findViewById(R.id.iv_title_right_share);
        iv_title_right_more=activity.findViewById(R.id.iv_title_right_more);
        iv_title_right_more_1=activity.findViewById(R.id.iv_title_right_more_1);
        iv_title_right_save=activity.findViewById(R.id.iv_title_right_save);
        tv_title_right_save=activity.findViewById(R.id.tv_title_right_save);
        tv_title_right_edit=activity.findViewById(R.id.tv_title_right_edit);
        tv_title_right_next=activity.findViewById(R.id.tv_title_right_next);
        // Listeners can only be attached once every view above has been found, because setListener
        // dereferences each field.
        setListener();
        // getTextSize returns pixels, which is why later sizing converts this value with
        // UnitUtil.px2sp before passing it to the one-argument setTextSize, which takes sp.
        centerSize = tv_title_center_top_text.getTextSize();
        // centerSize must be read first, since these calls scale from it; they size the buttons
        // only for the text they hold now, so later text changes need setRightTextSize again.
        setRightTextSize(tv_title_right_save);
        setRightTextSize(tv_title_right_edit);
        setRightTextSize(tv_title_right_next);

    }

    /**
     * Unregistering before the fields are cleared stops a screen-change event from reaching
     * onUIChangeHandle and dereferencing a null view. centerSize is left as it is and is read
     * again on the next init.
     */
    public void onDestroy() {
        setEventBus(false);
        // Dropping the references lets the destroyed activity's view tree be collected, since the
        // enum instance lives as long as the process.
        rl_title=null;
        rl_title_left=null;
        iv_title_left_back=null;
        iv_title_left_website=null;
        rl_title_right=null;
        ll_center_layout=null;
        tv_title_center_top_text=null;
        tv_title_center_bottom_text=null;
        iv_title_center_logo=null;
        iv_title_right_share=null;
        iv_title_right_more=null;
        iv_title_right_more_1=null;
        iv_title_right_save=null;
        tv_title_right_save=null;
        tv_title_right_edit=null;
        tv_title_right_next=null;
    }

    /**
     * Every clickable view shares this one listener, so onClick tells them apart by view ID. The
     * website icon has no listener of its own; its clicks arrive through rl_title_left.
     */
    private void setListener() {
        rl_title_left.setOnClickListener(this);
        tv_title_center_top_text.setOnClickListener(this);
        tv_title_center_bottom_text.setOnClickListener(this);
        iv_title_right_share.setOnClickListener(this);
        iv_title_right_more.setOnClickListener(this);
        iv_title_right_more_1.setOnClickListener(this);
        iv_title_right_save.setOnClickListener(this);
        tv_title_right_save.setOnClickListener(this);
        tv_title_right_save.setOnClickListener(this);
        tv_title_right_edit.setOnClickListener(this);
        tv_title_right_next.setOnClickListener(this);
        iv_title_center_logo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch checks currentUI for null, so a click that comes before any screen is
        // current is logged and ignored.
        switch (v.getId()){
            // The left container holds both the back and the website icons; which action runs
            // depends on which icon is visible, and back wins if both are shown.
            case R.id.rl_title_left:
                if(iv_title_left_back!=null&&iv_title_left_back.getVisibility()==View.VISIBLE){
                    LogUtil.i(TAG,"返回键");
                    if (UIManager.INSTANCE.currentUI!=null){
                        UIManager.INSTANCE.currentUI.goBack();
                    }
                }else if(iv_title_left_website!=null&&iv_title_left_website.getVisibility()==View.VISIBLE){
                    LogUtil.i(TAG,"网站");
                    if (UIManager.INSTANCE.currentUI!=null){
                        UIManager.INSTANCE.currentUI.goWebsite();
                    }
                }
                break;
            // Both center texts lead to the same date action, so a screen that shows a title over
            // a subtitle treats them as one tap target.
            case R.id.tv_title_center_top_text:
            case R.id.tv_title_center_bottom_text:
                LogUtil.i(TAG,"中间 顶部文字 或 底部文字");
                if (UIManager.INSTANCE.currentUI!=null){
                    UIManager.INSTANCE.currentUI.goDate();
                }
                break;
            case R.id.iv_title_right_share:
                LogUtil.i(TAG,"分享");
                if (UIManager.INSTANCE.currentUI!=null){
                    UIManager.INSTANCE.currentUI.goShare();
                }
                break;
            // The two more icons are alternate styles chosen by setMoreStyle, and either one
            // triggers the same action.
            case R.id.iv_title_right_more:
            case R.id.iv_title_right_more_1:
                LogUtil.i(TAG,"更多");
                if (UIManager.INSTANCE.currentUI!=null){
                    UIManager.INSTANCE.currentUI.goMore();
                }
                break;
            case R.id.iv_title_right_save:
            case R.id.tv_title_right_save:
                LogUtil.i(TAG,"保存");
                if (UIManager.INSTANCE.currentUI!=null){
                    // Both the save and edit text views are passed so the current screen can
                    // change them in response, for example swapping which of the two is visible.
                    UIManager.INSTANCE.currentUI.goSave(tv_title_right_save,tv_title_right_edit);
                }
                break;
            case R.id.tv_title_right_next:
                LogUtil.i(TAG,"下一步");
                if (UIManager.INSTANCE.currentUI!=null){
                    UIManager.INSTANCE.currentUI.goNext();
                }
                break;
            case R.id.tv_title_right_edit:
                LogUtil.i(TAG,"编辑");
                if (UIManager.INSTANCE.currentUI!=null){
                    // Receives the same pair of views as goSave, so the screen can switch between
                    // the edit and save states of the right-hand button.
                    UIManager.INSTANCE.currentUI.goEdit(tv_title_right_save,tv_title_right_edit);
                }
                break;
            case R.id.iv_title_center_logo:
                LogUtil.i(TAG,"LOGO");
                if (UIManager.INSTANCE.currentUI!=null){
                    UIManager.INSTANCE.currentUI.goLogo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Defaults to type 0, the text-style save button.
     */
    public void setSaveButton(boolean isShowSave) {
        setSaveButton(isShowSave,0);
    }

    // showSaveType 0 shows the text save button, any other value the image one
    public void setSaveButton(boolean isShowSave, int showSaveType) {
        // Both save views are set on every call, so at most one of them is visible; isShowSave
        // false hides both whatever the type.
        tv_title_right_save.setVisibility(isShowSave&&showSaveType==0?View.VISIBLE:View.GONE);
        iv_title_right_save.setVisibility(isShowSave&&showSaveType!=0?View.VISIBLE:View.GONE);
    }


    private void setEventBus(boolean isOpen) {
        // Registers only when not yet registered and unregisters only when registered, so init and
        // onDestroy can each be called repeatedly; EventBus throws if the same subscriber is
        // registered twice.
        if (isOpen && !EventBus.getDefault().isRegistered(this)
                || !isOpen && EventBus.getDefault().isRegistered(this)) {
            if (isOpen) {
                EventBus.getDefault().register(this);
            } else {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * Lets a screen write its own title into the bar, which is how the -1 text-ID layouts get
     * their text; returns null before init or after onDestroy.
     */
    public TextView getTopText(){
        return this.tv_title_center_top_text;
    }

    public TextView getBottomText(){
        return tv_title_center_bottom_text;
    }

    /**
     * Returns the alternate more icon, not the default one; that icon is the one shown after
     * setMoreStyle(false), as on the sleep and heart-rate detail screens.
     */
    public View getMoreView() {
        return this.iv_title_right_more_1;
    }

    public View getShareView() {
        return iv_title_right_share;
    }

    public View getNextView() {
        return tv_title_right_next;
    }

    /**
     * Exposes the container around the logo and center texts, so a caller can treat the whole
     * center area as one view.
     */
    public View getCenterLayout() {
        return ll_center_layout;
    }

    public View getSaveView() {
        return tv_title_right_save !=null?tv_title_right_save:null;
    }

    /**
     * Longer titles get smaller type, and the thresholds are checked from the longest down so the
     * first match wins. With a base of 20 sp, a 26-character title matches the second branch and
     * gets 17 sp; 21 to 25 characters give 18 sp; 20 or fewer keep the full 20 sp; over 30 give 15
     * sp.
     */
    public void setTopTextSize() {
        if (tv_title_center_top_text.getText().toString().length()>30){
            tv_title_center_top_text.setTextSize(UnitUtil.px2sp(centerSize)*0.75f);
        }else if (tv_title_center_top_text.getText().toString().length()>25){
            tv_title_center_top_text.setTextSize(UnitUtil.px2sp(centerSize)*0.85f);
        }else if (tv_title_center_top_text.getText().toString().length()>20){
            tv_title_center_top_text.setTextSize(UnitUtil.px2sp(centerSize)*0.9f);
        }else {
            tv_title_center_top_text.setTextSize(UnitUtil.px2sp(centerSize));
        }
    }

    /**
     * Uses the same base size as the title, scaled by length: over 9 characters gives half size,
     * exactly 9 gives 0.6, 7 or 8 gives 0.8, and 6 or fewer the full size. A 9-character label on
     * a 20 sp base is therefore drawn at 12 sp.
     */
    public void setRightTextSize(TextView textView) {
        if (textView.getText().toString().length()>9){
            textView.setTextSize(UnitUtil.px2sp(centerSize)*0.5f);
        }else if (textView.getText().toString().length()>8){
            textView.setTextSize(UnitUtil.px2sp(centerSize)*0.6f);
        }else if (textView.getText().toString().length()>6){
            textView.setTextSize(UnitUtil.px2sp(centerSize)*0.8f);
        }else {
            textView.setTextSize(UnitUtil.px2sp(centerSize));
        }
    }

    /**
     * Only the outer container is hidden; child visibility is left as it was, and the next
     * setChildView call shows the container again.
     */
    private void hideTitle(){
        rl_title.setVisibility(View.GONE);
    }

    /**
     * Defaults to the text save button; the avatar screen uses the longer overload to pick the
     * image one.
     */
    private void setChildView(boolean isShowBack,boolean isShowWebsite,int centerTopTextID,int centerBottomTextID,boolean isShowSave,boolean isShowEdit,boolean isShowShare,boolean isShowMore,boolean isShowNext){
        setChildView(isShowBack,isShowWebsite,centerTopTextID,centerBottomTextID,isShowSave,0,isShowEdit,isShowShare,isShowMore,isShowNext);
    }

    // a text ID of -1 shows the center texts without setting them, 0 shows the logo instead
    private void setChildView(boolean isShowBack,boolean isShowWebsite,int centerTopTextID,int centerBottomTextID,boolean isShowSave,int showSaveType,boolean isShowEdit,boolean isShowShare,boolean isShowMore,boolean isShowNext){
        // Resets to the default more icon before the flags are applied; isShowMore then decides
        // whether that icon shows, and callers that want the alternate icon call
        // setMoreStyle(false) afterward.
        setMoreStyle(true);
        rl_title.setVisibility(View.VISIBLE);
        iv_title_left_back.setVisibility(isShowBack?View.VISIBLE:View.GONE);
        iv_title_left_website.setVisibility(isShowWebsite?View.VISIBLE:View.GONE);
        // Android resource IDs are positive, so any ID above zero is treated as a string to show
        // and replaces the logo.
        if (centerTopTextID>0){
            tv_title_center_top_text.setVisibility(View.VISIBLE);
            tv_title_center_top_text.setText(centerTopTextID);

            iv_title_center_logo.setVisibility(View.GONE);

            // The title is resized only when it is set from a resource here; text written through
            // getTopText or changeTitleText keeps whatever size was applied last.
            setTopTextSize();

        }else {
            // Text ID -1 shows the top text with whatever content it already holds. Any other
            // non-positive value, such as 0, hides the text and shows the logo, so -1 and 0 place
            // exactly one of the two in the center.
            tv_title_center_top_text.setVisibility(centerTopTextID==-1?View.VISIBLE:View.GONE);
            iv_title_center_logo.setVisibility(centerTopTextID==-1?View.GONE:View.VISIBLE);
        }

        if (centerBottomTextID>0){
            tv_title_center_bottom_text.setVisibility(View.VISIBLE);
            tv_title_center_bottom_text.setText(centerBottomTextID);
        }else {
            // With no bottom ID, the bottom text follows the top ID: it is shown with its current
            // content only when the top ID is -1, and hidden otherwise.
            tv_title_center_bottom_text.setVisibility(centerTopTextID==-1?View.VISIBLE:View.GONE);
        }
        // Same rule as setSaveButton, so type 0 picks the text button and any other value the
        // image button.
        tv_title_right_save.setVisibility(isShowSave&&showSaveType==0?View.VISIBLE:View.GONE);
        iv_title_right_save.setVisibility(isShowSave&& showSaveType != 0?View.VISIBLE:View.GONE);
        tv_title_right_edit.setVisibility(isShowEdit?View.VISIBLE:View.GONE);
        iv_title_right_share.setVisibility(isShowShare?View.VISIBLE:View.GONE);
        iv_title_right_more.setVisibility(isShowMore?View.VISIBLE:View.GONE);
        // Every right-hand view is set on each call, so nothing from the previous screen's layout
        // carries over except the text held by views that are shown with -1.
        tv_title_right_next.setVisibility(isShowNext?View.VISIBLE:View.GONE);
    }

    /**
     * True shows the default more icon and false the alternate one; exactly one of the two is
     * visible after the call, until setChildView's isShowMore flag overrides the default icon.
     */
    private void setMoreStyle(boolean isHorizontal){
        iv_title_right_more.setVisibility(isHorizontal?View.VISIBLE:View.GONE);
        iv_title_right_more_1.setVisibility(isHorizontal?View.GONE:View.VISIBLE);
    }

    //监听页面切换
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIChangeHandle(String uiID) {
        // A String switch compares with equals, so IDs must match exactly; any ID not listed falls
        // to the default branch and hides the bar, even though default is written first. A null ID
        // would throw, since a String switch calls hashCode on its value.
        switch (uiID){
            default:
                hideTitle();
                break;
            case "LOGIN":
                // Arguments in order: back, website, top text, bottom text, save, edit, share,
                // more, next.
                setChildView(true,false, R.string.s_login_capital,0,false,false,false,false,false);
                break;
            case "FORGOT_PASSWORD":
                setChildView(true,false,R.string.s_password_reset_capital,0,false,false,false,false,false);
                break;
            case "ACTIVITY":
                // A top ID of 0 puts the logo in the center; with the website icon on the left and
                // share on the right, this is the only plain layout that shows the logo.
                setChildView(false,true,0,0,false,false,true,false,false);
                break;
            case "ACTIVITY_SHARE":
                setChildView(true,false,R.string.s_activity_capital,0,false,false,true,false,false);
                break;
            case "ACTIVITY_DETAIL_SPORT_DAY":
            case "ACTIVITY_DETAIL_SPORT_WEEK":
            case "ACTIVITY_DETAIL_SPORT_MONTH":
            case "ACTIVITY_DETAIL_DISTANCE_DAY":
            case "ACTIVITY_DETAIL_DISTANCE_WEEK":
            case "ACTIVITY_DETAIL_DISTANCE_MONTH":
            case "ACTIVITY_DETAIL_CALORIES_DAY":
            case "ACTIVITY_DETAIL_CALORIES_WEEK":
            case "ACTIVITY_DETAIL_CALORIES_MONTH":
            case "ACTIVITY_DETAIL_SPORT_TIME_DAY":
            case "ACTIVITY_DETAIL_SPORT_TIME_WEEK":
            case "ACTIVITY_DETAIL_SPORT_TIME_MONTH":
                // -1 for both texts keeps the center texts visible but leaves their content to the
                // screen, which can set it through getTopText and getBottomText.
                setChildView(false,true,-1,-1,false,false,true,false,false);
                break;
            case "ACTIVITY_DETAIL_SLEEP_DAY":
            case "ACTIVITY_DETAIL_SLEEP_WEEK":
            case "ACTIVITY_DETAIL_SLEEP_MONTH":
            case "ACTIVITY_DETAIL_HEART_RATE_DAY":
                // These screens show the more button instead of share, and the following
                // setMoreStyle(false) swaps it to the alternate icon that getMoreView returns.
                setChildView(false,true,-1,-1,false,false,false,true,false);
                setMoreStyle(false);
                break;
            case "ACTIVITY_ADD_SLEEP":
                setChildView(true,false,R.string.s_add_sleep_capital,0,true,false,false,false,false);
                break;
            case "REGISTER":
                setChildView(true,false,R.string.s_register_capital,0,false,false,false,false,false);
                break;
            case "SETTING":
                setChildView(false,false,R.string.s_settings_capital,0,false,false,false,false,false);
                break;
            case "SETTING_CONNECT_USER_MODE":
                setChildView(false,false,R.string.s_set_up_capital,0,false,false,false,false,false);
                break;
            case "SETTING_CONNECT_START_TIP":
            case "SETTING_CONNECT_START_PAIRING_TIP":
            case "SETTING_CONNECT_SCAN_QR_CODE_TIP":
            case "SETTING_CONNECT_OPEN_BLUETOOTH_TIP":
            case "SETTING_CONNECT_SELECT_PAIRING_MODE_TIP":
            case "SETTING_CONNECT_LIGHT_DEVICE_TIP":
            case "SETTING_CONNECT_FIND_DEVICE":
            case "SETTING_CONNECT_PAIR":
            case "SETTING_CONNECT_PAIR_RESULT":
                setChildView(true,false, R.string.s_set_up_capital,0,false,false,false,false,false);
                break;
            case "SETTING_CONNECT_QR_CODE_PAIR_RESULT":
                setChildView(false,false,R.string.s_set_up_capital,0,false,false,false,false,false);
                break;
            case "SETTING_CONNECT_FIRST_PAIRING":
                hideTitle();
                break;
            case "SETTING_CONNECT_BIND_UNBIND":
                // The title depends on stored state: an empty watch ID from PSP gives the
                // watch-selection title, and any other value the set-up title.
                setChildView(true,false, TextUtils.isEmpty(PSP.INSTANCE.getWatchID())?R.string.s_watch_selection_capital:R.string.s_set_up_capital,0,false,false,false,false,false);
                break;
            case "SETTING_HELP":
                setChildView(true,false,R.string.s_help_capital,0,false,false,false,false,false);
                break;
            case "SETTING_NOTIFICATION":
            case "SETTING_NOTIFICATIONS_SHOCK":
                setChildView(true,false,R.string.s_notifications_capital,0,false,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING":
                setChildView(true,false,R.string.s_advanced_settings_capital,0,false,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_DATE_FORMAT":
                setChildView(true,false,R.string.s_date_format_capital,0,false,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_TIME_FORMAT":
                setChildView(true,false,R.string.s_time_format_capital,0,false,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_PRESET_SLEEP":
                setChildView(true,false,R.string.s_preset_sleep_capital,0,true,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_CALORIES_TYPE":
                setChildView(true,false,R.string.s_calories_type_capital,0,true,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_RAISE_AWAKE":
                setChildView(true,false,R.string.s_raise_wake_capital,0,true,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_WEATHER":
                setChildView(true,false,R.string.s_weather_capital,0,true,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_NOTIFICATIONS_TEXT_SIZE":
                setChildView(true,false,R.string.s_notifications_text_size_capital,0,true,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_WEARING_HABITS":
                setChildView(true,false,R.string.s_wearing_habits_capital,0,false,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_WEATHER_FIND_CITY":
                setChildView(true,false,R.string.s_weather_capital,0,false,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_AUTOMATIC_TIME":
                setChildView(true,false,R.string.s_hands_calibration,0,false,false,false,false,false);
                break;
            case "SETTING_ADVANCED_AUTOMATIC_TIME_START":
            case "SETTING_ADVANCED_SCAN_AUTOMATIC_TIME":
                hideTitle();
                break;
            case "SETTING_ADVANCED_SETTING_TIME_ZONE":
                setChildView(true,false,R.string.s_home_timezone_capital,0,true,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_POWER_OFF_MODE":
                setChildView(true,false,R.string.s_power_off_mode_capital,0,false,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_ANALOG_MODE":
                setChildView(true,false,R.string.s_night_mode_capital,0,false,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_LINK_THIRD_APPS":
                setChildView(true,false,R.string.s_link_third_apps_title,0,false,false,false,false,false);
                break;
            case "SETTING_RESET":
                setChildView(true,false,R.string.s_reset_capital,0,false,false,false,false,false);
                break;
            case "SETTING_OTA_UPDATING":
            case "SETTING_OTA_RESULT":
                setChildView(true,false,R.string.s_set_up_capital,0,false,false,false,false,false);
                break;
            case "SETTING_ABOUT_US":
                setChildView(true,false,R.string.s_about_us_capital,0,false,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_LEFT_HANDY_MODE":
                setChildView(true,false,R.string.s_left_handy_mode_capital,0,true,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_SNOOZE":
                setChildView(true,false,R.string.s_snooze_capital,0,true,false,false,false,false);
                break;
            case "SETTING_HEART_RATE":
                setChildView(true,false,R.string.s_heart_rate_capital,0,true,false,false,false,false);
                break;
            case "SETTING_HEART_RATE_TRACK":
                setChildView(true,false,R.string.s_preset_track_capital,0,true,false,false,false,false);
                break;
            case "SETTING_PRESET_ANSWERS":
                // Shows the edit text button instead of save; its clicks reach the screen through
                // goEdit along with the save view.
                setChildView(true,false,R.string.s_preset_answers_capital,0,false,true,false,false,false);
                break;
            case "SETTING_INACTIVITY_ALERT":
                setChildView(true,false,R.string.s_inactivity_alert_capital,0,true,false,false,false,false);
                break;
            case "SETTING_ADVANCED_SETTING_SCREEN_TIME_OUT":
                setChildView(true,false,R.string.s_screen_time_out_capital,0,true,false,false,false,false);
                break;
            case "SETTING_DO_NOT_DISTURB":
            case "SETTING_DO_NOT_DISTURB_START_TIME":
            case "SETTING_DO_NOT_DISTURB_END_TIME":
            case "SETTING_DO_NOT_DISTURB_TIME":
                setChildView(true,false,R.string.s_do_not_disturb_capital,0,true,false,false,false,false);
                break;
            case "SETTING_INACTIVITY_ALERT_INTERVAL":
            case "SETTING_INACTIVITY_ALERT_START_TIME":
            case "SETTING_INACTIVITY_ALERT_END_TIME":
                setChildView(true,false,R.string.s_preset_track_capital,0,true,false,false,false,false);
                break;
            case "SETTING_PRESET_SLEEP_START_TIME":
            case "SETTING_PRESET_SLEEP_END_TIME":
                setChildView(true,false,R.string.s_preset_sleep_capital,0,true,false,false,false,false);
                break;
            case "HEART_RATE_LOW_LIMIT":
                setChildView(true,false,R.string.s_low_heart_rate_limit_capital,0,true,false,false,false,false);
                break;
            case "HEART_RATE_HIGH_LIMIT":
                setChildView(true,false,R.string.s_high_heart_rate_limit_capital,0,true,false,false,false,false);
                break;
            case "HEART_RATE_VALUE":
                setChildView(true,false,R.string.s_preset_track_capital,0,true,false,false,false,false);
                break;
            case "PRESET_SLEEP":
                setChildView(true,false,R.string.s_preset_sleep_capital,0,true,false,false,false,false);
                break;
            case "INACTIVITY_ALERT":
                setChildView(true,false,R.string.s_preset_track_capital,0,true,false,false,false,false);
                break;
            case "SETTING_CAMERA_BACK":
            case "SETTING_CAMERA_FRONT":
                setChildView(true,false,R.string.s_camera_capital,0,false,false,false,false,false);
                break;
            case "SETTING_SYNCED_DATA_WITH_STRAVA":
                setChildView(true,false,R.string.s_strava_capital,0,false,false,false,false,false);
                break;
            case "SETTING_SYNCED_DATA_WITH_GOOGLE_FIT":
                setChildView(true,false,R.string.s_google_fit_capital,0,false,false,false,false,false);
                break;
            case "SETTING_SYNCED_DATA_WITH_SAMSUNG_HEALTH":
                setChildView(true,false,R.string.s_samsung_health_capital,0,false,false,false,false,false);
                break;
            case "SETTING_WATCH_FACES":
                setChildView(true,false,R.string.s_watch_faces_capital,0,false,false,false,false,false);
                break;
            case "SETTING_WATCH_FACES_STABLE":
                setChildView(true,false,R.string.s_select_a_watch_face_capital,0,false,false,false,false,false);
                break;
            case "SETTING_WATCH_FACES_ADD_CHG":
                setChildView(true,false,R.string.s_create_your_watch_face_capital,0,true,false,false,false,false);
                break;
            case "SETTING_WATCH_FACES_ADD_CHG_WALLPAPER":
                setChildView(true,false,R.string.s_default_wallpaper_capital,0,false,false,false,false,false);
                break;
            case "SETTING_WATCH_FACES_ADD_CHG_WIDGET":
                setChildView(true,false,R.string.s_create_your_watch_face_capital,0,true,false,false,false,false);
                break;
            case "SETTING_WATCH_FACES_ADD_CHG_SCALE":
                setChildView(true,false,R.string.s_select_a_watch_face_capital,0,false,false,false,false,false);
                break;
            case "SETTING_WATCH_FACES_ADD_CHG_PHOTO":
                setChildView(true,false,R.string.s_photos_capital,0,false,false,false,false,false);
                break;
            case "SETTING_WATCH_FACES_HOME_PAGE":
                setChildView(true,false,R.string.s_create_your_watch_face_capital,0,false,false,false,false,false);
                break;
            case "SETTING_WATCH_FACES_ADD_CHG_PHOTO_CUT":
                setChildView(true,false,R.string.s_take_a_new_picture_capital,0,true,false,false,false,false);
                break;
            case "MY_PROFILE":
                setChildView(true,false,R.string.s_my_profile_capital,0,true,false,false,false,false);
                break;
            case "RESET_PASSWORD":
                setChildView(true,false,R.string.s_new_password_capital,0,true,false,false,false,false);
                break;
            case "CHANGE_EMAIL":
                setChildView(true,false,R.string.s_change_email_capital,0,true,false,false,false,false);
                break;
            case "GOAL":
                setChildView(false,false,R.string.s_goals_settings_capital,0,false,false,false,false,false);
                break;
            case "GOAL_SETTING":
                setChildView(true,false,R.string.s_goals_settings_capital,0,true,false,false,false,false);
                break;
            case "SET_PROFILE_AVATAR":
                // Uses the longer overload with save type 1, so this screen gets the image save
                // button instead of the text one.
                setChildView(true,false,R.string.s_choose_your_avatar_capital,0,true,1,false,false,false,false);
                break;
            case "SET_PROFILE_NAME":
            case "SET_PROFILE_COMPLETE":
                setChildView(true,false,R.string.s_personal_information_capital,0,false,false,false,false,false);
                break;
            case "SET_PROFILE_GENDER":
                setChildView(true,false,R.string.s_gender_capital,0,false,false,false,false,false);
                break;
            case "SET_PROFILE_WEIGHT":
                setChildView(true,false,R.string.s_weight_capital,0,false,false,false,false,false);
                break;
            case "SET_PROFILE_HEIGHT":
                setChildView(true,false,R.string.s_height_capital,0,false,false,false,false,false);
                break;
            case "SET_PROFILE_BIRTH":
                setChildView(true,false,R.string.s_birthdate_capital,0,false,false,false,false,false);
                break;
            case "SET_PROFILE_COUNTRY":
                setChildView(true,false,R.string.s_country_capital,0,false,false,false,false,false);
                break;
            case "REMINDER_ADD_CHG":
                setChildView(true,false,R.string.s_reminder_capital,0,true,false,false,false,false);
                break;
            case "REMINDER_ADD_CHG_DATE":
            case "REMINDER_ADD_CHG_TIME":
            case "REMINDER_ADD_CHG_ALERT_TYPE":
            case "REMINDER_ADD_CHG_SHOCK":
                setChildView(true,false,R.string.s_reminder_capital,0,true,false,false,false,false);
                break;
            case "REMINDER_NULL":
                setChildView(false,false,R.string.s_reminder_capital,0,false,false,false,false,false);
                break;
            case "REMINDER":
                // Unlike REMINDER_NULL, which shows the same title without buttons, this layout
                // adds the edit button.
                setChildView(false,false,R.string.s_reminder_capital,0,false,true,false,false,false);
                break;
            case "REMINDER_ADD_ONE":
                setChildView(true,false,R.string.s_reminder_capital,0,false,false,false,false,false);
                break;
            case "SET_ALL_SET":
                setChildView(false,false,R.string.s_camera_capital,0,false,false,false,false,false);
                break;
        }
    }
    public void changeTitleText(int centerTopTextID){
        // Changes only the text: visibility and size stay as the last layout set them, so a long
        // string set here is not shrunk by setTopTextSize.
        tv_title_center_top_text.setText(centerTopTextID);
    }
}
