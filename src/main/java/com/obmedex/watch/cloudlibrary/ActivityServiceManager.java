/*
 * Wraps the cloud library's per-endpoint service classes so callers get RxJava 1 Observables for
 * posting and reading watch activity, heart-rate, sleep, challenge and free-form JSON data. Every
 * public method follows one pattern. Observable.fromEmitter runs a body that turns Date and entity
 * arguments into request strings or upload objects through DateFormatConverter, DataTypeConverter
 * and the entity constructors. That body builds a fresh service object from the inherited
 * retrofitFactory and context, subscribes to its Observable on the io scheduler, and relays
 * onNext, onError and onCompleted into the outer emitter. The subscription and service object then
 * go to the inherited handleSubscription, and the two range methods chain up to four requests with
 * concatMap into one list held in an AtomicReference.
 */
package com.obmedex.watch.cloudlibrary;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.obmedex.watch.cloudlibrary.entity.Activity;
import com.obmedex.watch.cloudlibrary.entity.ActivityDaily;
import com.obmedex.watch.cloudlibrary.entity.ActivityDailyList;
import com.obmedex.watch.cloudlibrary.entity.ActivityHourly;
import com.obmedex.watch.cloudlibrary.entity.ActivityHourlyList;
import com.obmedex.watch.cloudlibrary.entity.ActivityItem;
import com.obmedex.watch.cloudlibrary.entity.ActivityMinute;
import com.obmedex.watch.cloudlibrary.entity.ActivityPost;
import com.obmedex.watch.cloudlibrary.entity.ActivitySummary;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.entity.AppInfo;
import com.obmedex.watch.cloudlibrary.entity.Challenge;
import com.obmedex.watch.cloudlibrary.entity.ChallengeRecord;
import com.obmedex.watch.cloudlibrary.entity.ChallengeRecordToPost;
import com.obmedex.watch.cloudlibrary.entity.DeviceInfo;
import com.obmedex.watch.cloudlibrary.entity.Period;
import com.obmedex.watch.cloudlibrary.entity.ProductInfo;
import com.obmedex.watch.cloudlibrary.entity.SleepData;
import com.obmedex.watch.cloudlibrary.entity.SleepDataDetail;
import com.obmedex.watch.cloudlibrary.entity.SleepDetailsForPost;
import com.obmedex.watch.cloudlibrary.entity.SleepUpload;
import com.obmedex.watch.cloudlibrary.exceptions.CloudLibraryException;
import com.obmedex.watch.cloudlibrary.services.GetActivityDaily;
import com.obmedex.watch.cloudlibrary.services.GetActivityForSpecificDay;
import com.obmedex.watch.cloudlibrary.services.GetActivityHeartRateInMinute;
import com.obmedex.watch.cloudlibrary.services.GetActivityHourly;
import com.obmedex.watch.cloudlibrary.services.GetActivityHourlyWithRange;
import com.obmedex.watch.cloudlibrary.services.GetActivityMinute;
import com.obmedex.watch.cloudlibrary.services.GetActivityRange;
import com.obmedex.watch.cloudlibrary.services.GetActivityRangeReturnString;
import com.obmedex.watch.cloudlibrary.services.GetActivitySummary;
import com.obmedex.watch.cloudlibrary.services.GetChallengeGoals;
import com.obmedex.watch.cloudlibrary.services.GetChallengeRecords;
import com.obmedex.watch.cloudlibrary.services.GetJsonDataFromServer;
import com.obmedex.watch.cloudlibrary.services.GetSleepData;
import com.obmedex.watch.cloudlibrary.services.GetSleepDataReturnDetails;
import com.obmedex.watch.cloudlibrary.services.PostActivities;
import com.obmedex.watch.cloudlibrary.services.PostChallengeGoals;
import com.obmedex.watch.cloudlibrary.services.PostChallengeRecords;
import com.obmedex.watch.cloudlibrary.services.PostJsonDataToServer;
import com.obmedex.watch.cloudlibrary.services.PostSleepData;
import com.obmedex.watch.cloudlibrary.services.PostSleepDataRetrunString;
import com.obmedex.watch.cloudlibrary.services.helper.DataTypeConverter;
import com.obmedex.watch.cloudlibrary.services.helper.DateFormatConverter;
import com.obmedex.watch.cloudlibrary.services.helper.ErrorHandlingHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Concrete IActivityServiceManager built on ServiceAbstract, which supplies the context, appInfo
 * and retrofitFactory fields read in every method. No request is made until a returned Observable
 * is subscribed, and each subscription runs its fromEmitter body again, so subscribing twice sends
 * the request twice. Results and terminal events reach the caller on an io scheduler thread,
 * because the inner chains use observeOn(Schedulers.io()) and the outer Observable adds no
 * scheduler of its own; a UI caller has to add its own observeOn before touching views.
 */
public class ActivityServiceManager extends ServiceAbstract implements IActivityServiceManager {

    /**
     * Span passed by getActivityDaily, which takes no period argument; changing this constant
     * changes the span of every getActivityDaily request and nothing else in this class.
     */
    private static final Period DEFAULT_DAILY_ACTIVITY_PERIOD = Period.OneMonth;

    /**
     * Every argument goes straight to ServiceAbstract. Each method below builds its own service
     * object and locals per subscription, so separate calls share nothing declared in this class.
     */
    public ActivityServiceManager(Context context, AppInfo appInfo, String appId, String appPassword, boolean isProductionBuild) {
        super(context, appInfo, appId, appPassword, isProductionBuild);
    }

