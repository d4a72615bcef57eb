/*
 * Queues goal-reached reminders for today's sport and sleep totals and shows them one at a time in
 * a popup at the bottom of the current screen. The two checkIsAchievementGoal overloads compare
 * totals with goals read from PSP.INSTANCE. For each goal met, they append a "type&goal" entry to
 * a static queue and save the date from the shared calendar, so checkAchievementGoalFlag skips
 * that type while the saved date matches today. showGoalAchievementView takes the head of the
 * queue, and each popup's onFinish callback shows the next entry, so entries appear in the order
 * they were added. All state is static and shared by both checks, and onDestroy clears it.
 */
package com.obmedex.zefit4.utils;

import android.text.TextUtils;
import android.view.Gravity;

import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.widget.GoalAchievementPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * func:达标相关功能的处理
 */
public class GoalAchievementUtil {

    private static String TAG = GoalAchievementUtil.class.getSimpleName();
    /**
     * The popup now on screen, or null when none is. Both checks start showing only when this is
     * null, so entries queued while a popup is open wait for its onFinish chain.
     */
    private static GoalAchievementPopupWindow goalAchieveWheel; //达标提醒
    /**
     * Pending reminders as "type&goal" strings, e.g. "0&8000" for a step goal of 8000. The type
     * codes are 0 step, 1 distance, 2 calories, 3 sport time and 4 sleep, and the popup receives
     * them as its type argument.
     */
    private static List<String> goalAchieveTypeList = new ArrayList<>();
    private static boolean isGoalAchieved = true;
    private static PVSPCall pvSpCall = PSP.INSTANCE;

    //睡眠达标
    public static void checkIsAchievementGoal(int totalSleepTime, Calendar calDefault) {
        LogUtil.i(TAG, "检查睡眠达标");
        // Only data for today can trigger a reminder.
        if (!TimeUtil.checkIsToday(calDefault)) return;
        // With a bound device, the sleep goal is scaled by 60 before comparing, so a goal of 8 is
        // met once totalSleepTime reaches 480; a goal of 0 or less never triggers.
        if (DeviceUtil.checkBind()) {
            //睡眠达标
            if (pvSpCall.getSleepGoal() > 0 && totalSleepTime >= pvSpCall.getSleepGoal() * 60) {
                // Skipped when the sleep reminder's saved date already equals today's, which
                // limits it to one per day.
                if (checkAchievementGoalFlag(4)) {
                    LogUtil.i(TAG, "增加睡眠目标达成提醒");
                    goalAchieveTypeList.add("4" + "&" + pvSpCall.getSleepGoal());
                    // The saved date is formatted with format 2, the same format
                    // checkAchievementGoalFlag compares against.
                    String date = TimeUtil.timeStampToString(PublicVar.INSTANCE.getCalendar().getTimeInMillis(), 2);
                    pvSpCall.setGoalAchievementSleep(date);
                }
            }
            LogUtil.i(TAG, "goalAchieveTypeList.size() = " + goalAchieveTypeList.size());
            LogUtil.i(TAG, "goalAchieveWheel==null =" + (goalAchieveWheel == null));
            // Showing here depends only on a non-empty queue and no popup being open; the
            // goal-achieved switch is not read.
            if (goalAchieveTypeList.size() > 0 && goalAchieveWheel == null) {
                //当前无正在显示的GoalAchievementWheel
                showGoalAchievementView();
            }
        }
    }


    //检查达标的标示
    private static boolean checkAchievementGoalFlag(int type) {
        // Reads the date last saved for the given type; an unknown type leaves it empty.
        String time = "";
        switch (type) {
            case 0://运动0
                time = pvSpCall.getGoalAchievementStep();
                break;
            case 1://运动1
                time = pvSpCall.getGoalAchievementDistance();
                break;
            case 2://运动2
                time = pvSpCall.getGoalAchievementCalories();
                break;
            case 3://运动3
                time = pvSpCall.getGoalAchievementSportTime();
                break;
            case 4://睡眠4
                time = pvSpCall.getGoalAchievementSleep();
                break;
        }
        LogUtil.i(TAG, "广播 time = " + time + ",type = " + type);
        // Returns false only when the saved date text equals today's date in format 2. An empty
        // value means never reminded, and any other date counts as not yet reminded today.
        if (!TextUtils.isEmpty(time)) {
            String date = TimeUtil.timeStampToString(System.currentTimeMillis(), 2);
            return time.compareTo(date) != 0;
        }
        return true;
    }


