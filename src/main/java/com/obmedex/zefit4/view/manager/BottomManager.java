/*
 * Drives the bottom tab bar for whichever page is showing in the content area. init binds the
 * bar's views from the activity, enlarges the tab icons, routes all clicks here and registers on
 * the default EventBus. Tab clicks ask UIManager to switch pages, and the add icon forwards to the
 * current page's addReminder. When UIManager finishes a switch it posts the new page's ID string,
 * and onUIChangeHandle maps that ID to one of three results: hide the bar, show it with one tab
 * checked and highlighted, or show it with the add icon as well. init must run before any click or
 * event, because every handler dereferences the view fields; onDestroy clears them and
 * unregisters.
 */
package com.obmedex.zefit4.view.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;
import com.obmedex.zefit4.view.ui.goal.GoalUI;
import com.obmedex.zefit4.view.ui.reminder.ReminderUI;
import com.obmedex.zefit4.view.ui.setting.SettingUI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single-constant enum gives the whole app one shared instance, which is also the click listener
 * for all five bottom views.
 */
public enum BottomManager implements View.OnClickListener {

    INSTANCE;

    private String TAG = BottomManager.class.getSimpleName();

    private RelativeLayout rl_bottom;
    private RadioButton rb_bottom_activity;
    private RadioButton rb_bottom_goals;
    private RadioButton rb_bottom_reminders;
    private RadioButton rb_bottom_settings;
    private ImageView iv_bottom_add;

    /**
     * Tab selectors for showBottom; a value outside 0..3 shows the bar but leaves the checked tab
     * and text colors as they were.
     */
    private final int SHOW_ACTIVITY = 0;
    private final int SHOW_GOALS = 1;
    private final int SHOW_REMINDER = 2;
    private final int SHOW_SETTINGS = 3;

    public void init(Activity activity)
    {
        // setEventBus checks the current registration first, so calling init a second time does
        // not register twice.
        setEventBus(true);

        rl_bottom = (RelativeLayout) activity.findViewById(R.id.rl_bottom);
        rb_bottom_activity = (RadioButton) activity.findViewById(R.id.rb_bottom_activity);
        rb_bottom_goals = (RadioButton) activity.findViewById(R.id.rb_bottom_goals);
        rb_bottom_reminders = (RadioButton) activity.findViewById(R.id.rb_bottom_reminders);
        rb_bottom_settings = (RadioButton) activity.findViewById(R.id.rb_bottom_settings);
        iv_bottom_add = (ImageView) activity.findViewById(R.id.iv_bottom_add);

        // Both steps dereference every field looked up above, so all six ids must exist in the
        // activity's layout.
        initRadioButtonSize();
        setListener();
    }

    /**
     * Dropping the view references keeps the app-wide enum from holding the finished activity's
     * views; unregistering stops later page-change posts from reaching handlers that would now hit
     * null fields.
     */
    public void onDestroy()
    {
        rl_bottom = null;
        rb_bottom_activity = null;
        rb_bottom_goals = null;
        rb_bottom_reminders = null;
        rb_bottom_settings = null;
        iv_bottom_add = null;

        setEventBus(false);
    }

    private void initRadioButtonSize()
    {
        // getCompoundDrawables returns left, top, right, bottom, so index 1 is the icon above each
        // tab's text; the rect doubles its minimum size, e.g. a 24x24 minimum gives bounds of
        // 48x48.
        Drawable[] drawables = rb_bottom_activity.getCompoundDrawables();
        Rect r = new Rect(0, 0, drawables[1].getMinimumWidth() * 2, drawables[1].getMinimumHeight() * 2);
        drawables[1].setBounds(r);
        // setCompoundDrawables uses the bounds as set rather than intrinsic ones, and the nulls
        // clear any left, right or bottom drawables.
        rb_bottom_activity.setCompoundDrawables(null, drawables[1], null, null);

        // The same rect r is reused, so the other three tab icons take the activity icon's doubled
        // size rather than their own.
        drawables = rb_bottom_goals.getCompoundDrawables();
        drawables[1].setBounds(r);
        rb_bottom_goals.setCompoundDrawables(null, drawables[1], null, null);

        drawables = rb_bottom_reminders.getCompoundDrawables();
        drawables[1].setBounds(r);
        rb_bottom_reminders.setCompoundDrawables(null, drawables[1], null, null);

        drawables = rb_bottom_settings.getCompoundDrawables();
        drawables[1].setBounds(r);
        rb_bottom_settings.setCompoundDrawables(null, drawables[1], null, null);
    }