    /**
     * Uploads a batch of activity items for one device and reports back the caller's requestId
     * rather than the server's answer. Errors go through ErrorHandlingHelper.handleCommonError
     * rather than straight to the emitter, so what the caller receives on failure is decided by
     * that helper.
     */
    @Override
    public Observable<String> postActivities(@NonNull final DeviceInfo deviceInfo,
                                             @NonNull final List<ActivityItem> activities,
                                             final String requestId) {
        // The BUFFER backpressure mode queues every value the emitter produces when the downstream
        // subscriber has requested fewer, so nothing is dropped for a slow consumer; the same mode
        // is used by every method in this class.
        Observable<String> postActivityObservable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(final AsyncEmitter<String> postActivityEmitter) {
                // Built inside the emitter body, so the conversion runs again on every
                // subscription and reads the activities list as it is at that moment, not as it
                // was when postActivities was called.
                List<Activity> activityList = new ArrayList<>();
                // One Activity per ActivityItem, in list order. Begin and end times become ISO
                // time strings; steps, distance, calories, duration and the three heart-rate
                // fields are copied as they are. An empty list still produces a post carrying an
                // empty activity list.
                for (ActivityItem item : activities) {
                    String beginTime = DateFormatConverter.convertDateToIsoTime(item.getBeginTime());
                    String endTime = DateFormatConverter.convertDateToIsoTime(item.getEndTime());
                    Activity activity = new Activity(beginTime, endTime,
                            item.getSteps(), item.getDistance(), item.getCalories(),
                            item.getDuration(), item.getMinRate(), item.getMaxRate(), item.getAvgRate());
                    activityList.add(activity);
                }
                // ProductInfo pairs the caller's device with the inherited appInfo, so the post
                // carries both the watch and the sending app.
                ProductInfo productInfo = new ProductInfo(deviceInfo, appInfo);
                ActivityPost activityToPost = new ActivityPost(productInfo, activityList);
                // A new PostActivities is created per subscription and is captured as final so the
                // same instance can be handed to handleSubscription below.
                final PostActivities postActivities = new PostActivities(retrofitFactory, context);
                Observable<ActivityPost> observable = postActivities.postActivities(activityToPost);
                // subscribeOn puts the subscription to the post on an io thread rather than the
                // subscriber's thread, observeOn delivers the callbacks below on an io thread, and
                // unsubscribeOn makes cancellation of the inner request run on an io thread too.
                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).
                        subscribe(new Subscriber<ActivityPost>() {

                            @Override
                            public void onCompleted() {
                                // Completion is forwarded only when the inner post completes;
                                // under the Rx contract it either completes or errors, so the
                                // outer emitter sees one terminal event.
                                postActivityEmitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ErrorHandlingHelper.handleCommonError(throwable, postActivityEmitter);
                            }

                            @Override
                            public void onNext(ActivityPost data) {
                                // The ActivityPost the server returns is discarded; the caller
                                // only learns which request finished. A null requestId is replaced
                                // by the empty string, so onNext never receives null here, and one
                                // value is emitted per item the post Observable produces.
                                if (requestId != null) {
                                    postActivityEmitter.onNext(requestId);
                                } else {
                                    postActivityEmitter.onNext("");
                                }
                            }
                        });
                // Called after subscribe because the Subscription exists only once subscribe has
                // returned; both the subscription and the service object are passed, in that
                // order, in every method of this class.
                handleSubscription(subscription, postActivities);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return postActivityObservable;
    }

    /**
     * Reads activity summaries for a day and a period and relays the service's list unchanged.
     * Errors reach the caller raw: the activity and heart-rate read methods, from here through
     * getActivityHourlyWithRange, skip ErrorHandlingHelper, while the posting, sleep, challenge
     * and JSON methods use it.
     */
    @Override
    public Observable<List<ActivitySummary>> getActivitySummary(@NonNull final Date date,
                                                                @NonNull final Period period) {
        Observable<List<ActivitySummary>> summaryObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<ActivitySummary>>>() {
            @Override
            public void call(final AsyncEmitter<List<ActivitySummary>> summaryEmitter) {
                // Only the day string produced by convertDateToDayString reaches the service,
                // together with the period as given.
                String startDate = DateFormatConverter.convertDateToDayString(date);
                final GetActivitySummary activity = new GetActivitySummary(retrofitFactory, context);
                Observable<List<ActivitySummary>> activitySummaryObservable = activity.getActivitySummary(startDate, period);
                Subscription subscription = activitySummaryObservable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                                new Subscriber<List<ActivitySummary>>() {
                                    @Override
                                    public void onCompleted() {
                                        summaryEmitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        // Forwarded without ErrorHandlingHelper, so the caller may
                                        // see whatever Throwable the service or network layer
                                        // produced.
                                        summaryEmitter.onError(error);
                                    }

                                    @Override
                                    public void onNext(List<ActivitySummary> activitySummaryList) {
                                        summaryEmitter.onNext(activitySummaryList);
                                    }
                                }
                        );
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return summaryObservable;
    }

    /**
     * Returns one day's data for a single activity type as the String that
     * GetActivityForSpecificDay emits; this method does no parsing of that string.
     */
    @Override
    public Observable<String> getActivityForSpecificDay(@NonNull final ActivityType activityType,
                                                        @NonNull final Date date) {
        Observable<String> hourlyObservable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(final AsyncEmitter<String> emitter) {
                // The day string is named endDate here and startDate in getActivitySummary, but
                // both come from the same converter and are sent as the service's day argument.
                String endDate = DateFormatConverter.convertDateToDayString(date);
                final GetActivityForSpecificDay activity = new GetActivityForSpecificDay(retrofitFactory, context);
                Observable<String> observable = activity.getDailyActivity(activityType, endDate);
                Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(
                                new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        emitter.onError(error);
                                    }

                                    @Override
                                    public void onNext(String activityInHour) {
                                        emitter.onNext(activityInHour);
                                    }
                                }
                        );
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return hourlyObservable;
    }

