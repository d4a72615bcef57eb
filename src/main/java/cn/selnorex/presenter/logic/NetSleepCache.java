/*
 * Keeps a local cache of sleep records filled from the server, and tracks the covered span as an
 * earliest and a newest zero-padded yyyy-MM-dd date stored through pvspCall. init posts
 * checkDownloadRunnable, which waits for a network and then fetches either a first month or the
 * gap up to today. Each successful reply is stored through pvdbCall and announced on EventBus, and
 * saveSPRecord then records it in the dates. saveSPRecord calls downloadUtilRegisterDate, which
 * requests one year at a time back from the earliest date until the register date is reached; then
 * an hourly refresh is scheduled and the one-minute upload loop starts. All scheduling goes
 * through one Handler bound to the looper of the thread calling init, so init must run first, and
 * onDestroy stops the chain.
 */
package cn.selnorex.presenter.logic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.selnorex.db.mode.SleepDB;
import cn.selnorex.presenter.implement.PDB;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.interfaces.PVDBCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.watch.cloudlibrary.entity.Period;
import com.obmedex.watch.cloudlibrary.entity.SleepDataDetail;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public enum NetSleepCache {
    INSTANCE;

    private static final String TAG = NetSleepCache.class.getSimpleName();
    /**
     * Shared singletons for preferences, database and server; the cache span dates that every
     * method here reads or writes live behind pvspCall.
     */
    PVSPCall pvspCall = PSP.INSTANCE;
    PVDBCall pvdbCall = PDB.INSTANCE;
    PVServerCall pvServerCall = PServer.INSTANCE;
    /**
     * Null until init and again after onDestroy; every post after init checks it, so server
     * replies that arrive after onDestroy schedule nothing.
     */
    private Handler handler;
    /**
     * These codes go from proSuccessCallBack to saveSPRecord and choose which end of the cached
     * span moves.
     */
    private final int DATE_TYPE_MONTH = 0;// 月
    private final int DATE_TYPE_YEAR = 1;// 年
    private final int DATE_TYPE_DOWNLOAD_UTIL_TODAY = 2;// 下载到今天
    private final int TIME_ONE_MINUTE = 60 * 1000;// 1分钟
    private final int TIME_ONE_HOUR = 60 * 60 * 1000;// 1小时
    /**
     * downloadUtilRegisterDate reads this so that reaching the register date again does not start
     * a second upload loop.
     */
    private boolean isUploadThreadRunning = false;// 判断上传线程是不是启动了

    public void init() {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        // 防止特殊情况下runnable都还存在handle中
        handler.removeCallbacks(checkUploadRunnable);
        handler.removeCallbacks(checkDownloadRunnable);
        handler.removeCallbacks(checkDownloadUtilTodayRunnable);
        // Cleared together with the removals so that a fresh init can start the upload loop again.
        isUploadThreadRunning = false;
        // Download starts at once; upload waits an hour, but downloadUtilRegisterDate replaces
        // that delayed post with an immediate one once backfill reaches the register date.
        handler.post(checkDownloadRunnable);
        handler.postDelayed(checkUploadRunnable, TIME_ONE_HOUR);// 1小时后开始上传
    }

    /**
     * 判断是否数据是否在缓存中
     *
     * @param curDate -- 当前的日期 格式 : yyyy-MM-dd
     */
    public boolean checkDateIsCache(String curDate) {
        // Plain string comparison works because both dates are zero-padded yyyy-MM-dd, so text
        // order matches date order.
        String maxDate = pvspCall.getSleepCacheMaxDate();
        String minDate = pvspCall.getSleepCacheMinDate();
        LogUtil.i(TAG, "睡眠缓存：检查日期(" + curDate + ")是否存在，最新时间(" + maxDate + ") 最早时间(" + minDate + ")");
        // While either end is empty, including the window after downloadUtilToday clears the
        // newest date, every date reports uncached, even one before registration.
        if (TextUtils.isEmpty(maxDate) || TextUtils.isEmpty(minDate)) {
            return false;
        }
        // 注册日期之前的一切都包含进去
        return (curDate.compareTo(minDate) >= 0 && curDate.compareTo(maxDate) <= 0)
                || (curDate.compareTo(pvspCall.getRegisterDate()) <= 0);
    }

    /**
     * 检查有没有记录时间 有：就下载到今天 没有：就下载一个月到今天的数据
     */
    private boolean checkRecordDateIsExist() {
        // Both ends must be present; otherwise checkDownloadRunnable starts over with the
        // first-month download.
        String maxDateSP = pvspCall.getSleepCacheMaxDate();
        String minDateSP = pvspCall.getSleepCacheMinDate();
        return !TextUtils.isEmpty(maxDateSP) && !TextUtils.isEmpty(minDateSP);
    }


    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(checkUploadRunnable);
            handler.removeCallbacks(checkDownloadRunnable);
            handler.removeCallbacks(checkDownloadUtilTodayRunnable);
        }
        // Dropped after removing the runnables, so a server reply still in flight finds no handler
        // and posts nothing.
        handler = null;
        isUploadThreadRunning = false;
    }

    Runnable checkUploadRunnable = new Runnable() {
        @Override
        public void run() {
            isUploadThreadRunning = true;
            // The upload result is not examined here; the runnable reposts itself every minute
            // whatever the upload does.
            pvServerCall.uploadSleepData(null);
            if (handler != null) {
                handler.postDelayed(this, TIME_ONE_MINUTE);
            }
        }
    };

    Runnable checkDownloadRunnable = new Runnable() {
        @Override
        public void run() {
            // With no network it only reposts itself; with a network it issues exactly one request
            // whose callback continues the chain.
            if (!PServer.INSTANCE.checkNetWork()) {
                LogUtil.i(TAG, "现在没网,每隔一分钟检查一次，有网则下载");
                if (handler != null) {
                    handler.postDelayed(this, TIME_ONE_MINUTE);// 没网络则1分钟后重试
                }
            } else {
                if (!checkRecordDateIsExist()) {
                    // 下载一个月的数据
                    LogUtil.i(TAG, "开始下载一个月的数据...");
                    // The request ends on the last day of the current month; on success
                    // saveSPRecord sets the span from the first of this month to today.
                    pvServerCall.getSleepData(TimeUtil.getLastDayOfCurrentMonth(), Period.OneMonth, downloadMonthYearCallBack);
                } else {
                    // 下载到今天
                    downloadUtilToday();
                }
            }
        }
    };

    /**
     * Posted by downloadUtilRegisterDate an hour after backfill ends; it skips the network check,
     * so a failure goes through proFailCallBack back to checkDownloadRunnable.
     */
    Runnable checkDownloadUtilTodayRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "下载到今天...");
            downloadUtilToday();
        }
    };

    /**
     * 下载到注册时间
     */
    private void downloadUtilRegisterDate() {
        String minDate = pvspCall.getSleepCacheMinDate();
        String registerDate = pvspCall.getRegisterDate();
        LogUtil.i(TAG, "最小日期 : " + minDate + " 注册时间 : " + registerDate);
        // A year request ends at the current earliest date; its success lowers that date by a year
        // in saveSPRecord, which calls back here, so the loop repeats until the earliest date is
        // no later than the register date.
        if (minDate.compareTo(registerDate) > 0) {// 如果最早时间大于注册时间 才需要去拿年的数据
            String[] arrayDate = minDate.split("-");
            Calendar currentCalendar = Calendar.getInstance();
            // The month field of the stored date is 1-based, hence the minus one for Calendar.
            currentCalendar.set(Integer.parseInt(arrayDate[0]), Integer.parseInt(arrayDate[1]) - 1, Integer.parseInt(arrayDate[2]));
            pvServerCall.getSleepData(currentCalendar, Period.OneYear, downloadMonthYearCallBack);
        } else {
            // Clamping the earliest date to the register date makes the span in checkDateIsCache
            // start exactly at registration.
            pvspCall.setSleepCacheMinDate(registerDate);

            if (handler != null) {
                // Both download runnables are removed first, so only one hourly refresh is pending
                // whichever path led here.
                handler.removeCallbacks(checkDownloadRunnable);
                handler.removeCallbacks(checkDownloadUtilTodayRunnable);
                handler.postDelayed(checkDownloadUtilTodayRunnable, TIME_ONE_HOUR);// 1小时下载一次到今天的睡眠数据
                if (!isUploadThreadRunning) {
                    LogUtil.i(TAG, "开启上传睡眠线程");
                    handler.removeCallbacks(checkUploadRunnable);
                    handler.post(checkUploadRunnable);
                }
            }
            LogUtil.i(TAG, "最早时间已经早于注册时间了，不用下载了...");
        }
    }

    /**
     * 下载到今天
     */
    private void downloadUtilToday() {
        try {
            String maxDate = pvspCall.getSleepCacheMaxDate();
            Calendar currentCalendar = Calendar.getInstance();
            String currentDate = currentCalendar.get(Calendar.YEAR) + "-" + TimeUtil.addZero(currentCalendar.get(Calendar.MONTH) + 1) + "-" + TimeUtil.addZero(currentCalendar.get(Calendar.DAY_OF_MONTH));
            // The absolute gap picks the smallest period that covers it: 0 or 1 day gives OneDay,
            // 5 gives SevenDays, 20 gives OneMonth and 40 gives OneYear.
            int dayInterval = TimeUtil.getDayOfTwo(maxDate, currentDate);  //最新的日期和当前日期求差值
            dayInterval = Math.abs(dayInterval);
            LogUtil.i(TAG, "---dayInterval : " + dayInterval + " maxDate : " + maxDate);
            Period period;
            if (dayInterval <= 1) {
                period = Period.OneDay;
            } else if (dayInterval <= 7) {
                period = Period.SevenDays;
            } else if (dayInterval <= 28) {
                period = Period.OneMonth;
            } else {
                // For a gap over 28 days, the newest cache date is cleared and the earliest is reset
                // to today before a year is requested, so the year chain refills back from today.
                // Until the reply rewrites them, checkDateIsCache reports nothing as cached.
                pvspCall.setSleepCacheMaxDate("");
                pvspCall.setSleepCacheMinDate(currentDate);
                period = Period.OneYear;
            }
            // Only the request end moves to tomorrow; currentDate, used above for the gap and the
            // reset, stays today.
            currentCalendar.add(Calendar.DAY_OF_MONTH, 1);// 把时间加1到明天
            pvServerCall.getSleepData(currentCalendar, period, downloadUtilTodayCallBack);
        } catch (Exception e) {
            // An exception here is only printed, and this method posts no retry.
            e.printStackTrace();
        }
    }

    // 只更新从sp读取的更大的时间
    PVServerCallback downloadUtilTodayCallBack = new PVServerCallback() {
        @Override
        public void onSuccess(PVServerCallback.RequestType requestType, Object[] objects) {
            proSuccessCallBack(requestType, objects, true);
        }

        @Override
        public void onFail(PVServerCallback.RequestType requestType, int errorCode) {
            // Any failed request reruns the whole check a minute later, network test included.
            proFailCallBack();
        }
    };

    /**
     * Serves the first-month load and every backfill year.
     */
    PVServerCallback downloadMonthYearCallBack = new PVServerCallback() {
        @Override
        public void onSuccess(PVServerCallback.RequestType requestType, Object[] objects) {
            proSuccessCallBack(requestType, objects, false);
        }

        @Override
        public void onFail(PVServerCallback.RequestType requestType, int errorCode) {
            proFailCallBack();
        }
    };

    private void proSuccessCallBack(PVServerCallback.RequestType requestType, Object[] objects, boolean isDownloadUtilToady) {
        // The reply must be exactly a Period followed by the record list; any other shape changes
        // no dates and requests nothing further.
        if (requestType == PVServerCallback.RequestType.GET_SLEEP_DATA && objects != null && objects.length == 2 && objects[0] instanceof Period) {
            List<SleepDataDetail> sleepSERList = (List<SleepDataDetail>) objects[1];
            Period period = (Period) objects[0];
            int dateType;
            // 如果 -- isDownloadUtilToady=true则下载到今天，不需要存最小时间；反之存最小时间
            if (isDownloadUtilToady) {
                dateType = DATE_TYPE_DOWNLOAD_UTIL_TODAY;
            } else {
                // Without the today flag, a OneMonth reply is the first-month load and any other
                // period counts as a year step.
                dateType = period == Period.OneMonth ? DATE_TYPE_MONTH : DATE_TYPE_YEAR;
            }
            // An empty reply still advances the dates, so a span with no records is not asked for
            // again and the backfill keeps going.
            if (sleepSERList.size() == 0) {
                LogUtil.i(TAG, "请求的时间段没有数据，直接写最早、最新时间到sp!!!");
                saveSPRecord(dateType);
            } else {
                // The span is advanced only after the records it covers are stored and the update
                // event has been posted.
                List<SleepDB> sleepDBList = ModeConvertUtil.sleepSERToSleepDBList(sleepSERList);// 转存数据库对象
                if (sleepDBList != null && sleepDBList.size() > 0) {
                    LogUtil.i(TAG, "请求时间段的数据完毕，现在保存到数据库...");
                    pvdbCall.addSleepList(sleepDBList);
                    EventBus.getDefault().post(new UIModuleCallBackInfo("MSG_TYPE_UPDATE_SLEEP_DATA"));
                    LogUtil.i(TAG, "请求时间段的数据完毕，保存数据库完毕!!!");
                    saveSPRecord(dateType);
                }
            }
        }
    }

    /**
     * 下载失败回调
     */
    private void proFailCallBack() {
        LogUtil.i(TAG, "下载失败,重新下载");
        if (handler != null) {
            handler.postDelayed(checkDownloadRunnable, TIME_ONE_MINUTE);// 1分钟后重试
        }
    }

    /**
     * 保存最新或者最早的日期到sp
     *
     * @param dateType -- 时间类型：DATE_TYPE_MONTH--一个月的数据  DATE_TYPE_YEAR -- 一年的数据    DATE_TYPE_DOWNLOAD_UTIL_TODAY -- 下载到今天的数据
     */
    private void saveSPRecord(int dateType) {
        // The month case sets both ends, from the first of the current month to today.
        if (dateType == DATE_TYPE_MONTH) {
            Calendar calendarFirst = TimeUtil.getFirstDayOfCurrentMonth();
            Calendar calendarLast = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            pvspCall.setSleepCacheMaxDate(simpleDateFormat.format(calendarLast.getTimeInMillis()));
            pvspCall.setSleepCacheMinDate(simpleDateFormat.format(calendarFirst.getTimeInMillis()));
        } else if (dateType == DATE_TYPE_YEAR) {
            // Example: an earliest date on the 15th of a month becomes the 16th of that month one
            // year earlier, the end date of the next year request.
            String minDateSP = pvspCall.getSleepCacheMinDate();
            Calendar currentCalendar = Calendar.getInstance();
            String[] arrayDate = minDateSP.split("-");
            currentCalendar.set(Integer.parseInt(arrayDate[0]), Integer.parseInt(arrayDate[1]) - 1, Integer.parseInt(arrayDate[2]));
            currentCalendar.add(Calendar.YEAR, -1);
            currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
            String finalDate = currentCalendar.get(Calendar.YEAR) + "-" + TimeUtil.addZero(currentCalendar.get(Calendar.MONTH) + 1) + "-" + TimeUtil.addZero(currentCalendar.get(Calendar.DAY_OF_MONTH));
            LogUtil.i(TAG, "保存最小时间:" + finalDate);
            pvspCall.setSleepCacheMinDate(finalDate);
        } else if (dateType == DATE_TYPE_DOWNLOAD_UTIL_TODAY) {
            // The newest date becomes today, whatever period the catch-up request used.
            Calendar currentCalendar = Calendar.getInstance();
            String finalDate = currentCalendar.get(Calendar.YEAR) + "-" + TimeUtil.addZero(currentCalendar.get(Calendar.MONTH) + 1) + "-" + TimeUtil.addZero(currentCalendar.get(Calendar.DAY_OF_MONTH));
            LogUtil.i(TAG, "保存最大时间:" + finalDate);
            pvspCall.setSleepCacheMaxDate(finalDate);
        }
        // Every branch ends here, so each stored reply either requests another year or, once the
        // register date is reached, schedules the hourly refresh and the upload loop.
        downloadUtilRegisterDate();// 上面执行完就递归下载从最早到注册时间的数据
    }

}