    private void setListener()
    {
        rb_bottom_activity.setOnClickListener(this);
        rb_bottom_goals.setOnClickListener(this);
        rb_bottom_reminders.setOnClickListener(this);
        rb_bottom_settings.setOnClickListener(this);
        iv_bottom_add.setOnClickListener(this);
    }

    /**
     * Resets all four tabs to the unselected text color and then paints the given one, so only
     * that tab is highlighted afterwards.
     */
    private void setTextBackground(RadioButton rb)
    {
        rb_bottom_activity.setTextColor(GlobalApplication.getContext().getResources().getColor(R.color.color_bottom_text_no_select_bg));
        rb_bottom_goals.setTextColor(GlobalApplication.getContext().getResources().getColor(R.color.color_bottom_text_no_select_bg));
        rb_bottom_reminders.setTextColor(GlobalApplication.getContext().getResources().getColor(R.color.color_bottom_text_no_select_bg));
        rb_bottom_settings.setTextColor(GlobalApplication.getContext().getResources().getColor(R.color.color_bottom_text_no_select_bg));

        rb.setTextColor(GlobalApplication.getContext().getResources().getColor(R.color.color_bottom_text_select_bg));
    }

    /**
     * Hides both the bar and the add icon.
     */
    private void hideBottom()
    {
        rl_bottom.setVisibility(View.GONE);
        iv_bottom_add.setVisibility(View.GONE);
    }


    /**
     * Marks the Settings tab as current directly, the same bar state a settings page ID produces,
     * without waiting for an event.
     */
    public void setProfileImgUIBottom() {
        showBottom(SHOW_SETTINGS);
    }

    /**
     * The add icon is always hidden here; callers that need it call showAddReminder or
     * showAddSleep afterwards, so this call must come first.
     */
    private void showBottom(int type)
    {
        rl_bottom.setVisibility(View.VISIBLE);
        iv_bottom_add.setVisibility(View.GONE);

        LogUtil.i(TAG, "type : " + type);
        switch (type)
        {
            case SHOW_ACTIVITY:
                rb_bottom_activity.setChecked(true);
                setTextBackground(rb_bottom_activity);
                break;

            case SHOW_GOALS:
                rb_bottom_goals.setChecked(true);
                setTextBackground(rb_bottom_goals);
                break;

            case SHOW_REMINDER:
                rb_bottom_reminders.setChecked(true);
                setTextBackground(rb_bottom_reminders);
                break;

            case SHOW_SETTINGS:
                rb_bottom_settings.setChecked(true);
                setTextBackground(rb_bottom_settings);
                break;
        }
    }

    /**
     * Leaves the checked tab alone, so it keeps whatever showBottom just selected.
     */
    private void showAddReminder()
    {
        rl_bottom.setVisibility(View.VISIBLE);
        iv_bottom_add.setVisibility(View.VISIBLE);
    }

    /**
     * Besides showing the add icon, this checks and highlights the Activity tab.
     */
    private void showAddSleep()
    {
        rl_bottom.setVisibility(View.VISIBLE);
        iv_bottom_add.setVisibility(View.VISIBLE);

        rb_bottom_activity.setChecked(true);
        setTextBackground(rb_bottom_activity);
    }

    @Override
    public void onClick(View v)
    {
        // Only the five views wired in setListener send clicks here, so the switch matches on
        // their ids.
        switch (v.getId())
        {
            case R.id.iv_bottom_add:
                LogUtil.i(TAG, "新增一条提醒");
                // The add action goes to whatever page is showing; before the first page switch
                // there is none, and the click does nothing.
                if(UIManager.INSTANCE.currentUI != null)
                {
                    UIManager.INSTANCE.currentUI.addReminder();
                }
                break;

            case R.id.rb_bottom_activity:
                LogUtil.i(TAG, "运动");
                // changeUI returns early when this page is already showing, so tapping the current
                // tab has no effect; the bar itself updates only when the resulting page ID event
                // arrives.
                UIManager.INSTANCE.changeUI(ActivityUI.class);
                break;

            case R.id.rb_bottom_goals:
                LogUtil.i(TAG, "目标");
                UIManager.INSTANCE.changeUI(GoalUI.class);
                break;

            case R.id.rb_bottom_reminders:
                LogUtil.i(TAG, "提醒");
                UIManager.INSTANCE.changeUI(ReminderUI.class);
                break;

            case R.id.rb_bottom_settings:
                LogUtil.i(TAG, "设置");
                UIManager.INSTANCE.changeUI(SettingUI.class);
                break;
        }
    }

