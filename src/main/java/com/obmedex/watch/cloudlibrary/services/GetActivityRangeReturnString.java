/*
 * Fetches the daily activity for a date range derived from a single date and delivers it as a
 * string. getActivityForAMonth returns a cold Observable; each subscriber makes the callback
 * compute the start and end dates with DateFormatConverter, request the daily list with token
 * authentication on IO threads, convert it through DataTypeConverter, and forward the strings, the
 * error or the completion. The request's subscription is stored in the BaseService subscription
 * field and attached to the emitter, so cancelling the returned Observable cancels the request.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.ActivityDaily;
import com.obmedex.watch.cloudlibrary.entity.ActivitySearchRange;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.services.helper.DataTypeConverter;
import com.obmedex.watch.cloudlibrary.services.helper.DateFormatConverter;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.util.Date;
import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetActivityRangeReturnString extends BaseService {

  /**
   * The factory and context are handed to BaseService, which supplies retrofitFactory, logger and
   * subscription.
   */
  public GetActivityRangeReturnString(IRetrofitFactory retrofitFactory, Context context) {
    super(retrofitFactory, context);
  }

  /**
   * Getting list of daily activity for the month of the given date, converted into a string
   *
   * @param activityType the activity type
   * @param date the date the activity is
   * @return an observable parameter String
   */
  public Observable<String> getActivityForAMonth(@NonNull final ActivityType activityType, @NonNull final Date date) {
    // The callback runs once per subscriber, so the range is recomputed and the request resent on
    // each subscription. BUFFER mode keeps unrequested strings.
    Observable<String> rangeObservable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
                                                                  @Override
                                                                  public void call(final AsyncEmitter<String> dailyAsyncEmitter) {

                                                                                 // The start and end dates come from the helper's
                                                                                 // result for the given date. They are worked out at
                                                                                 // subscribe time, not when this method is called.
                                                                                 ActivitySearchRange searchRange = DateFormatConverter.findStartAndEndDateOfAMonth(date);

                                                                                 // A service with TOKEN authentication is requested
                                                                                 // for each subscription.
                                                                                 KronozService kronozService =
                                                                                     retrofitFactory.getKronozService(AuthenticationType
                                                                                                                          .TOKEN);
                                                                                 // The Date is not sent itself; only the start and
                                                                                 // end values from searchRange go to the server.
                                                                                 Observable<List<ActivityDaily>> activityRangeObservable =
                                                                                     kronozService.getDailyActivityWithRange
                                                                                         (activityType, searchRange.getStartDate(),
                                                                                          searchRange.getEndDate());

                                                                                 // subscribeOn, observeOn and unsubscribeOn put the
                                                                                 // request, the conversion, the callbacks and the
                                                                                 // cancellation on IO threads.
                                                                                 final Subscription monthlySubscription =
                                                                                     activityRangeObservable.subscribeOn(Schedulers.io())
                                                                                         .unsubscribeOn(Schedulers.io())
                                                                                         .observeOn(Schedulers.io())
                                                                                         .concatMap(new Func1<List<ActivityDaily>, Observable<String>>() {
                                                                                           // concatMap converts each received list in turn and
                                                                                           // finishes one converter Observable before starting
                                                                                           // the next, so strings keep the server's order.
                                                                                           @Override
                                                                                           public Observable<String> call(List<ActivityDaily> activityDailyList) {
                                                                                             // The converter returns an Observable whose strings
                                                                                             // are flattened into this stream. For example, one
                                                                                             // list turned into one string gives the caller one
                                                                                             // onNext. Its errors reach onError below.
                                                                                             return DataTypeConverter.convertDailyActivityListToString(activityDailyList);
                                                                                           }
                                                                                         })
                                                                                         .subscribe(new Subscriber<String>() {
                                                                                           @Override
                                                                                           public void onCompleted() {
                                                                                             // Runs only after the request and every conversion
                                                                                             // have completed; the caller hears first, then the
                                                                                             // line is logged.
                                                                                             dailyAsyncEmitter.onCompleted();
                                                                                             logger.info("retrieving monthly activity is " +
                                                                                                             "completed");
                                                                                           }

                                                                                           @Override
                                                                                           public void onError(Throwable error) {
                                                                                             // Request and conversion failures both end here.
                                                                                             // They are forwarded first and logged by message
                                                                                             // only.
                                                                                             dailyAsyncEmitter.onError(error);
                                                                                             logger.info("error while retrieving monthly activity");
                                                                                             logger.error(error.getMessage());
                                                                                           }

                                                                                           /**
                                                                                            * This is when data has returned.
                                                                                            *
                                                                                            * @param activityHourly
                                                                                            * It is a string which holds a list of daily activity
                                                                                            */
                                                                                           @Override
                                                                                           public void onNext(String activityHourly) {
                                                                                             // Each string is forwarded from the IO thread; the
                                                                                             // emitter buffers it under BUFFER mode.
                                                                                             dailyAsyncEmitter.onNext(activityHourly);
                                                                                             logger.info("monthly activity onNext");

                                                                                           }
                                                                                         });
                                                                                 // Assigned after subscribe returns, so the field
                                                                                 // refers to the most recent subscriber's request.
                                                                                 subscription = monthlySubscription;
                                                                                 // Attaching the subscription lets an unsubscribe
                                                                                 // from the returned Observable reach the request and
                                                                                 // conversion chain.
                                                                                 dailyAsyncEmitter.setSubscription(monthlySubscription);
                                                                }
                                                              },
                                                              AsyncEmitter.BackpressureMode.BUFFER);
    // The caller must subscribe to compute the range and start the request.
    return rangeObservable;
  }

}
