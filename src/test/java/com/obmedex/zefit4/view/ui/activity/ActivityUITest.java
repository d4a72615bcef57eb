package com.obmedex.zefit4.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selnorex.messagepush.PhoneProviders;
import cn.selnorex.presenter.implement.PSP;

import com.obmedex.zefit4.R;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen: today's values synced from the watch, the card order, a day without data. */
public class ActivityUITest extends HomeTestBase {

    private View tile(int type) {
        return activity.findViewById(R.id.ll_activity_item_content).findViewById(type);
    }

    private String value(int type) {
        return ((TextView) tile(type).findViewById(type == ActivityUI.SHOW_TYPE_HEART_RATE
                ? R.id.tv_home_item_heart_value : R.id.tv_home_item_value)).getText().toString();
    }

    @Test
    public void syncsTheWatchAndShowsTodaysValues() {
        LocalDateTime midnight = LocalDate.now().atStartOfDay();
        watch.addSportRecord(stamp(midnight.plusMinutes(1)), 1200, 40000);
        watch.addSportRecord(stamp(midnight.plusMinutes(2)), 6000, 25000);
        watch.addSleepRecord(stamp(midnight.minusMinutes(450)), 0x10);
        watch.addSleepRecord(stamp(midnight.minusMinutes(450)), 0x00);
        watch.addSleepRecord(stamp(midnight.minusMinutes(200)), 0x01);
        watch.addSleepRecord(stamp(midnight), 0x11);
        app.server().addBanner("ZeTime", "Summer", "https://example.com/summer", true, new byte[]{1});
        startAndSync();
        watch.pushHeartRate(76);
        idleFor(1);

        assertEquals("ACTIVITY", current().getID());
        assertEquals("7200", value(ActivityUI.SHOW_TYPE_STEP));
        assertEquals("0.0", value(ActivityUI.SHOW_TYPE_DISTANCE));
        assertEquals("65", value(ActivityUI.SHOW_TYPE_CALORIES));
        assertEquals("0", value(ActivityUI.SHOW_TYPE_SPORT_TIME));
        assertEquals("7 h 30 min", value(ActivityUI.SHOW_TYPE_SLEEP));
        assertEquals("76", value(ActivityUI.SHOW_TYPE_HEART_RATE));
        // 步数达到目标(7000)：达标弹窗
        View achieved = popup().getContentView();
        assertEquals("7000", ((TextView) achieved.findViewById(R.id.tv_goal_achievement_value)).getText().toString());
        assertEquals("STEPS", ((TextView) achieved.findViewById(R.id.tv_goal_achievement_unit)).getText().toString());
        // 云端的横幅替换了本地的三张图
        ViewPager banners = (ViewPager) activity.findViewById(R.id.vp_cycle_view_pager_img);
        assertEquals(1, banners.getAdapter().getCount());
        assertEquals("https://example.com/summer", PSP.INSTANCE.getSPValue("link0", 1));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** With every permission already held, the home screen starts the call, SMS and calendar forwarding. */
    @Test
    public void withThePermissionsHeldAnSMSReachesTheWatch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(PhoneProviders.class, "sms");
        start();
        idleFor(1);
        ContentValues sms = new ContentValues();
        sms.put("address", "5550199");
        sms.put("body", "Running late");
        sms.put("date", System.currentTimeMillis());
        sms.put("type", 1);
        sms.put("read", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://mms-sms"), null);
        idleFor(1);
        assertEquals(Integer.valueOf(1), watch.messageCounts.get(0x08));
    }

    @Test
    public void reordersTwoCardsAndKeepsTheOrder() {
        start();
        // 长按卡片进入编辑；按住第一张的手柄拖过第二张；再长按左侧退出编辑
        assertTrue(tile(ActivityUI.SHOW_TYPE_STEP).performLongClick());
        idleFor(1);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.dr_activity_drag_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        int height = list.getChildAt(0).getHeight();
        float handle = list.getWidth() - 10;
        touch(list, MotionEvent.ACTION_DOWN, handle, height / 2f);
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, handle, height / 2f + i * height * 0.12f);
            idleFor(0);
        }
        touch(list, MotionEvent.ACTION_UP, handle, height * 1.7f);
        idleFor(1);
        touch(list, MotionEvent.ACTION_DOWN, 10, height * 3.5f);
        idleFor(1);
        touch(list, MotionEvent.ACTION_UP, 10, height * 3.5f);
        idleFor(1);

        assertEquals(View.GONE, list.getVisibility());
        assertEquals("213456", PSP.INSTANCE.getActivityViewSort());
        LinearLayout items = (LinearLayout) activity.findViewById(R.id.ll_activity_item_content);
        assertEquals(ActivityUI.SHOW_TYPE_DISTANCE, items.getChildAt(0).getId());
        assertEquals(ActivityUI.SHOW_TYPE_STEP, items.getChildAt(1).getId());

        // 关掉主界面再打开(服务仍在)，仍是这个顺序
        app.activityController.pause().stop().destroy();
        start();
        assertEquals(ActivityUI.SHOW_TYPE_DISTANCE, items(0));
        assertEquals(ActivityUI.SHOW_TYPE_STEP, items(1));
    }

    private int items(int index) {
        return ((LinearLayout) activity.findViewById(R.id.ll_activity_item_content)).getChildAt(index).getId();
    }

    @Test
    public void showsEmptyValuesForADayWithoutData() {
        startAndSync();
        chooseOnHome(10);
        assertEquals("0", value(ActivityUI.SHOW_TYPE_STEP));
        assertEquals("0.0", value(ActivityUI.SHOW_TYPE_DISTANCE));
        assertEquals("0", value(ActivityUI.SHOW_TYPE_CALORIES));
        assertEquals("0", value(ActivityUI.SHOW_TYPE_SPORT_TIME));
        assertEquals("0 h 0 min", value(ActivityUI.SHOW_TYPE_SLEEP));

        click(ActivityUI.SHOW_TYPE_STEP);
        assertEquals("0", ((String[]) drawn(activity.findViewById(R.id.rlv_activity_detail), "mShowNumValue"))[0]);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        idle();
        click(ActivityUI.SHOW_TYPE_SLEEP);
        assertEquals("0h0", ((TextView) activity.findViewById(R.id.tv_activity_detail_sleep_total)).getText().toString());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        idle();
        click(ActivityUI.SHOW_TYPE_HEART_RATE);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_activity_heart_rate_detail_avg)).getText().toString());
    }
}