    private void setEventBus(boolean isOpen)
    {
        // The condition holds only when the requested state differs from the current one, so
        // register and unregister run only on a real change.
        if((isOpen && !EventBus.getDefault().isRegistered(this)) || (!isOpen && EventBus.getDefault().isRegistered(this)))
        {
            if(isOpen)
            {
                EventBus.getDefault().register(this);
            }
            else
            {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * MAIN mode runs the handler on the Android main thread, which view updates require. It
     * receives every String posted on the default bus, including the page IDs that changeUI posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIChangeHandle(String uiID)
    {
        // An ID not listed matches no case, so the bar stays as the previous page left it.
        switch (uiID)
        {
            case "WELCOME":
            case "LOGIN":
            case "FORGOT_PASSWORD":
            case "SETTING_RESET":
            case "SETTING_CONNECT_BIND_UNBIND":
            case "SETTING_WATCH_FACES_STABLE":
            case "SETTING_CONNECT_FIRST_PAIRING":
            case "SETTING_CONNECT_SELECT_PAIRING_MODE_TIP":
            case "SETTING_CONNECT_START_TIP":
            case "SETTING_CONNECT_START_PAIRING_TIP":
            case "SETTING_CONNECT_SCAN_QR_CODE_TIP":
            case "SETTING_CONNECT_QR_CODE_PAIR":
            case "SETTING_CONNECT_USER_MODE":
            case "SETTING_CONNECT_OPEN_BLUETOOTH_TIP":
            case "SETTING_CONNECT_LIGHT_DEVICE_TIP":
            case "SETTING_CONNECT_FIND_DEVICE":
            case "SETTING_CONNECT_PAIR_RESULT":
            case "SETTING_CONNECT_QR_CODE_PAIR_RESULT":
            case "SETTING_OTA_UPDATING":
            case "SETTING_OTA_RESULT":
            case "SET_PROFILE_NAME":
            case "SET_PROFILE_AVATAR":
            case "SET_PROFILE_GENDER":
            case "SET_PROFILE_BIRTH":
            case "SET_PROFILE_WEIGHT":
            case "SET_PROFILE_HEIGHT":
            case "SET_PROFILE_COUNTRY":
            case "SETTING_CAMERA_BACK":
            case "SETTING_CAMERA_FRONT":
            case "SET_ALL_SET":
            case "SETTING_ADVANCED_SETTING_TIME_ZONE":
            case "SETTING_ADVANCED_SETTING_AUTOMATIC_TIME":
            case "SETTING_ADVANCED_SCAN_AUTOMATIC_TIME":
            case "SETTING_ADVANCED_AUTOMATIC_TIME_START":
            case "SETTING_WATCH_FACES_ADD_CHG_PHOTO_CUT":
                // These IDs are the full-screen flows (welcome, login, pairing, OTA, profile
                // setup, camera and similar), where the bar and the add icon are both hidden.
                hideBottom();
                break;
            case "ACTIVITY":
            case "ACTIVITY_DETAIL_SPORT_DAY":
            case "ACTIVITY_DETAIL_SPORT_WEEK":
            case "ACTIVITY_DETAIL_SPORT_MONTH":
            case "ACTIVITY_DETAIL_DISTANCE_DAY":
            case "ACTIVITY_DETAIL_DISTANCE_WEEK":
            case "ACTIVITY_DETAIL_DISTANCE_MONTH":
            case "ACTIVITY_DETAIL_CALORIES_DAY":
            case "ACTIVITY_DETAIL_CALORIES_WEEK":
            case "ACTIVITY_DETAIL_CALORIES_MONTH":
            case "ACTIVITY_DETAIL_SLEEP_WEEK":
            case "ACTIVITY_DETAIL_SLEEP_MONTH":
            case "ACTIVITY_DETAIL_SPORT_TIME_DAY":
            case "ACTIVITY_DETAIL_SPORT_TIME_WEEK":
            case "ACTIVITY_DETAIL_SPORT_TIME_MONTH":
            case "ACTIVITY_DETAIL_HEART_RATE_DAY":
                showBottom(SHOW_ACTIVITY);
                break;
            case "ACTIVITY_DETAIL_SLEEP_DAY":
                // The order matters: showBottom hides the add icon, and showAddSleep then shows it
                // again for the daily sleep detail.
                showBottom(SHOW_ACTIVITY);
                showAddSleep();
                break;
            case "SETTING":
            case "SETTING_ABOUT_US":
            case "SETTING_HELP":
            case "SETTING_NOTIFICATION":
            case "SETTING_NOTIFICATIONS_SHOCK":
            case "SETTING_ADVANCED_SETTING":
            case "SETTING_ADVANCED_SETTING_PRESET_SLEEP":
            case "SETTING_ADVANCED_SETTING_CALORIES_TYPE":
            case "SETTING_HEART_RATE":
            case "SETTING_HEART_RATE_TRACK":
            case "SETTING_WATCH_FACES":
            case "SETTING_WATCH_FACES_ADD_CHG":
            case "SETTING_WATCH_FACES_ADD_CHG_SCALE":
            case "SETTING_WATCH_FACES_ADD_CHG_WIDGET":
            case "SETTING_WATCH_FACES_ADD_CHG_WALLPAPER":
            case "SETTING_WATCH_FACES_ADD_CHG_PHOTO":
            case "SETTING_WATCH_FACES_HOME_PAGE":
            case "RESET_PASSWORD":
            case "SETTING_DO_NOT_DISTURB":
            case "SETTING_DO_NOT_DISTURB_START_TIME":
            case "SETTING_DO_NOT_DISTURB_END_TIME":
            case "SETTING_DO_NOT_DISTURB_TIME":
            case "SETTING_ADVANCED_SETTING_LEFT_HANDY_MODE":
            case "SETTING_ADVANCED_SETTING_SNOOZE":
            case "SETTING_ADVANCED_SETTING_POWER_OFF_MODE":
            case "SETTING_ADVANCED_SETTING_NOTIFICATIONS_TEXT_SIZE":
            case "MY_PROFILE":
            case "SETTING_ADVANCED_SETTING_DATE_FORMAT":
            case "SETTING_ADVANCED_SETTING_TIME_FORMAT":
            case "SETTING_ADVANCED_SETTING_WEATHER":
            case "SETTING_ADVANCED_SETTING_WEATHER_FIND_CITY":
            case "SETTING_INACTIVITY_ALERT_START_TIME":
            case "SETTING_INACTIVITY_ALERT_END_TIME":
            case "SETTING_INACTIVITY_ALERT_INTERVAL":
            case "SETTING_PRESET_SLEEP_START_TIME":
            case "SETTING_PRESET_SLEEP_END_TIME":
                showBottom(SHOW_SETTINGS);
                break;
            // Reminder sub-pages keep the Reminders tab checked but leave the add icon hidden;
            // only the REMINDER list page below shows it.
            case "REMINDER_NULL":
            case "REMINDER_ADD_ONE":
            case "REMINDER_ADD_CHG":
            case "REMINDER_ADD_CHG_DATE":
            case "REMINDER_ADD_CHG_TIME":
            case "REMINDER_ADD_CHG_ALERT_TYPE":
            case "REMINDER_ADD_CHG_SHOCK":
                showBottom(SHOW_REMINDER);
                break;
            case "REMINDER":
                showBottom(SHOW_REMINDER);
                showAddReminder();
                break;
            case "SETTING_PRESET_ANSWERS":
                // The preset answers page sits under the Settings tab but also shows the add icon,
                // which calls that page's addReminder.
                showBottom(SHOW_SETTINGS);
                showAddReminder();
                break;
            case "GOAL":
                showBottom(SHOW_GOALS);
                break;
            case "GOAL_SETTING":
                // The result depends on the page being left: coming from GoalUI shows the bar with
                // the Goals tab checked, and coming from any other page hides the bar. changeUI
                // sets lastUI before posting, so here it names the outgoing page.
                if(UIManager.INSTANCE.lastUI.equals(GoalUI.class.getSimpleName()))
                {
                    showBottom(SHOW_GOALS);
                }
                else
                {
                    hideBottom();
                }
                break;
            case "ACTIVITY_ADD_SLEEP":
                showBottom(SHOW_ACTIVITY);
                break;
        }
    }

}
