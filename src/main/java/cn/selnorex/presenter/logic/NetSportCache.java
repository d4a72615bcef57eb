/*
 * Keeps a local database of daily sport totals and their hourly details in step with a cloud
 * service, and records the covered date span as a min and max date in preferences. init posts a
 * download check on the main looper: with no recorded span it fetches the current month, otherwise
 * it fetches from the max date to today. Each stage sends a summary or daily request, fills
 * sportDBMap in the callback, requests hourly details, saves to the database, and then calls
 * saveSPRecord to widen the span. saveSPRecord hands off to downloadUtilRegisterDate, which walks
 * back a year at a time until the min date reaches the register date, then schedules an hourly
 * catch-up and starts a per-minute upload loop. A failed download request restarts the check after
 * a minute, and onDestroy stops the rescheduling by cancelling the runnables and clearing the
 * handler.
 */
package cn.selnorex.presenter.logic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PDB;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVDBCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.watch.cloudlibrary.entity.ActivityDaily;
import com.obmedex.watch.cloudlibrary.entity.ActivityDailyList;
import com.obmedex.watch.cloudlibrary.entity.ActivityHourlyList;
import com.obmedex.watch.cloudlibrary.entity.ActivityHourlyValue;
import com.obmedex.watch.cloudlibrary.entity.ActivitySummary;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.entity.Period;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Enum singleton, so every field below is state shared by all users of INSTANCE.
 */
public enum NetSportCache {

    INSTANCE;

    private static final String TAG = NetSportCache.class.getSimpleName();

    /**
     * Main-looper handler that drives all three runnables; it is null before init and after
     * onDestroy, and the runnables and callbacks stop rescheduling when they find it null.
     */
    private Handler handler;

    PVSPCall pvspCall = PSP.INSTANCE;
    PVDBCall pvdbCall = PDB.INSTANCE;
    PVServerCall pvServerCall = PServer.INSTANCE;
    PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;

    /**
     * Keyed by date string, and a TreeMap, so values come out in ascending date order when saved;
     * it carries totals from the summary or daily stage into the hourly stage that follows.
     */
    private Map<String, SportDB> sportDBMap = new TreeMap<>();

    /**
     * Selectors for saveSPRecord: 0 sets the current-month span, 1 moves the min date back a year,
     * 2 moves the max date to today.
     */
    private final int DATE_TYPE_MONTH = 0;
    private final int DATE_TYPE_YEAR = 1;
    private final int DATE_TYPE_MAX_TODAY = 2;
    /**
     * Remembers which kind of request started the hourly fetch in flight, so the hourly callback
     * knows which bound to update; -1 until the first summary or daily response with data.
     */
    private int isProMonthFlag = -1;
    /**
     * 60,000 ms and 3,600,000 ms respectively.
     */
    private final int TIME_ONE_MINUTE = 1 * 60 * 1000;
    private final int TIME_ONE_HOUR = 1 * 60 * 60 * 1000;
    /**
     * Set by the first run of the upload runnable and cleared by init and onDestroy, so
     * downloadUtilRegisterDate starts the upload loop at most once per session.
     */
    private boolean isUploadThreadRunning = false;


