/*
 * Turns cloud-library sleep and activity entities into comma-separated strings, and builds upload
 * objects and per-type grouped lists from raw inputs. Each convert method wraps its work in an
 * Observable made with fromEmitter and BUFFER backpressure, so nothing runs until something
 * subscribes. A null input is reported through onError as a CloudLibraryException built from
 * Error.RESULT_NULL; otherwise one value is emitted and then onCompleted. The hourly converter and
 * composeActivityHourlyList share one private string builder. The compose methods add to the
 * caller's list and return that same list.
 */
package com.obmedex.watch.cloudlibrary.services.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obmedex.watch.cloudlibrary.entity.ActivityDaily;
import com.obmedex.watch.cloudlibrary.entity.ActivityDailyList;
import com.obmedex.watch.cloudlibrary.entity.ActivityHourly;
import com.obmedex.watch.cloudlibrary.entity.ActivityHourlyList;
import com.obmedex.watch.cloudlibrary.entity.ActivityHourlyValue;
import com.obmedex.watch.cloudlibrary.entity.ActivityMinute;
import com.obmedex.watch.cloudlibrary.entity.ActivityMinuteItem;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.entity.AppInfo;
import com.obmedex.watch.cloudlibrary.entity.DeviceInfo;
import com.obmedex.watch.cloudlibrary.entity.Error;
import com.obmedex.watch.cloudlibrary.entity.ProductInfo;
import com.obmedex.watch.cloudlibrary.entity.SleepData;
import com.obmedex.watch.cloudlibrary.entity.SleepDataDetail;
import com.obmedex.watch.cloudlibrary.entity.SleepDetail;
import com.obmedex.watch.cloudlibrary.entity.SleepDetailsForPost;
import com.obmedex.watch.cloudlibrary.entity.SleepUpload;
import com.obmedex.watch.cloudlibrary.exceptions.CloudLibraryException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.AsyncEmitter;
import rx.AsyncEmitter.BackpressureMode;
import rx.Observable;
import rx.functions.Action1;