    //运动达标
    public static void checkIsAchievementGoal(SportDB sportDB, Calendar calDefault) {
        LogUtil.i(TAG, "检查运动达标");
        // Only today's data counts, and the checks below run only with a bound device.
        if (!TimeUtil.checkIsToday(calDefault)) return;
        if (DeviceUtil.checkBind()) {
            //达标
            String date = TimeUtil.timeStampToString(PublicVar.INSTANCE.getCalendar().getTimeInMillis(), 2);
            //步数达标
            if (pvSpCall.getStepGoal() > 0 && sportDB.getStep() >= pvSpCall.getStepGoal()) {
                // The step goal is met when the count reaches it; the date saved just below keeps
                // this reminder to once a day.
                if (checkAchievementGoalFlag(0)) {
                    LogUtil.i(TAG, "增加步数目标达成提醒");
                    goalAchieveTypeList.add("0" + "&" + pvSpCall.getStepGoal());
                    pvSpCall.setGoalAchievementStep(date);
                }
            }
            //距离
            if (pvSpCall.getUnit() == 0) {//公制单位
                // Unit 0 divides the distance by 1000 before comparing, so a distance goal of 5 is
                // met from a stored 5000 upward.
                float distance1 = sportDB.getDistance() / 1000;
                if (pvSpCall.getDistanceGoal() > 0 && distance1 >= pvSpCall.getDistanceGoal()) {
                    if (checkAchievementGoalFlag(1)) {
                        LogUtil.i(TAG, "增加距离目标达成提醒（公里）");
                        String value = "";
                        if (pvSpCall.getUnit() == 1) {
                            value = UnitUtil.meterToMile(sportDB.getDistance()) + "";
                        } else {
                            value = UnitUtil.meterToKM(sportDB.getDistance()) + "";
                        }
                        goalAchieveTypeList.add("1" + "&" + pvSpCall.getDistanceGoal());
                        pvSpCall.setGoalAchievementDistance(date);
                    }
                }
            } else {//英制单位
                // Any other unit converts the distance with meterToMile and compares the result
                // with the same distance goal.
                float distance1 = UnitUtil.meterToMile(sportDB.getDistance());
                LogUtil.i(TAG, "distance =" + distance1);
                float distanceGoal1 = pvSpCall.getDistanceGoal();
                if (distanceGoal1 > 0 && distance1 >= distanceGoal1) {
                    if (checkAchievementGoalFlag(1)) {
                        LogUtil.i(TAG, "增加距离目标达成提醒（英里）");
                        goalAchieveTypeList.add("1" + "&" + pvSpCall.getDistanceGoal());
                        pvSpCall.setGoalAchievementDistance(date);
                    }
                }
            }

            //卡路里达标
            float calories = sportDB.getCalories() / 1000;
            // Calories are divided by 1000 first, so a goal of 300 is met from a stored 300000
            // upward.
            if (pvSpCall.getCaloriesGoal() > 0 && calories >= pvSpCall.getCaloriesGoal()) {
                if (checkAchievementGoalFlag(2)) {
                    LogUtil.i(TAG, "增加卡路里目标达成提醒");
                    goalAchieveTypeList.add("2" + "&" + pvSpCall.getCaloriesGoal());
                    pvSpCall.setGoalAchievementCalories(date);
                }
            }

            //运动时长
            if (pvSpCall.getSportTimeGoal() > 0 && sportDB.getSportTime() >= pvSpCall.getSportTimeGoal()) {
                // Sport time is compared with its goal as stored, without scaling.
                if (checkAchievementGoalFlag(3)) {
                    LogUtil.i(TAG, "增加运动时长目标达成提醒");
                    goalAchieveTypeList.add("3" + "&" + pvSpCall.getSportTimeGoal());
                    pvSpCall.setGoalAchievementSportTime(date);
                }
            }

            LogUtil.i(TAG, "goalAchieveTypeList.size() = " + goalAchieveTypeList.size());
            LogUtil.i(TAG, "goalAchieveWheel==null =" + (goalAchieveWheel == null));
            if (goalAchieveTypeList.size() > 0 && goalAchieveWheel == null) {
                // With the switch off nothing is shown, yet the entries stay queued and their
                // dates are already saved, so they are not queued again today.
                if (pvSpCall.getGoalAchievedSwitch()) {//是否打开开关
                    //当前无正在显示的GoalAchievementWheel
                    showGoalAchievementView();
                }
            }
        }
    }

    //展示达标提醒的popupwindow
    private static void showGoalAchievementView() {
        // Any popup still open is dismissed first, so at most one is on screen.
        if (goalAchieveWheel != null) {
            goalAchieveWheel.dismiss();
            goalAchieveWheel = null;
        }
        if (goalAchieveTypeList.size() > 0) {
            // Takes the head of the queue; an entry that does not split into two non-empty parts
            // is dropped without being shown.
            String xString = goalAchieveTypeList.remove(0);
            String[] datas = xString.split("&");
            if (datas.length == 2 && !TextUtils.isEmpty(datas[0]) && !TextUtils.isEmpty(datas[1])) {
                try {
                    // The second part is passed as the goal text and the first as the type code; a
                    // non-numeric type throws here.
                    goalAchieveWheel = new GoalAchievementPopupWindow(UIManager.INSTANCE.currentUI.getContext(), datas[1], Integer.parseInt(datas[0]), false, new GoalAchievementPopupWindow.GoalAchievementCallBack() {
                        @Override
                        public void onFinish() {
                            // When this popup finishes, the next queued entry is shown, which
                            // dismisses this one first. With an empty queue the field is cleared
                            // so the next check can start again.
                            if (goalAchieveTypeList.size() > 0) {
                                showGoalAchievementView();
                            } else {
                                goalAchieveWheel = null;
                            }
                        }
                    });
                    goalAchieveWheel.showAtLocation(UIManager.INSTANCE.currentUI.getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    goalAchieveWheel = null;
                    // On any failure the entry goes back to the head of the queue and the field is
                    // cleared, so a later check retries it.
                    goalAchieveTypeList.add(0, xString);
                }
            }
        }
    }


    /**
     * Dismisses any popup on screen and empties the queue, so pending reminders are lost.
     * Dates already stored still block repeats on the same day.
     */
    public static void onDestroy() {
        if (goalAchieveTypeList != null) {
            goalAchieveTypeList.clear();
        }
        if (goalAchieveWheel != null) {
            goalAchieveWheel.dismiss();
        }
        goalAchieveWheel = null;
    }


}