    /**
     * Creating the handler only when null and removing all three runnables first means calling
     * init again restarts the loops instead of running a second copy of each.
     */
    public void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(checkUploadRunnable);
        handler.removeCallbacks(checkDownloadRunnable);
        handler.removeCallbacks(checkDownloadUtilTodayRunnable);
        isUploadThreadRunning = false;
        handler.post(checkDownloadRunnable);
        // Uploading starts an hour after init unless downloadUtilRegisterDate finds the span
        // complete sooner and starts it at once.
        handler.postDelayed(checkUploadRunnable, TIME_ONE_HOUR);
    }

    /**
     * 判断日期是否存在缓存里
     *
     * @param curDate 日期(2017-01-01)
     */
    public boolean checkDateIsCache(String curDate) {
        // Dates compare as yyyy-MM-dd strings, which order correctly only because month and day
        // are zero-padded.
        String maxDate = pvspCall.getSportCacheMaxDate();
        String minDate = pvspCall.getSportCacheMinDate();
        LogUtil.i(TAG, "运动缓存：检查日期(" + curDate + ")是否存在，最新时间(" + maxDate + ") 最早时间(" + minDate + ")");
        // Both bounds must be set; then the date counts as cached if it lies within them or falls
        // on or before the register date. Example: min 2016-05-01, max 2017-03-10, cur 2016-12-01
        // gives true; with an empty max every date gives false.
        boolean check = (!TextUtils.isEmpty(maxDate) &&
                !TextUtils.isEmpty(minDate)) && ((curDate.compareTo(minDate) >= 0 && curDate.compareTo
                (maxDate) <= 0) || (curDate.compareTo(pvspCall.getRegisterDate()) <= 0));
        return check;
    }

    /**
     * True once a first month download has stored both bounds; checkDownloadRunnable uses it to
     * choose between the month download and the catch-up to today.
     */
    private boolean checkRecordDateIsExist() {
        boolean check = (!TextUtils.isEmpty(pvspCall.getSportCacheMaxDate()) &&
                !TextUtils.isEmpty(pvspCall.getSportCacheMinDate()));
        return check;
    }

    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(checkUploadRunnable);
            handler.removeCallbacks(checkDownloadRunnable);
            handler.removeCallbacks(checkDownloadUtilTodayRunnable);
        }
        // Clearing the handler stops any runnable or callback that is already past removeCallbacks
        // from posting again.
        handler = null;
        isUploadThreadRunning = false;

    }

    Runnable checkUploadRunnable = new Runnable() {
        @Override
        public void run() {
            // Set before the upload so that a later downloadUtilRegisterDate does not post a
            // second upload loop.
            isUploadThreadRunning = true;
            //只在蓝牙非同步状态进行云端上传
            if (!pvBluetoothCall.checkContainSyncCommand()) {
                // Uploads pass no callback, so upload outcomes never reach pvServerCallback or its
                // retry.
                pvServerCall.uploadSportData(null);
                pvServerCall.uploadHeartRateData(null);
            }

            //重复检测上传运动数据到云端
            if (handler != null) {
                // Reschedules itself every minute for as long as the handler exists.
                handler.postDelayed(checkUploadRunnable, TIME_ONE_MINUTE);
            }
        }
    };


    /**
     * Entry point of the download chain; it is posted by init, by onFail and by its own retry.
     */
    Runnable checkDownloadRunnable = new Runnable() {
        @Override
        public void run() {
            //判断网络是否畅通
            if (!PServer.INSTANCE.checkNetWork()) {
                //没网每隔一分钟检查一次
                LogUtil.i(TAG, "现在没网,每隔一分钟检查一次，有网则下载");
                if (handler != null) {
                    // Without network it only polls again a minute later and touches no stored
                    // state.
                    handler.postDelayed(checkDownloadRunnable, TIME_ONE_MINUTE);
                }
            } else {
                //本地数据不足5条则清空缓存记录日期
                String date = TimeUtil.timeStampToString(System.currentTimeMillis(), 2);
                // Counts local days from 2017-01-01 to today; clearing both bounds below makes
                // checkRecordDateIsExist false, so the whole walk starts over from the current
                // month.
                List<SportDB> portDBList = PDB.INSTANCE.getSports("2017-01-01", date);
                if (portDBList != null) {
                    LogUtil.e(TAG, ">>>>>>>>>>aaaa:" + portDBList.size());
                    // Example: 3 local records means both bounds are wiped, while 5 or more keeps
                    // them.
                    if (portDBList.size() < 5) {
                        LogUtil.e(TAG, "portDBList数据条数小于5!");
                        pvspCall.setSportCacheMinDate("");
                        pvspCall.setSportCacheMaxDate("");
                    }
                } else {
                    LogUtil.e(TAG, "sportDBList为空没有数据!");
                    pvspCall.setSportCacheMinDate("");
                    pvspCall.setSportCacheMaxDate("");
                }

                if (!checkRecordDateIsExist()) {
                    LogUtil.i(TAG, "开始下载一个月的数据...");
                    // Asks for the month summary ending on the last day of the current month; the
                    // reply arrives in the GET_SPORT_SUMMARY_DATA branch with Period.OneMonth.
                    pvServerCall.getSportSummaryData(TimeUtil.getLastDayOfCurrentMonth(), Period
                            .OneMonth, pvServerCallback);
                } else {
                    //记录日期都存在的话，就判断是否需要下载至最新日期
                    downloadUtilToday();
                }
            }
        }
    };

    /**
     * Posted hourly by downloadUtilRegisterDate; each run makes one catch-up request, and the
     * chain comes back to downloadUtilRegisterDate to post the next one.
     */
    Runnable checkDownloadUtilTodayRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "下载到今天...");
            downloadUtilToday();
        }
    };

    /**
     * 检查是否要下载到今天
     */
    private void downloadUtilToday() {
        try {
            // The request runs from the stored max date to now, so the last cached day is fetched
            // again and so picks up its later activity.
            Date maxDate = TimeUtil.getSimpleDateFormatByType(2).parse(pvspCall.getSportCacheMaxDate());
            pvServerCall.getSportDailyData(ActivityType.STEPS, ActivityType.DISTANCE, ActivityType.CAL, ActivityType
                    .DURATION, maxDate, new Date(), pvServerCallback);
        } catch (Exception e) {
            // If the max date cannot be parsed, the error is printed and no request is sent, so
            // neither callback runs for this attempt.
            e.printStackTrace();
        }
    }

    /**
     * 保存记录
     */
    private void saveSPRecord(int dateType) {
        // Month: the span becomes first day of the current month to today, matching the hourly
        // range requested for that month.
        if (dateType == DATE_TYPE_MONTH) {
            Calendar minDate = TimeUtil.getFirstDayOfCurrentMonth();
            Calendar maxDate = Calendar.getInstance();
            SimpleDateFormat sdf = TimeUtil.getSimpleDateFormatByType(2);
            pvspCall.setSportCacheMaxDate(sdf.format(maxDate.getTimeInMillis()));
            pvspCall.setSportCacheMinDate(sdf.format(minDate.getTimeInMillis()));
        } else if (dateType == DATE_TYPE_YEAR) {
            // Year: the new min is the old min minus one year plus one day; 2017-03-01 becomes
            // 2016-03-02, and 2016-02-29 becomes 2015-02-28 and then 2015-03-01.
            String lastmin = pvspCall.getSportCacheMinDate();
            Calendar lastCal = Calendar.getInstance();
            // Assumes the stored min has three dash-separated numeric parts; a different form
            // throws here.
            String[] temp = lastmin.split("-");
            int y = Integer.parseInt(temp[0]);
            int m = Integer.parseInt(temp[1]) - 1;
            int d = Integer.parseInt(temp[2]);
            lastCal.set(y, m, d);
            // The same arithmetic gives startTemp in the summary branch, so the stored min equals
            // the start of the hourly range just saved.
            lastCal.add(Calendar.YEAR, -1);
            lastCal.add(Calendar.DAY_OF_MONTH, 1);
            String minDate = lastCal.get(Calendar.YEAR) + "-"
                    + TimeUtil.addZero(lastCal.get(Calendar.MONTH) + 1)
                    + "-" + TimeUtil.addZero(lastCal.get(Calendar.DAY_OF_MONTH));
            LogUtil.i(TAG, "保存最小时间:" + minDate);
            pvspCall.setSportCacheMinDate(minDate);
        } else if (dateType == DATE_TYPE_MAX_TODAY) {
            // Today is built by hand with zero-padded month and day so it compares correctly with
            // the other stored dates.
            Calendar current = Calendar.getInstance();
            String maxDate = current.get(Calendar.YEAR) + "-"
                    + TimeUtil.addZero(current.get(Calendar.MONTH) + 1)
                    + "-" + TimeUtil.addZero(current.get(Calendar.DAY_OF_MONTH));
            LogUtil.i(TAG, "保存最大时间:" + maxDate);
            pvspCall.setSportCacheMaxDate(maxDate);
        }
        //保存记录后，再检查一次最小日期是否需要下载
        downloadUtilRegisterDate();
    }

    /**
     * 判断是否需要下载到用户注册时间
     */
    private void downloadUtilRegisterDate() {
        // Reached after every saveSPRecord, so each saved stage is followed either by another year
        // back or by the switch to hourly catch-up.
        String minDate = pvspCall.getSportCacheMinDate();
        String registerDate = pvspCall.getRegisterDate();
        //注册时间早于最小日期则继续下载最小日期之前一年的数据
        LogUtil.i(TAG, "最小日期 : " + minDate + " 注册时间 : " + registerDate);

        // String order of yyyy-MM-dd dates: a min of 2016-03-02 against registration on 2015-06-10
        // gives a positive result and another year is requested.
        if (minDate.compareTo(registerDate) > 0) {
            String[] temp = minDate.split("-");
            int y = Integer.parseInt(temp[0]);
            int m = Integer.parseInt(temp[1]) - 1;
            int d = Integer.parseInt(temp[2]);
            Calendar cal = Calendar.getInstance();
            cal.set(y, m, d);
            // A year summary ending on the current min date; its reply goes through the
            // Period.OneYear path of the summary branch.
            pvServerCall.getSportSummaryData(cal, Period.OneYear, pvServerCallback);
        } else {
            // Clamping the min to the register date makes checkDateIsCache count everything before
            // it as cached and stops further year requests.
            pvspCall.setSportCacheMinDate(registerDate);
            //最早时间已经不晚于注册时间的话，开启延时查找运动数据当天的数据
            if (handler != null) {
                //每隔1个小时查找一次当前时间是否需要下载
                handler.removeCallbacks(checkDownloadRunnable);
                // Any pending download check or catch-up is dropped first, so only one hourly
                // catch-up stays scheduled.
                handler.removeCallbacks(checkDownloadUtilTodayRunnable);
                handler.postDelayed(checkDownloadUtilTodayRunnable, TIME_ONE_HOUR);
                //开启上传不存在的运动数据到云端线程
                if (!isUploadThreadRunning) {
                    // Started at most once, and only when the handler exists; otherwise the loop
                    // init posted an hour ahead starts it.
                    LogUtil.i(TAG, "开启上传运动线程");
                    handler.removeCallbacks(checkUploadRunnable);
                    handler.post(checkUploadRunnable);
                }
            }
            LogUtil.i(TAG, "最早时间已经早于注册时间了，不用下载了...");
        }
    }

    /**
     * Shared by all download requests; onSuccess branches on the request type, and each branch
     * ends in either another request or saveSPRecord.
     */
    PVServerCallback pvServerCallback = new PVServerCallback() {
        @Override
        public void onSuccess(RequestType requestType, Object[] success) {
            if (requestType == RequestType.GET_SPORT_SUMMARY_DATA) {
                // Summary replies are expected as [Period, List<ActivitySummary>]; a reply of any
                // other shape is ignored and starts nothing further.
                if (success != null && success.length == 2 && (success[0] instanceof Period)) {
                    List<ActivitySummary> activitySummaryList = (List<ActivitySummary>) success[1];
                    Period period = (Period) success[0];
                    // Cleared here so the hourly stage only sees days from this summary.
                    sportDBMap.clear();
                    // An empty period still widens the span, so the walk toward the register date
                    // continues through empty months and years.
                    if (activitySummaryList.size() == 0) {
                        LogUtil.i(TAG, "请求的时间段没有数据，直接写最早、最新时间到sp!!!");
                        saveSPRecord(period == Period.OneMonth ? DATE_TYPE_MONTH :
                                DATE_TYPE_YEAR);
                    } else {
                        // Only steps, calories, distance and duration are kept; one SportDB per
                        // date collects the four totals.
                        for (ActivitySummary activitySummary : activitySummaryList) {
                            ActivityType type = activitySummary.getActivity();
                            if (type == ActivityType.STEPS || type == ActivityType.CAL
                                    || type == ActivityType.DISTANCE || type == ActivityType
                                    .DURATION) {
                                String date = activitySummary.getDate();
                                SportDB curSportDB = sportDBMap.get(date);
                                if (curSportDB == null) {
                                    curSportDB = new SportDB(date);
                                    sportDBMap.put(date, curSportDB);
                                }
                                switch (activitySummary.getActivity()) {
                                    case STEPS:
                                        curSportDB.setStep(activitySummary.getValue());
                                        break;
                                    case CAL:
                                        curSportDB.setCalories(activitySummary.getValue());
                                        break;
                                    case DISTANCE:
                                        curSportDB.setDistance(activitySummary.getValue());
                                        break;
                                    case DURATION:
                                        curSportDB.setSportTime(activitySummary.getValue());
                                        break;
                                }
                            }
                        }

                        Calendar startTemp;
                        Calendar endTemp;
                        // Month: details from the first of the month to now. Year: details from
                        // min minus one year plus one day up to min, the same span saveSPRecord
                        // will then record.
                        if (success[0] == Period.OneMonth) {
                            isProMonthFlag = DATE_TYPE_MONTH;
                            startTemp = TimeUtil.getFirstDayOfCurrentMonth();
                            endTemp = Calendar.getInstance();
                        } else {
                            isProMonthFlag = DATE_TYPE_YEAR;
                            //最小日期减1年为拉取数据开始日期
                            String minDate = pvspCall.getSportCacheMinDate();
                            String[] temp = minDate.split("-");
                            endTemp = Calendar.getInstance();
                            endTemp.set(Integer.parseInt(temp[0]), Integer.parseInt(temp[1])
                                    - 1, Integer.parseInt(temp[2]));
                            // Cloned so that moving the start date back leaves endTemp on the min
                            // date.
                            startTemp = (Calendar) endTemp.clone();
                            startTemp.add(Calendar.YEAR, -1);
                            startTemp.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        // The hourly reply returns to this callback, where isProMonthFlag set just
                        // above decides which bound is updated.
                        pvServerCall.getSportHourlyData(ActivityType.STEPS, ActivityType
                                .DISTANCE, ActivityType.CAL, ActivityType.DURATION, startTemp
                                .getTime(), endTemp.getTime(), pvServerCallback);
                        LogUtil.i(TAG, "获取一个月的总数完成，准备获取一个月的日详情...");
                    }
                }
            } else if (requestType == RequestType.GET_SPORT_HOURLY_DATA) {
                if (success != null && success.length > 0) {
                    // Hourly replies carry the list in the first slot; each value names a day and
                    // its hours string.
                    List<ActivityHourlyList> activityHourlyListList = (List<ActivityHourlyList>) success[0];
                    for (ActivityHourlyList activityList : activityHourlyListList) {
                        ActivityType type = activityList.getActivityType();
                        if (type == ActivityType.STEPS || type == ActivityType.CAL
                                || type == ActivityType.DISTANCE || type == ActivityType
                                .DURATION) {
                            for (ActivityHourlyValue activityHourlyValue : activityList
                                    .getHourlyValueList()) {
                                String date = activityHourlyValue.getDay();
                                String detail = activityHourlyValue.getHours();
                                LogUtil.i(TAG, "-----------detail : " + detail);
                                // Details are attached only to days that already have a SportDB
                                // from the summary or daily stage, so days without totals get
                                // none.
                                SportDB sportDB = sportDBMap.get(date);
                                if (sportDB != null) {
                                    switch (type) {
                                        case STEPS:
                                            sportDB.setStepDetail(detail);
                                            break;
                                        case DISTANCE:
                                            sportDB.setDistanceDetail(detail);
                                            break;
                                        case CAL:
                                            sportDB.setCaloriesDetail(detail);
                                            break;
                                        case DURATION:
                                            sportDB.setSportTimeDetail(detail);
                                            break;
                                    }
                                    LogUtil.i(TAG, "---sport : " + sportDB.toString());
                                }
                            }
                        }
                    }

                    LogUtil.i(TAG, "请求时间段的数据完毕，现在保存到数据库...");
                    //保存数据库
                    if (sportDBMap != null && sportDBMap.size() > 0) {
                        //保存数据库
                        pvdbCall.addSportList(new LinkedList<>(sportDBMap.values()));
                        //通知界面更新UI
                        EventBus.getDefault().post(new UIModuleCallBackInfo("MSG_TYPE_UPDATE_SPORT_DATA"));
                        // Saving, the UI event and the span update all happen only when the map
                        // holds entries; with an empty map none of these runs and no further
                        // request is sent.
                        LogUtil.i(TAG, "请求时间段的数据完毕，保存数据库完毕!!!");
                        // Uses the flag set by whichever stage requested these hourly details.
                        saveSPRecord(isProMonthFlag);
                    }
                }
            } else if (requestType == RequestType.GET_SPORT_DAILY_DATA) {
                if (success != null && success.length > 0) {
                    List<ActivityDailyList> activityDailyListList = (List<ActivityDailyList>)
                            success[0];
                    // No days from max to today: the max date still moves to today and the chain
                    // goes on to downloadUtilRegisterDate.
                    if (activityDailyListList.size() == 0) {
                        LogUtil.i(TAG, "请求的时间段没有数据，直接写最早、最新时间到sp!!!");
                        saveSPRecord(DATE_TYPE_MAX_TODAY);
                    } else {
                        // Unlike the summary branch, zero values are skipped, so a day with all
                        // four totals at 0 never gets a SportDB.
                        sportDBMap.clear();
                        for (ActivityDailyList activityList : activityDailyListList) {
                            ActivityType type = activityList.getActivityType();
                            if (type == ActivityType.STEPS || type == ActivityType.CAL
                                    || type == ActivityType.DISTANCE || type == ActivityType
                                    .DURATION) {
                                for (ActivityDaily dailyValue : activityList.getDailyList()) {
                                    String date = dailyValue.getDate();
                                    int value = dailyValue.getValue();
                                    if (value != 0) {
                                        SportDB curSportDB = sportDBMap.get(date);
                                        if (curSportDB == null) {
                                            curSportDB = new SportDB(date);
                                            sportDBMap.put(date, curSportDB);
                                        }
                                        switch (type) {
                                            case STEPS:
                                                curSportDB.setStep(value);
                                                break;
                                            case CAL:
                                                curSportDB.setCalories(value);
                                                break;
                                            case DISTANCE:
                                                curSportDB.setDistance(value);
                                                break;
                                            case DURATION:
                                                curSportDB.setSportTime(value);
                                                break;
                                        }
                                        LogUtil.i(TAG, "-----------------sport : " + curSportDB
                                                .toString());
                                    }
                                }
                            }
                        }
                        //请求日
                        isProMonthFlag = DATE_TYPE_MAX_TODAY;
                        //从最新日期到今天拉取日详情
                        if (sportDBMap.size() > 0) {
                            // The hourly request again starts at the stored max date, matching the
                            // daily request it follows.
                            try {
                                // A parse failure here is printed and ends the chain for this
                                // attempt, since neither the hourly request nor saveSPRecord
                                // follows.
                                Date minDate = TimeUtil.getSimpleDateFormatByType(2)
                                        .parse(pvspCall.getSportCacheMaxDate());
                                pvServerCall.getSportHourlyData(ActivityType.STEPS, ActivityType
                                        .DISTANCE, ActivityType.CAL, ActivityType.DURATION, minDate,
                                        new Date(), pvServerCallback);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        //没有数据直接检查最小~注册时间
                        if (sportDBMap.size() == 0) {
                            // If every value was 0, the daily reply is handled like an empty one
                            // and the max date moves to today.
                            saveSPRecord(DATE_TYPE_MAX_TODAY);
                            LogUtil.i(TAG, "最新日期~今天没有数据，直接检查最小~注册时间");
                        }
                    }
                }
            }
        }

        // Whatever request failed, the whole check restarts a minute later from the network test,
        // and the stored bounds decide which stage resumes.
        @Override
        public void onFail(RequestType requestType, int failCode) {
            //下载失败后，1分钟后重新检查下载
            LogUtil.i(TAG, "下载失败后，1分钟后重新检查下载");
            if (handler != null) {
                handler.postDelayed(checkDownloadRunnable, TIME_ONE_MINUTE);
            }
        }
    };
}