public class DataTypeConverter {
    /**
     * Each detail becomes its time with every "T" replaced by a space, then "&", the type's
     * toString and ",", so the result ends with a trailing comma. An empty detail list emits "".
     */
    public static Observable<String> convertSleepResultToString(SleepData sleepData) {
        Observable<String> observable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(AsyncEmitter<String> emitter) {
                // The null check sits inside call, so the failure reaches the subscriber as
                // onError at subscription time rather than being thrown when the Observable is
                // built.
                if (sleepData == null) {
                    Error error = Error.RESULT_NULL;
                    emitter.onError(new CloudLibraryException(error.getValue(), error.getErrorMessage(error.getValue())));
                    return;
                }

                List<SleepDetail> sleepDetails = sleepData.getDetails();

                String stringResult = "";

                for (SleepDetail detail: sleepDetails) {
                    // String.replace swaps every "T" in the time string, not only the first one.
                    String sleepTime = detail.getTime().replace("T", " ");
                    String sleepType = detail.getType().toString();
                    stringResult = stringResult + sleepTime + "&" + sleepType + ",";
                }

                emitter.onNext(stringResult);
                emitter.onCompleted();
            }
        }, BackpressureMode.BUFFER);

        return observable;
    }

    /**
     * Builds one SleepDataDetail per SleepData, in input order. Each pairs the same "time&type,"
     * string built by convertSleepResultToString with that item's durations, sleep id and end
     * time. An empty input list emits an empty list.
     */
    public static Observable<List<SleepDataDetail>> convertSleepResultListToCustomDetail(List<SleepData> sleepDataList) {
        Observable<List<SleepDataDetail>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<List<SleepDataDetail>>>() {
            @Override
            public void call(AsyncEmitter<List<SleepDataDetail>> emitter) {
                List<SleepDataDetail> sleepDataDetails = new ArrayList<>();

                if (sleepDataList == null) {
                    Error error = Error.RESULT_NULL;
                    emitter.onError(new CloudLibraryException(error.getValue(), error.getErrorMessage(error.getValue())));
                    return;
                }

                for (SleepData sleepDataItem: sleepDataList) {
                    List<SleepDetail> sleepDetails = sleepDataItem.getDetails();

                    String detailResult = "";

                    for (SleepDetail detail: sleepDetails) {
                        String sleepTime = detail.getTime().replace("T", " ");
                        String sleepType = detail.getType().toString();
                        detailResult = detailResult + sleepTime + "&" + sleepType + ",";
                    }

                    SleepDataDetail detail = new SleepDataDetail(detailResult, sleepDataItem.getSleepDuration(),
                            sleepDataItem.getAwakeDuration(), sleepDataItem.getLightDuration(),
                            sleepDataItem.getDeepDuration(), sleepDataItem.getSleepId(), sleepDataItem.getEndTime());

                    sleepDataDetails.add(detail);
                }

                emitter.onNext(sleepDataDetails);
                emitter.onCompleted();
            }
        }, BackpressureMode.BUFFER);

        return observable;
    }

    /**
     * The string is built by changeHourlyActivityToString: each hourly value followed by a comma.
     */
    public static Observable<String> convertHourlyActivityToString(ActivityHourly hourlyActivity) {
        Observable<String> observable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(AsyncEmitter<String> emitter) {

                if (hourlyActivity == null) {
                    Error error = Error.RESULT_NULL;
                    emitter.onError(new CloudLibraryException(error.getValue(), error.getErrorMessage(error.getValue())));
                    return;
                }

                String allResult = changeHourlyActivityToString(hourlyActivity);

                emitter.onNext(allResult);
                emitter.onCompleted();
            }
        }, BackpressureMode.BUFFER);

        return observable;
    }

    /**
     * Values are placed by list position, not by date, and entries after the 31st are dropped.
     * Example: values 5 and 7 give "5,7," followed by 29 "0,". An empty list skips the padding and
     * emits "".
     */
    public static Observable<String> convertDailyActivityListToString(List<ActivityDaily> dailyList)
    {
        Observable<String> observable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(AsyncEmitter<String> emitter) {
                if (dailyList == null) {
                    Error error = Error.RESULT_NULL;
                    emitter.onError(new CloudLibraryException(error.getValue(), error.getErrorMessage(error.getValue())));
                    return;
                }

                String allResultInString = "";

                // Always 31 entries, missing days padded with zero
                if (dailyList.size() > 0) {
                    for (int i = 0; i < 31; i++) {
                        if (i < dailyList.size()) {
                            ActivityDaily daily = dailyList.get(i);
                            allResultInString = allResultInString + Integer.toString(daily.getValue()) + ",";
                        } else {
                            allResultInString = allResultInString + "0,";
                        }
                    }
                }

                emitter.onNext(allResultInString);
                emitter.onCompleted();
            }
        }, BackpressureMode.BUFFER);

        return observable;
    }

    /**
     * Each value is placed in one of seven slots by the weekday of its date, not by list order.
     * The indexing treats weekday as a Calendar day constant, SUNDAY=1 through SATURDAY=7. With
     * isMondayFirst false, slot = weekday - 1, so Sunday is slot 0. With it true, Monday (2) goes
     * to slot 0, Saturday (7) to slot 5 and Sunday to slot 6. A later item on the same weekday
     * overwrites an earlier one.
     */
    public static Observable<String> convertWeeklyActivityListToString(List<ActivityDaily> weeklyList,
                                                                       boolean isMondayFirst) {
        Observable<String> observable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(AsyncEmitter<String> emitter) {
                if (weeklyList == null) {
                    Error error = Error.RESULT_NULL;
                    emitter.onError(new CloudLibraryException(error.getValue(), error.getErrorMessage(error.getValue())));
                    return;
                }

                String[] allResult = new String[]{"0", "0", "0", "0", "0", "0", "0"};

                for (ActivityDaily daily: weeklyList) {
                    int weekday;

                    String dateInString = daily.getDate();

                    Date date = DateFormatConverter.convertStringToDate(dateInString);

                    // An unparseable date is skipped, so that weekday's slot keeps its "0".
                    if (date == null) {
                        continue;
                    }

                    weekday = DateFormatConverter.findWeekday(date);

                    String value = Integer.toString(daily.getValue());

                    // With Monday first, Sunday moves to the last slot
                    if (isMondayFirst) {
                        if (weekday == Calendar.SUNDAY) {
                            allResult[6] = value;
                        }
                        else {
                            allResult[weekday - 2] = value;
                        }
                    }
                    else {
                        allResult[weekday - 1] = value;
                    }
                }

                String stringToReturn = "";

                // The output always has seven comma-terminated values, for example
                // "0,0,3,0,0,0,0," when only slot 2 was filled.
                for (String anAllResult : allResult) {
                    stringToReturn = stringToReturn + anAllResult + ",";
                }

                emitter.onNext(stringToReturn);
                emitter.onCompleted();
            }
        }, BackpressureMode.BUFFER);

        return observable;
    }

    /**
     * Emits "minute&value," per minute item, then "-1&average" with no trailing comma. Example:
     * items (minute 0, 60) and (minute 7, 70) give "0&60,7&70,-1&65". An empty item list emits ""
     * and never reaches the division.
     */
    public static Observable<String> convertActivityMinuteToString(ActivityMinute activityMinute) {
        Observable<String> observable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(AsyncEmitter<String> emitter) {
                if (activityMinute == null) {
                    Error error = Error.RESULT_NULL;
                    emitter.onError(new CloudLibraryException(error.getValue(), error.getErrorMessage(error.getValue())));
                    return;
                }

                List<ActivityMinuteItem> minuteItems = activityMinute.getMinuteItem();

                String stringResult = "";

                if (minuteItems.size() > 0) {
                    int sum = 0;

                    for (ActivityMinuteItem detail: minuteItems) {
                        int minute = detail.getMinute();
                        int value = detail.getValue();
                        // The minute of the day stays as it is: the heart-rate details store it so.
                        int convertedMinute = minute;
                        sum = sum + value;
                        stringResult = stringResult + composeHeartRateMinute(convertedMinute, value);
                    }

                    // This is integer division, so the average truncates: 60 and 71 sum to 131,
                    // and 131 / 2 gives 65. The size check above guarantees a divisor of at least
                    // 1.
                    int averageValue = sum / minuteItems.size();

                    // The average is appended under the index -1
                    stringResult = stringResult + "-1&" + averageValue;
                }

                emitter.onNext(stringResult);
                emitter.onCompleted();
            }
        }, BackpressureMode.BUFFER);

        return observable;
    }

    /**
     * Formats one "minute&value," pair, comma included. The average line is appended separately
     * and has no comma.
     */
    private static String composeHeartRateMinute(int minute, int value) {
        return Integer.toString(minute) + "&" + Integer.toString(value) + ",";
    }

    /**
     * Works synchronously, unlike the converters above. It turns the begin time, the end time and
     * each detail's long time into ISO strings through DateFormatConverter. Detail order and types
     * are kept, and device and app info are bundled into one ProductInfo for the upload.
     */
    public static SleepUpload modifySleepDataForUpload(long beginTime, long endTime,
                                                       @NonNull List<SleepDetailsForPost> sleepDetails,
                                                       @NonNull DeviceInfo deviceInfo,
                                                       @NonNull AppInfo appInfo) {
        ProductInfo productInfo = new ProductInfo(deviceInfo, appInfo);

        String beginTimeInString = DateFormatConverter.convertDateToIsoTime(beginTime);

        String endTimeString = DateFormatConverter.convertDateToIsoTime(endTime);

        List<SleepDetail> sleepDetailList = new ArrayList<>();

        for (int i = 0; i < sleepDetails.size(); i++) {
            SleepDetailsForPost details = sleepDetails.get(i);

            String isoTime = DateFormatConverter.convertDateToIsoTime(details.getTime());

            SleepDetail sleepDetail = new SleepDetail(isoTime, details.getType());

            sleepDetailList.add(sleepDetail);
        }

        return new SleepUpload(beginTimeInString, endTimeString, sleepDetailList, productInfo);
    }

    /**
     * A null activityType returns originalList untouched. Otherwise exactly one ActivityHourlyList
     * for that type is appended. It holds a day-and-string entry for each record that
     * isAllZeroInHourlyData does not reject. If every record is rejected, an empty group is still
     * appended.
     */
    public static List<ActivityHourlyList> composeActivityHourlyList(@NonNull List<ActivityHourlyList> originalList,
                                                               @NonNull List<ActivityHourly> activityHourlies,
                                                               @Nullable ActivityType activityType) {
        if (activityType != null) {
            ActivityHourlyList activityHourlyList = new ActivityHourlyList(activityType);

            for (ActivityHourly activityHourly : activityHourlies) {
                boolean isAllZero = isAllZeroInHourlyData(activityHourly);

                if (!isAllZero) {
                    String dataInString = changeHourlyActivityToString(activityHourly);

                    ActivityHourlyValue activityHourlyValue = new ActivityHourlyValue(activityHourly.getDay(), dataInString);

                    activityHourlyList.getHourlyValueList().add(activityHourlyValue);
                }
            }

            originalList.add(activityHourlyList);
        }

        return originalList;
    }

    /**
     * Works like composeActivityHourlyList, but zero-value filtering is left to
     * ServiceHelper.filterOutZeroValueActivities. Each surviving daily entry is copied into a new
     * group for the type, and that group is appended even when it is empty.
     */
    public static List<ActivityDailyList> composeActivityDailyList(@NonNull List<ActivityDailyList> originalList,
                                                                   @NonNull List<ActivityDaily> activityDailyList,
                                                                   @Nullable ActivityType activityType) {
        if (activityType != null) {
            List<ActivityDaily> list = ServiceHelper.filterOutZeroValueActivities(activityDailyList);

            ActivityDailyList activityEverydayList = new ActivityDailyList(activityType);

            for (ActivityDaily activityDaily : list) {
                activityEverydayList.getDailyList().add(activityDaily);
            }

            originalList.add(activityEverydayList);
        }

        return originalList;
    }

    /**
     * Counts zero-valued hours and treats 24 or more zeros as all zero; null hours count as all
     * zero. Example: 24 hours with one non-zero value give 23 zeros, so the record is kept.
     */
    private static boolean isAllZeroInHourlyData(ActivityHourly activityHourly) {
        int totalZeroCount = 0;

        List<Integer> hourlyData = activityHourly.getHours();

        if (hourlyData != null) {
            for (Integer value: activityHourly.getHours()) {
                // Each Integer is unboxed for the comparison with 0.
                if (value == 0) {
                    totalZeroCount++;
                }
            }
        }
        else {
            totalZeroCount = 24;
        }

        return totalZeroCount >= 24;
    }

    /**
     * Joins each hour value with a trailing comma, for example [0, 3, 1] gives "0,3,1,". The
     * result is shared by the hourly Observable and the hourly list composer.
     */
    private static String changeHourlyActivityToString(ActivityHourly hourlyActivity) {
        String allResult = "";

        for (int value : hourlyActivity.getHours()) {
            allResult = allResult + Integer.toString(value) + ",";
        }

        return allResult;
    }
}
