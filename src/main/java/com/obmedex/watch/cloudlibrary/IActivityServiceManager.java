/*
 * Declares the asynchronous operations for activity summaries, sleep data, per-type daily, hourly
 * and minute activity, challenges and tagged JSON objects. Each operation returns an RxJava
 * Observable whose value type is a list, a single entity or a String. Extending
 * IBaseServiceManager means implementers must also provide the two cancel methods.
 */
package com.obmedex.watch.cloudlibrary;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.obmedex.watch.cloudlibrary.entity.ActivityDaily;
import com.obmedex.watch.cloudlibrary.entity.ActivityDailyList;
import com.obmedex.watch.cloudlibrary.entity.ActivityHourly;
import com.obmedex.watch.cloudlibrary.entity.ActivityHourlyList;
import com.obmedex.watch.cloudlibrary.entity.ActivityItem;
import com.obmedex.watch.cloudlibrary.entity.ActivityMinute;
import com.obmedex.watch.cloudlibrary.entity.ActivitySummary;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.entity.Challenge;
import com.obmedex.watch.cloudlibrary.entity.ChallengeRecord;
import com.obmedex.watch.cloudlibrary.entity.DeviceInfo;
import com.obmedex.watch.cloudlibrary.entity.Period;
import com.obmedex.watch.cloudlibrary.entity.SleepData;
import com.obmedex.watch.cloudlibrary.entity.SleepDataDetail;
import com.obmedex.watch.cloudlibrary.entity.SleepDetailsForPost;

import java.util.Date;
import java.util.List;

import rx.Observable;

public interface IActivityServiceManager extends IBaseServiceManager {

    /**
     * Takes a start date and a Period and emits a list of ActivitySummary.
     */
    Observable<List<ActivitySummary>> getActivitySummary(@NonNull final Date fromDate, @NonNull final Period period);

    /**
     * Same date-and-Period inputs as the summary call, emitting SleepData entries instead.
     */
    Observable<List<SleepData>> getSleepData(@NonNull final Date fromDate, @NonNull final Period period);

    /**
     * Emits SleepDataDetail entries for a date and Period; the weekly variant below takes a
     * boolean instead of a Period.
     */
    Observable<List<SleepDataDetail>> downloadSleepData(@NonNull final Date date, @NonNull final Period period);

    Observable<List<SleepDataDetail>> downloadWeeklySleepData(@NonNull final Date date, final boolean isSundayFirst);

    /**
     * One ActivityType and one date; the hourly and minute variants take the same pair but emit a
     * single object rather than a list.
     */
    Observable<List<ActivityDaily>> getActivityDaily(@NonNull final ActivityType activityType, @NonNull final Date date);

    Observable<ActivityHourly> getActivityHourly(@NonNull final ActivityType activityType, @NonNull final Date date);

    Observable<ActivityMinute> getActivityMinute(@NonNull final ActivityType activityType, @NonNull final Date date);

    /**
     * Same inputs as the minute call, but the result is emitted as a String.
     */
    Observable<String> getHeartRateDataInMinutes(@NonNull final ActivityType activityTypes,  @NonNull final Date date);

    Observable<List<ActivityDailyList>> getActivityDailyWithRange(@NonNull final ActivityType startActivityType,
                                                                  @Nullable final ActivityType endActivityType, @Nullable final ActivityType secondActivityType,
                                                                  @Nullable final ActivityType thirdActivityType,
                                                                  @NonNull final Date startDate, @NonNull final Date endDate);

    Observable<List<ActivityHourlyList>> getActivityHourlyWithRange(@NonNull final ActivityType startActivityType, @Nullable final ActivityType endActivityType,
                                                                    @Nullable final ActivityType secondActivityType, @Nullable final ActivityType thirdActivityType, @NonNull final Date startDate, @NonNull final Date endDate);

    /**
     * The day, monthly and weekly queries all emit a String; only the weekly one also takes
     * isSundayFirst.
     */
    Observable<String> getActivityForSpecificDay(@NonNull final ActivityType activityType,
                                                 @NonNull final Date date);

    Observable<String> getMonthlyActivity(@NonNull final ActivityType activityType,
                                          @NonNull final Date date);

    Observable<String> getWeeklyActivity(@NonNull final ActivityType activityType,
                                         @NonNull final Date date, final boolean isSundayFirst);
    /**
     * Takes the same sleep inputs as postSleepData plus a description, but emits a String instead
     * of the SleepData entity.
     */
    Observable<String> uploadSleepData(final long startTime, final long endTime, @NonNull final List<SleepDetailsForPost> sleepDetails, @NonNull final DeviceInfo deviceInfo,
                                       final String description);
    Observable<SleepData> postSleepData(final long startTime, final long endTime, @NonNull final List<SleepDetailsForPost> sleepDetails, @NonNull final DeviceInfo deviceInfo);

    Observable<ChallengeRecord> getChallengeRecords();

    Observable<Challenge> getChallengeGoals(@NonNull final Date date);

    /**
     * Both challenge posts take the same record, date and device; they differ only in the result
     * type, ChallengeRecord or Challenge.
     */
    Observable<ChallengeRecord> postChallengeRecords(@NonNull final ChallengeRecord challenge, @NonNull final Date date, @NonNull final DeviceInfo deviceInfo);

    Observable<Challenge> postChallengeGoals(@NonNull final ChallengeRecord challenge, @NonNull final Date date, @NonNull final DeviceInfo deviceInfo);

    /**
     * Sends a list of ActivityItem with the device and a description, and emits a String.
     */
    Observable<String> postActivities(@NonNull final DeviceInfo deviceInfo, @NonNull final List<ActivityItem> activities, final String description);

    /**
     * Stores a JsonObject under a tag; getJsonObjectFromServer reads one by tag and takes no other
     * input.
     */
    Observable<JsonObject> postJsonObjectToServer(@NonNull final String tag, @NonNull final JsonObject object);

    Observable<JsonObject> getJsonObjectFromServer(@NonNull final String tag);
}