    /**
     * Fetches Period.SevenDays of daily values for one type, anchored at the day string of date,
     * and emits them as Strings produced by DataTypeConverter. The week-start flag is used only in
     * that conversion, not in the request, so both flag values send the same request and differ
     * only in how the result is laid out.
     */
    @Override
    public Observable<String> getWeeklyActivity(@NonNull final ActivityType activityType,
                                                @NonNull final Date date,
                                                final boolean isMondayTheFirstDay) {
        Observable<String> weeklyObservable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(final AsyncEmitter<String> emitter) {
                String endDate = DateFormatConverter.convertDateToDayString(date);
                final GetActivityDaily activity = new GetActivityDaily(retrofitFactory, context);
                // Period.SevenDays is fixed here; the caller cannot choose the span of a weekly
                // request.
                Observable<List<ActivityDaily>> observable = activity.getActivityDaily(activityType, endDate, Period.SevenDays);
                Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .concatMap(new Func1<List<ActivityDaily>, Observable<String>>() {
                            @Override
                            public Observable<String> call(List<ActivityDaily> activityList) {
                                return DataTypeConverter.convertWeeklyActivityListToString(activityList, isMondayTheFirstDay);
                            }
                        })
                        .subscribe(
                                new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        emitter.onError(error);
                                    }

                                    @Override
                                    public void onNext(String activityInHour) {
                                        emitter.onNext(activityInHour);
                                    }
                                }
                        );
                // The service object handed over is the GetActivityDaily instance, not the
                // converter, since the converter is called statically.
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return weeklyObservable;
    }

    /**
     * Returns a month of data for one type as a String. Unlike the other reads, the Date goes to
     * GetActivityRangeReturnString as a Date, so this method does no date formatting for the
     * monthly request.
     */
    @Override
    public Observable<String> getMonthlyActivity(@NonNull final ActivityType activityType,
                                                 @NonNull final Date date) {
        Observable<String> monthlyObservable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(final AsyncEmitter<String> emitter) {
                final GetActivityRangeReturnString activity = new GetActivityRangeReturnString(retrofitFactory, context);
                Observable<String> observable = activity.getActivityForAMonth(activityType, date);
                Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(
                                new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        emitter.onError(error);
                                    }

                                    @Override
                                    public void onNext(String activityInHour) {
                                        emitter.onNext(activityInHour);
                                    }
                                }
                        );
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return monthlyObservable;
    }


    /**
     * Fetches minute-level heart-rate data for one day as a String, but only for the three
     * heart-rate activity types; any other type fails at once without a request.
     */
    @Override
    public Observable<String> getHeartRateDataInMinutes(@NonNull final ActivityType activityType, @NonNull final Date date) {
        Observable<String> heartRateObservable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(final AsyncEmitter<String> emitter) {
                // Checked inside the emitter body, so the rejection is delivered through onError
                // on subscription rather than thrown when getHeartRateDataInMinutes is called.
                if (activityType == ActivityType.AVGRATE ||
                        activityType == ActivityType.MAXRATE ||
                        activityType == ActivityType.MINRATE) {
                    String endDate = DateFormatConverter.convertDateToDayString(date);
                    // Reached only for AVGRATE, MAXRATE or MINRATE; the type is then passed
                    // through unchanged, so the service decides which of the three rates is
                    // returned.
                    final GetActivityHeartRateInMinute activity = new GetActivityHeartRateInMinute(retrofitFactory, context);
                    Observable<String> observable = activity.getActivityMinute(activityType, endDate);
                    Subscription subscription = observable
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            .subscribe(
                                    new Subscriber<String>() {
                                        @Override
                                        public void onCompleted() {
                                            emitter.onCompleted();
                                        }

                                        @Override
                                        public void onError(Throwable error) {
                                            emitter.onError(error);
                                        }

                                        @Override
                                        public void onNext(String result) {
                                            emitter.onNext(result);
                                        }
                                    }
                            );
                    handleSubscription(subscription, activity);
                } else {
                    // The entity Error is written fully qualified because the simple name Error
                    // would otherwise mean java.lang.Error, which every Java file imports
                    // implicitly.
                    com.obmedex.watch.cloudlibrary.entity.Error typeError = com.obmedex.watch.cloudlibrary.entity.Error.DATA_TYPE_MISS_MATCH;
                    // The exception carries the DATA_TYPE_MISS_MATCH code and its message. No
                    // service object or subscription exists on this path, so handleSubscription is
                    // not called and the emitter receives only this error.
                    emitter.onError(new CloudLibraryException(typeError.getValue(), typeError.getErrorMessage(typeError.getValue())));
                }
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return heartRateObservable;
    }

    /**
     * Minute-level data for one type and day, relayed as the ActivityMinute objects the service
     * emits. No type check is made here, unlike getHeartRateDataInMinutes, so any ActivityType is
     * sent to the service.
     */
    @Override
    public Observable<ActivityMinute> getActivityMinute(@NonNull final ActivityType activityType,
                                                        @NonNull final Date date) {
        Observable<ActivityMinute> minuteObservable = Observable.fromEmitter(new Action1<AsyncEmitter<ActivityMinute>>() {
            @Override
            public void call(final AsyncEmitter<ActivityMinute> minuteAsyncEmitter) {
                String startDate = DateFormatConverter.convertDateToDayString(date);
                final GetActivityMinute activity = new GetActivityMinute(retrofitFactory, context);
                Observable<ActivityMinute> observable = activity.getActivityMinute(activityType, startDate);
                Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).
                        subscribe(
                                new Subscriber<ActivityMinute>() {
                                    @Override
                                    public void onCompleted() {
                                        minuteAsyncEmitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        minuteAsyncEmitter.onError(error);
                                    }

                                    @Override
                                    public void onNext(ActivityMinute activityInMinutes) {
                                        minuteAsyncEmitter.onNext(activityInMinutes);
                                    }
                                }
                        );
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return minuteObservable;
    }

    /**
     * Hourly data for one type and day, relayed as the ActivityHourly objects that
     * GetActivityHourly emits.
     */
    @Override
    public Observable<ActivityHourly> getActivityHourly(@NonNull final ActivityType activityType,
                                                        @NonNull final Date date) {
        Observable<ActivityHourly> hourlyObservable = Observable.fromEmitter(new Action1<AsyncEmitter<ActivityHourly>>() {
            @Override
            public void call(final AsyncEmitter<ActivityHourly> hourlyAsyncEmitter) {
                String startDate = DateFormatConverter.convertDateToDayString(date);
                final GetActivityHourly activity = new GetActivityHourly(retrofitFactory, context);
                // This local belongs to the anonymous class's call method and is a different
                // variable from the hourlyObservable that getActivityHourly returns.
                Observable<ActivityHourly> hourlyObservable = activity.getActivityHourly(activityType, startDate);
                Subscription subscription = hourlyObservable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(
                                new Subscriber<ActivityHourly>() {
                                    @Override
                                    public void onCompleted() {
                                        hourlyAsyncEmitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        hourlyAsyncEmitter.onError(error);
                                    }

                                    @Override
                                    public void onNext(ActivityHourly activityInHour) {
                                        hourlyAsyncEmitter.onNext(activityInHour);
                                    }
                                }
                        );
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return hourlyObservable;
    }

    /**
     * Daily data for one type anchored at date, over DEFAULT_DAILY_ACTIVITY_PERIOD, emitted as the
     * list the service returns.
     */
    @Override
    public Observable<List<ActivityDaily>> getActivityDaily(@NonNull final ActivityType activityType, @NonNull final Date date) {
        Observable<List<ActivityDaily>> dailyObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<ActivityDaily>>>() {
            @Override
            public void call(final AsyncEmitter<List<ActivityDaily>> emitter) {
                String dateToDayString = DateFormatConverter.convertDateToDayString(date);
                final GetActivityDaily activity = new GetActivityDaily(retrofitFactory, context);
                // The period comes from the class constant rather than from an argument, so
                // widening or narrowing it means editing DEFAULT_DAILY_ACTIVITY_PERIOD.
                Observable<List<ActivityDaily>> dailyObservable = activity.getActivityDaily(activityType, dateToDayString, DEFAULT_DAILY_ACTIVITY_PERIOD);
                Subscription subscription = dailyObservable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                                new Subscriber<List<ActivityDaily>>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        emitter.onError(error);
                                    }

                                    @Override
                                    public void onNext(List<ActivityDaily> activityDailyList) {
                                        emitter.onNext(activityDailyList);
                                    }
                                }
                        );
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return dailyObservable;
    }

    /**
     * Fetches daily data for up to four activity types over one date range and emits them merged
     * into one List<ActivityDailyList>. The four requests run one after another, never in
     * parallel. Each concatMap stage folds the previous response into composedDaily under the type
     * that produced it and only then starts the next type's request, and the final subscriber
     * folds in the fourth. A failing request ends the whole chain with onError, and no list is
     * emitted even if earlier types succeeded.
     */
    @Override
    public Observable<List<ActivityDailyList>> getActivityDailyWithRange(@NonNull final ActivityType activityType,
                                                                         @Nullable final ActivityType activityType2,
                                                                         @Nullable final ActivityType activityType3,
                                                                         @Nullable final ActivityType activityType4,
                                                                         @NonNull final Date startDate,
                                                                         @NonNull final Date endDate) {
        Observable<List<ActivityDailyList>> dailyObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<ActivityDailyList>>>() {
            @Override
            public void call(final AsyncEmitter<List<ActivityDailyList>> emitter) {
                String startDateString = DateFormatConverter.convertDateToDayString(startDate);
                // The end string is built from the day after endDate, while the start string uses
                // startDate itself. For a range from the 1st to the 7th, every request carries day
                // strings for the 1st and the 8th.
                String endDateString = DateFormatConverter.convertDateToDayStringPlusOneDay(endDate);
                // One GetActivityRange instance serves all four requests, since each stage calls
                // getActivityWithRange on the same captured object.
                final GetActivityRange activity = new GetActivityRange(retrofitFactory, context);

                // Starts this request from an empty composed list of its own.
                final AtomicReference<List<ActivityDailyList>> composedDaily = new AtomicReference<List<ActivityDailyList>>(new ArrayList<ActivityDailyList>());
                // activityType is requested first. activityType2 to activityType4 are declared
                // @Nullable but are forwarded to the later requests and to the compose helper as
                // they are; this method does not skip a stage when one of them is null.
                Observable<List<ActivityDaily>> observable = activity.getActivityWithRange(activityType, startDateString, endDateString);
                Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .concatMap(new Func1<List<ActivityDaily>, Observable<List<ActivityDaily>>>() {
                            // The response handled here belongs to activityType, so it is composed
                            // under activityType while the request returned from this stage is for
                            // activityType2. The type used in each stage is always the one
                            // requested by the stage before it.
                            @Override
                            public Observable<List<ActivityDaily>> call(List<ActivityDaily> activityDailyList) {
                                // AtomicReference serves as a final holder whose content can be
                                // replaced, which anonymous classes need because they can capture
                                // only final locals; its get and set also make the latest list
                                // visible across the io threads the stages may run on. The list is
                                // replaced by whatever composeActivityDailyList returns rather
                                // than changed in place here.
                                composedDaily.set(DataTypeConverter.composeActivityDailyList(composedDaily.get(), activityDailyList, activityType));
                                // concatMap waits for this request to finish before the next stage
                                // sees its result. If it emits no list, the later stages never run
                                // and the emitter completes without a value. If it emits more than
                                // one list, each one starts its own copy of the remaining chain.
                                return activity.getActivityWithRange(activityType2, startDateString, endDateString);
                            }
                        })
                        .concatMap(new Func1<List<ActivityDaily>, Observable<List<ActivityDaily>>>() {
                            @Override
                            public Observable<List<ActivityDaily>> call(List<ActivityDaily> activityDailyList) {
                                // For types A, B, C, D: A's list was composed in the stage above
                                // while B's request ran; here B's list is composed and C's request
                                // starts.
                                composedDaily.set(DataTypeConverter.composeActivityDailyList(composedDaily.get(), activityDailyList, activityType2));
                                return activity.getActivityWithRange(activityType3, startDateString, endDateString);
                            }
                        })
                        .concatMap(new Func1<List<ActivityDaily>, Observable<List<ActivityDaily>>>() {
                            @Override
                            public Observable<List<ActivityDaily>> call(List<ActivityDaily> activityDailyList) {
                                // Third fold, for activityType3. The request returned here is the
                                // last one, for activityType4, and its result goes straight to the
                                // subscriber below rather than through another concatMap.
                                composedDaily.set(DataTypeConverter.composeActivityDailyList(composedDaily.get(), activityDailyList, activityType3));
                                return activity.getActivityWithRange(activityType4, startDateString, endDateString);
                            }
                        })
                        .subscribe(
                                new Subscriber<List<ActivityDaily>>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        emitter.onError(error);
                                    }

                                    @Override
                                    public void onNext(List<ActivityDaily> activityDailyList) {
                                        // The fourth fold happens here rather than in a fourth
                                        // concatMap, so a value is emitted only once all four
                                        // responses are composed. For types A to D, the emitted
                                        // list holds A's, B's, C's and D's data in that
                                        // composition order.
                                        composedDaily.set(DataTypeConverter.composeActivityDailyList(composedDaily.get(), activityDailyList, activityType4));
                                        // The emitted list is this subscription's own list, as
                                        // returned by the compose helper.
                                        emitter.onNext(composedDaily.get());
                                    }
                                }
                        );

                // The service object handed over is the single GetActivityRange used for all four
                // requests.
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return dailyObservable;
    }

    /**
     * Hourly counterpart of getActivityDailyWithRange. It runs the same four sequential requests
     * through GetActivityHourlyWithRange and folds each response with composeActivityHourlyList
     * into a List<ActivityHourlyList>. Any failing request ends the chain with onError before
     * anything is emitted.
     */
    @Override
    public Observable<List<ActivityHourlyList>> getActivityHourlyWithRange(@NonNull final ActivityType activityType,
                                                                           @Nullable final ActivityType activityType2,
                                                                           @Nullable final ActivityType activityType3,
                                                                           @Nullable final ActivityType activityType4,
                                                                           @NonNull final Date startDate,
                                                                           @NonNull final Date endDate) {
        Observable<List<ActivityHourlyList>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<List<ActivityHourlyList>>>() {
            @Override
            public void call(final AsyncEmitter<List<ActivityHourlyList>> emitter) {
                String startDateString = DateFormatConverter.convertDateToDayString(startDate);
                // As in the daily range method, the end string comes from the day after endDate; a
                // range from the 1st to the 7th is sent as the 1st and the 8th.
                String endDateString = DateFormatConverter.convertDateToDayStringPlusOneDay(endDate);
                // One instance serves all four hourly requests; it is final so every concatMap
                // stage and handleSubscription can use it.
                final GetActivityHourlyWithRange activity = new GetActivityHourlyWithRange(retrofitFactory, context);

                // Starts an empty hourly list of this subscription's own before its first request.
                final AtomicReference<List<ActivityHourlyList>> composedHourly = new AtomicReference<List<ActivityHourlyList>>(new ArrayList<ActivityHourlyList>());
                Observable<List<ActivityHourly>> observable = activity.getHourlyDataWithRange(activityType, startDateString, endDateString);
                // Each concatMap stage composes the response of the previous type and then returns
                // the next type's request, so composedHourly grows in the order activityType,
                // activityType2, activityType3, activityType4.
                Subscription subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .concatMap(new Func1<List<ActivityHourly>, Observable<List<ActivityHourly>>>() {
                            @Override
                            public Observable<List<ActivityHourly>> call(List<ActivityHourly> activityHourlies) {
                                // The type passed to the compose helper must be the one whose
                                // request produced activityHourlies; here that is activityType,
                                // while the request returned below is for activityType2.
                                composedHourly.set(DataTypeConverter.composeActivityHourlyList(composedHourly.get(), activityHourlies, activityType));
                                return activity.getHourlyDataWithRange(activityType2, startDateString, endDateString);
                            }
                        })
                        .concatMap(new Func1<List<ActivityHourly>, Observable<List<ActivityHourly>>>() {
                            @Override
                            public Observable<List<ActivityHourly>> call(List<ActivityHourly> activityHourlies) {
                                composedHourly.set(DataTypeConverter.composeActivityHourlyList(composedHourly.get(), activityHourlies, activityType2));
                                return activity.getHourlyDataWithRange(activityType3, startDateString, endDateString);
                            }
                        })
                        .concatMap(new Func1<List<ActivityHourly>, Observable<List<ActivityHourly>>>() {
                            @Override
                            public Observable<List<ActivityHourly>> call(List<ActivityHourly> activityHourlies) {
                                composedHourly.set(DataTypeConverter.composeActivityHourlyList(composedHourly.get(), activityHourlies, activityType3));
                                return activity.getHourlyDataWithRange(activityType4, startDateString, endDateString);
                            }
                        })
                        .subscribe(
                                new Subscriber<List<ActivityHourly>>() {

                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        emitter.onError(error);
                                    }

                                    @Override
                                    public void onNext(List<ActivityHourly> activityHourlies) {
                                        // The final fold for activityType4 happens here, so the
                                        // list emitted next has all four types composed; an empty
                                        // fourth response still yields an emission if the request
                                        // emits an empty list.
                                        composedHourly.set(DataTypeConverter.composeActivityHourlyList(composedHourly.get(), activityHourlies, activityType4));
                                        emitter.onNext(composedHourly.get());
                                    }
                                }
                        );

                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return observable;
    }

    /**
     * Uploads one sleep session and emits the SleepData the server returns. beginTime and endTime
     * are passed as given, with the details, the device and the inherited appInfo, to
     * DataTypeConverter.modifySleepDataForUpload, which builds the SleepUpload; this method does
     * not check that beginTime comes before endTime.
     */
    @Override
    public Observable<SleepData> postSleepData(final long beginTime, final long endTime,
                                               @NonNull final List<SleepDetailsForPost> sleepDetails,
                                               @NonNull final DeviceInfo deviceInfo) {
        Observable<SleepData> postSleepDataObservable = Observable.fromEmitter(new Action1<AsyncEmitter<SleepData>>() {
            @Override
            public void call(final AsyncEmitter<SleepData> postSleepDataEmitter) {
                // The upload object is rebuilt on every subscription, so a resubscription sends
                // the session again, built from the sleepDetails list as it is at that time.
                SleepUpload sleepUpload = DataTypeConverter.modifySleepDataForUpload(beginTime, endTime, sleepDetails, deviceInfo, appInfo);
                final PostSleepData activity = new PostSleepData(retrofitFactory, context);
                Observable<SleepData> postSleepDataObservable = activity.postSleepData(sleepUpload);
                Subscription subscription = postSleepDataObservable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                                new Subscriber<SleepData>() {
                                    @Override
                                    public void onCompleted() {
                                        postSleepDataEmitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // Sleep posts route errors through the shared helper, like
                                        // postActivities and unlike the activity reads.
                                        ErrorHandlingHelper.handleCommonError(throwable, postSleepDataEmitter);
                                    }

                                    @Override
                                    public void onNext(SleepData sleepData) {
                                        postSleepDataEmitter.onNext(sleepData);
                                    }
                                }
                        );
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return postSleepDataObservable;
    }

    /**
     * Same upload as postSleepData, but through PostSleepDataRetrunString; the String response is
     * discarded in favour of the caller's requestId, as in postActivities.
     */
    @Override
    public Observable<String> uploadSleepData(final long beginTime, final long endTime,
                                              @NonNull final List<SleepDetailsForPost> sleepDetails,
                                              @NonNull final DeviceInfo deviceInfo, final String requestId) {
        Observable<String> postSleepDataObservable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(final AsyncEmitter<String> postSleepDataEmitter) {
                SleepUpload sleepUpload = DataTypeConverter.modifySleepDataForUpload(beginTime, endTime, sleepDetails, deviceInfo, appInfo);
                final PostSleepDataRetrunString activity = new PostSleepDataRetrunString(retrofitFactory, context);
                Observable<String> postSleepDataObservable = activity.postSleepData(sleepUpload);
                Subscription subscription = postSleepDataObservable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                                new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                        postSleepDataEmitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        ErrorHandlingHelper.handleCommonError(throwable, postSleepDataEmitter);
                                    }

                                    @Override
                                    public void onNext(String sleepData) {
                                        // A null requestId becomes the empty string, so onNext
                                        // never receives null; one value is emitted per response
                                        // string.
                                        if (requestId != null) {
                                            postSleepDataEmitter.onNext(requestId);
                                        } else {
                                            postSleepDataEmitter.onNext("");
                                        }
                                    }
                                }
                        );
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return postSleepDataObservable;
    }

    /**
     * Downloads detailed sleep records for a day and a period through GetSleepDataReturnDetails
     * and emits the service's list unchanged.
     */
    @Override
    public Observable<List<SleepDataDetail>> downloadSleepData(@NonNull final Date date,
                                                               @NonNull final Period period) {
        Observable<List<SleepDataDetail>> getSleepDataObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<SleepDataDetail>>>() {
            @Override
            public void call(final AsyncEmitter<List<SleepDataDetail>> emitter) {
                // Only the day string of date and the caller's period reach the service; no range
                // arithmetic is done here.
                String startDate = DateFormatConverter.convertDateToDayString(date);
                final GetSleepDataReturnDetails activity = new GetSleepDataReturnDetails(retrofitFactory, context);
                Observable<List<SleepDataDetail>> observable = activity.getSleepData(startDate, period);
                Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).
                        subscribe(
                                new Subscriber<List<SleepDataDetail>>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        ErrorHandlingHelper.handleCommonError(throwable, emitter);
                                    }

                                    @Override
                                    public void onNext(List<SleepDataDetail> sleepData) {
                                        emitter.onNext(sleepData);
                                    }
                                });
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return getSleepDataObservable;
    }

    /**
     * Downloads a week of detailed sleep records through the same service as downloadSleepData,
     * with the period fixed to Period.SevenDays.
     */
    @Override
    public Observable<List<SleepDataDetail>> downloadWeeklySleepData(@NonNull final Date date, final boolean isMondayTheFirstDay) {
        Observable<List<SleepDataDetail>> getSleepDataObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<SleepDataDetail>>>() {
            @Override
            public void call(final AsyncEmitter<List<SleepDataDetail>> emitter) {
                // The day sent is computed by findLastDayOfTheWeek from date and
                // isMondayTheFirstDay rather than taken as date's own day string, so the flag
                // changes the request itself, unlike in getWeeklyActivity.
                String endDay = DateFormatConverter.findLastDayOfTheWeek(date, isMondayTheFirstDay);
                final GetSleepDataReturnDetails activity = new GetSleepDataReturnDetails(retrofitFactory, context);
                Observable<List<SleepDataDetail>> observable = activity.getSleepData(endDay, Period.SevenDays);
                Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).
                        subscribe(
                                new Subscriber<List<SleepDataDetail>>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        ErrorHandlingHelper.handleCommonError(throwable, emitter);
                                    }

                                    @Override
                                    public void onNext(List<SleepDataDetail> sleepData) {
                                        emitter.onNext(sleepData);
                                    }
                                });
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return getSleepDataObservable;
    }

    /**
     * Reads sleep data for a day and a period through GetSleepData and emits List<SleepData>,
     * whereas downloadSleepData uses GetSleepDataReturnDetails and emits List<SleepDataDetail> for
     * the same arguments.
     */
    @Override
    public Observable<List<SleepData>> getSleepData(@NonNull final Date date,
                                                    @NonNull final Period period) {
        Observable<List<SleepData>> getSleepDataObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<SleepData>>>() {
            @Override
            public void call(final AsyncEmitter<List<SleepData>> emitter) {
                String startDate = DateFormatConverter.convertDateToDayString(date);
                final GetSleepData activity = new GetSleepData(retrofitFactory, context);
                Observable<List<SleepData>> observable = activity.getSleepData(startDate, period);
                Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).
                        subscribe(
                                new Subscriber<List<SleepData>>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        ErrorHandlingHelper.handleCommonError(throwable, emitter);
                                    }

                                    @Override
                                    public void onNext(List<SleepData> sleepData) {
                                        emitter.onNext(sleepData);
                                    }
                                });
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return getSleepDataObservable;
    }

    /**
     * Posts a day's challenge goals for a device and emits the Challenge the server returns.
     */
    @Override
    public Observable<Challenge> postChallengeGoals(@NonNull final ChallengeRecord challengeRecord,
                                                    @NonNull final Date date,
                                                    @NonNull final DeviceInfo deviceInfo) {
        Observable<Challenge> postChallengeObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Challenge>>() {
            @Override
            public void call(final AsyncEmitter<Challenge> emitter) {
                // The device and the inherited appInfo go into the posted record, so goals are
                // tied to both the watch and the app.
                ProductInfo productInfo = new ProductInfo(deviceInfo, appInfo);
                String dateInString = DateFormatConverter.convertDateToDayString(date);
                // The record is flattened into ChallengeRecordToPost in the order day string,
                // steps, distance, calories, sleep duration, activity duration and product info.
                // postChallengeRecords builds the same payload in the same order, so a change to
                // that constructor affects both methods.
                ChallengeRecordToPost recordToPost = new ChallengeRecordToPost(dateInString, challengeRecord.getSteps(), challengeRecord.getDistance(),
                        challengeRecord.getCalories(), challengeRecord.getSleepDuration(), challengeRecord.getActivityDuration(), productInfo);
                // PostChallengeGoals and PostChallengeRecords receive identical payloads; which
                // endpoint is hit is chosen only by the service class created here.
                final PostChallengeGoals activity = new PostChallengeGoals(retrofitFactory, context);
                Observable<Challenge> observable = activity.postChallengeGoals(recordToPost);
                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                        observeOn(Schedulers.io()).subscribe(new Subscriber<Challenge>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlingHelper.handleCommonError(throwable, emitter);
                    }

                    @Override
                    public void onNext(Challenge challenge) {
                        emitter.onNext(challenge);
                    }
                });
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return postChallengeObservable;
    }

    /**
     * Reads the challenge goals for the day string of date and emits each Challenge the service
     * returns.
     */
    @Override
    public Observable<Challenge> getChallengeGoals(@NonNull final Date date) {
        Observable<Challenge> getGoalObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Challenge>>() {
            @Override
            public void call(final AsyncEmitter<Challenge> emitter) {
                String dateInString = DateFormatConverter.convertDateToDayString(date);
                final GetChallengeGoals activity = new GetChallengeGoals(retrofitFactory, context);
                Observable<Challenge> observable = activity.getChallengeGoals(dateInString);
                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                        observeOn(Schedulers.io()).subscribe(new Subscriber<Challenge>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlingHelper.handleCommonError(throwable, emitter);
                    }

                    @Override
                    public void onNext(Challenge challenge) {
                        emitter.onNext(challenge);
                    }
                });
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return getGoalObservable;
    }

    /**
     * Posts a day's challenge record. The payload matches postChallengeGoals exactly, but it is
     * sent through PostChallengeRecords and the result is emitted as a ChallengeRecord rather than
     * a Challenge.
     */
    @Override
    public Observable<ChallengeRecord> postChallengeRecords(@NonNull final ChallengeRecord challengeRecord,
                                                            @NonNull final Date date,
                                                            @NonNull final DeviceInfo deviceInfo) {
        Observable<ChallengeRecord> postChallengeObservable = Observable.fromEmitter(new Action1<AsyncEmitter<ChallengeRecord>>() {
            @Override
            public void call(final AsyncEmitter<ChallengeRecord> emitter) {
                ProductInfo productInfo = new ProductInfo(deviceInfo, appInfo);
                String dateInString = DateFormatConverter.convertDateToDayString(date);
                ChallengeRecordToPost recordToPost = new ChallengeRecordToPost(dateInString, challengeRecord.getSteps(), challengeRecord.getDistance(),
                        challengeRecord.getCalories(), challengeRecord.getSleepDuration(), challengeRecord.getActivityDuration(), productInfo);
                final PostChallengeRecords activity = new PostChallengeRecords(retrofitFactory, context);
                Observable<ChallengeRecord> observable = activity.postChallengeRecords(recordToPost);
                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()).subscribe(new Subscriber<ChallengeRecord>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ErrorHandlingHelper.handleCommonError(throwable, emitter);
                            }

                            @Override
                            public void onNext(ChallengeRecord record) {
                                emitter.onNext(record);
                            }
                        });
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return postChallengeObservable;
    }

    /**
     * Takes no arguments; what is returned depends only on GetChallengeRecords and the
     * configuration inherited from ServiceAbstract.
     */
    @Override
    public Observable<ChallengeRecord> getChallengeRecords() {
        Observable<ChallengeRecord> getRecordsObservable = Observable.fromEmitter(new Action1<AsyncEmitter<ChallengeRecord>>() {
            @Override
            public void call(final AsyncEmitter<ChallengeRecord> emitter) {
                final GetChallengeRecords activity = new GetChallengeRecords(retrofitFactory, context);
                Observable<ChallengeRecord> observable = activity.getChallengeRecords();
                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()).subscribe(new Subscriber<ChallengeRecord>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ErrorHandlingHelper.handleCommonError(throwable, emitter);
                            }

                            @Override
                            public void onNext(ChallengeRecord record) {
                                emitter.onNext(record);
                            }
                        });
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return getRecordsObservable;
    }

    /**
     * Sends a caller-built JsonObject under a key through PostJsonDataToServer and emits each
     * JsonObject the service returns; neither the key nor the object is inspected or copied here.
     */
    @Override
    public Observable<JsonObject> postJsonObjectToServer(@NonNull final String key,
                                                         @NonNull final JsonObject jsonObject) {
        Observable<JsonObject> jsonObservable = Observable.fromEmitter(new Action1<AsyncEmitter<JsonObject>>() {
            @Override
            public void call(final AsyncEmitter<JsonObject> emitter) {
                final PostJsonDataToServer activity = new PostJsonDataToServer(retrofitFactory, context);
                // The key and object are captured from the enclosing call, so changes made to
                // jsonObject before a resubscription are included in the request sent then.
                Observable<JsonObject> observable = activity.postJsonDataToServer(key, jsonObject);
                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                        observeOn(Schedulers.io()).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlingHelper.handleCommonError(throwable, emitter);
                    }

                    @Override
                    public void onNext(JsonObject jsonResult) {
                        emitter.onNext(jsonResult);
                    }
                });
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return jsonObservable;
    }

    /**
     * Fetches the JsonObject stored under key through GetJsonDataFromServer and relays each result
     * unchanged, with errors going through ErrorHandlingHelper as in postJsonObjectToServer.
     */
    @Override
    public Observable<JsonObject> getJsonObjectFromServer(@NonNull final String key) {
        Observable<JsonObject> jsonObservable = Observable.fromEmitter(new Action1<AsyncEmitter<JsonObject>>() {
            @Override
            public void call(final AsyncEmitter<JsonObject> emitter) {
                final GetJsonDataFromServer activity = new GetJsonDataFromServer(retrofitFactory, context);
                Observable<JsonObject> observable = activity.getJsonDataFromServer(key);
                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                        observeOn(Schedulers.io()).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlingHelper.handleCommonError(throwable, emitter);
                    }

                    @Override
                    public void onNext(JsonObject jsonResult) {
                        emitter.onNext(jsonResult);
                    }
                });
                handleSubscription(subscription, activity);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return jsonObservable;
    }

}
