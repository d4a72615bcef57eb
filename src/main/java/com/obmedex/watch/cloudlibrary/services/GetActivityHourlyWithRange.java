/*
 * Fetches the hourly activity between a start date and an end date for an activity type and emits
 * it as a list. getHourlyDataWithRange returns a cold Observable. Each subscriber runs the
 * callback, which either answers at once with an empty list when there is no activity type, or
 * sends a token-authenticated request on IO threads and relays its result. In the request case the
 * subscription is stored in the BaseService subscription field and attached to the emitter, so
 * unsubscribing cancels the request.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.ActivityHourly;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetActivityHourlyWithRange extends BaseService {

  /**
   * Both dependencies go to BaseService, which provides retrofitFactory, logger and subscription
   * below.
   */
  public GetActivityHourlyWithRange(IRetrofitFactory retrofitFactory, Context context) {
    super(retrofitFactory, context);
  }

  /**
   * Getting the hourly activity between two dates from the server
   *
   * @param activityType the activity type
   * @param startDate the start date
   * @param endDate the end date
   * @return an observable parameter activity hourly
   */
  public Observable<List<ActivityHourly>> getHourlyDataWithRange(ActivityType activityType,
                                                                 String startDate, String endDate) {
    // The callback runs once per subscriber and reads activityType, startDate and endDate at that
    // time. BUFFER mode queues lists the downstream has not requested yet.
    Observable<List<ActivityHourly>> activityHourlyObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<ActivityHourly>>>() {
                                                                                         @Override
                                                                                         public void call(final AsyncEmitter<List<ActivityHourly>>
                                                                                                              emitter) {

                                                                                           // In this branch no service is fetched and no
                                                                                           // request is sent, and the subscription field is
                                                                                           // left as it was. The empty list is emitted on the
                                                                                           // subscribing thread, unlike server results, which
                                                                                           // arrive on IO threads. For example, with a null
                                                                                           // type a subscriber gets one onNext with a list of
                                                                                           // size 0, then onCompleted.
                                                                                           if (activityType == null) {
                                                                                             // No activity type, so an empty list is returned.
                                                                                             emitter.onNext(new ArrayList<ActivityHourly>());
                                                                                             // Completing right after the empty list means the
                                                                                             // subscriber receives exactly one item in this case.
                                                                                             emitter.onCompleted();
                                                                                           } else {
                                                                                             // With a type present, the service is requested with
                                                                                             // TOKEN authentication on every subscription.
                                                                                             KronozService kronozService =
                                                                                                 retrofitFactory.getKronozService(AuthenticationType
                                                                                                                                      .TOKEN);

                                                                                             // Getting the data from the server.
                                                                                             // This will use the retrofit library
                                                                                             Observable<List<ActivityHourly>> observable =
                                                                                                 kronozService.getActivityHourlyWithRange(
                                                                                                     activityType, startDate,
                                                                                                     endDate);
                                                                                             // subscribeOn, observeOn and unsubscribeOn move the
                                                                                             // request, the callbacks and the cancellation onto
                                                                                             // IO threads. The field is assigned after subscribe
                                                                                             // returns, so it points at the latest subscriber's
                                                                                             // request.
                                                                                             subscription =
                                                                                                 observable.subscribeOn(Schedulers.io())
                                                                                                     .unsubscribeOn(Schedulers.io())
                                                                                                     .observeOn(Schedulers.io())
                                                                                                     .subscribe(new Subscriber<List<ActivityHourly>>() {
                                                                                                       @Override
                                                                                                       public void onCompleted() {
                                                                                                         // Reached when the server Observable finishes; the
                                                                                                         // caller is told before the log line.
                                                                                                         emitter.onCompleted();
                                                                                                             logger.info("retrieving activity " +
                                                                                                                         "hourly with range is " +
                                                                                                                             "completed");

                                                                                                         }

                                                                                                       @Override
                                                                                                       public void onError(Throwable error) {
                                                                                                         // A request failure is forwarded first, then logged
                                                                                                         // by message only.
                                                                                                         emitter.onError(error);
                                                                                                         logger.info("error while retrieving " +
                                                                                                                         "activity hourly with " + "range");
                                                                                                         logger.error(error.getMessage());
                                                                                                       }

                                                                                                       @Override
                                                                                                       public void onNext(List<ActivityHourly> activityHourly) {
                                                                                                         // The server's list is forwarded unchanged, with no
                                                                                                         // conversion or filtering.
                                                                                                         emitter.onNext(activityHourly);
                                                                                                         logger.info("activity hourly with " +
                                                                                                                             "range onNext");
                                                                                                         }

                                                                                                     });
                                                                                             // Attaching the subscription makes an unsubscribe
                                                                                             // from the returned Observable reach the request. It
                                                                                             // is only done in the request branch, because the
                                                                                             // empty-list branch starts no work.
                                                                                             emitter.setSubscription(subscription);
                                                                                           }
                                                                                         }
                                                                                       },
                                                                                   AsyncEmitter.BackpressureMode.BUFFER);
    // Until the caller subscribes, neither the null check nor the request runs.
    return activityHourlyObservable;
  }

}
