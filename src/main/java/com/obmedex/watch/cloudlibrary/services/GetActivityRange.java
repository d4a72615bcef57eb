/*
 * Fetches the daily activity between a start date and an end date for an activity type and emits
 * the server's list. getActivityWithRange returns a cold Observable. Each subscriber runs a
 * callback that either emits an empty list straight away when the type is null, or sends a
 * token-authenticated request on IO threads and relays its result. The request's subscription is
 * kept in a local variable, then copied into the BaseService subscription field and attached to
 * the emitter.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.ActivityDaily;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * This class getting activity from the server
 *
 */
public class GetActivityRange extends BaseService {

  /**
   * Dependencies are stored by BaseService; this class keeps no state of its own.
   */
  public GetActivityRange(IRetrofitFactory retrofitFactory, Context context) {
    super(retrofitFactory, context);
  }

  /**
   * Getting the daily activity between two dates from the server
   *
   * @param activityType the activity type
   * @param startDate start date
   * @param endDate end date
   * @return an observable parameter List<ActivityDaily> object
   */
  public Observable<List<ActivityDaily>> getActivityWithRange(ActivityType activityType,
                                                              @NonNull String startDate, @NonNull String endDate) {
    // The callback runs once per subscriber and reads the parameters only then. BUFFER mode keeps
    // lists the caller has not requested.
    Observable<List<ActivityDaily>> rangeObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<ActivityDaily>>>() {
                                                                               @Override
                                                                               public void call(final AsyncEmitter<List<ActivityDaily>> emitter) {


                                                                                 // No service is fetched here and the subscription
                                                                                 // field is untouched. The empty list is emitted on
                                                                                 // the subscribing thread rather than on an IO
                                                                                 // thread. Example: a null type yields one onNext
                                                                                 // with a list of size 0, followed by onCompleted.
                                                                                 if (activityType == null) {
                                                                                   // No activity type, so an empty list is returned.
                                                                                   emitter.onNext(new ArrayList<ActivityDaily>());
                                                                                   // Completing immediately makes the empty list the
                                                                                   // only item in this case.
                                                                                   emitter.onCompleted();
                                                                                 } else {

                                                                                     // With a type present, the service is requested with
                                                                                     // TOKEN authentication for each subscription.
                                                                                     KronozService kronozService =
                                                                                         retrofitFactory.getKronozService(AuthenticationType
                                                                                                                              .TOKEN);
                                                                                     // startDate and endDate are passed as given. The
                                                                                     // @NonNull annotations are lint hints, not runtime
                                                                                     // checks.
                                                                                     Observable<List<ActivityDaily>> activityRangeObservable =
                                                                                         kronozService.getDailyActivityWithRange
                                                                                             (activityType, startDate, endDate);
                                                                                     // The request, the callbacks and any cancellation
                                                                                     // run on IO threads because of subscribeOn,
                                                                                     // observeOn and unsubscribeOn.
                                                                                     Subscription requestSubscription =
                                                                                         activityRangeObservable.subscribeOn(Schedulers.io())
                                                                                             .unsubscribeOn(Schedulers.io())
                                                                                             .observeOn(Schedulers.io())
                                                                                             .subscribe(new Subscriber<List<ActivityDaily>>() {
                                                                                               @Override
                                                                                               public void onCompleted() {
                                                                                                 // Reached when the server Observable finishes; the
                                                                                                 // caller is told before the log line.
                                                                                                 emitter.onCompleted();
                                                                                                 logger.info("retrieving activity range is " +
                                                                                                                 "completed");
                                                                                               }

                                                                                               @Override
                                                                                               public void onError(Throwable error) {
                                                                                                 // The failure is forwarded before it is logged, and
                                                                                                 // only the message is logged.
                                                                                                 emitter.onError(error);
                                                                                                 logger.info("error while retrieving activity " +
                                                                                                                 "range");
                                                                                                 logger.error(error.getMessage());
                                                                                               }

                                                                                               /**
                                                                                                * This will be called when data has returned.
                                                                                                *
                                                                                                * @param activityHourly
                                                                                                * the list of daily activity
                                                                                                */
                                                                                               @Override
                                                                                               public void onNext(List<ActivityDaily> activityHourly) {
                                                                                                 // The server's list is passed on unchanged; the
                                                                                                 // emitter buffers it if needed.
                                                                                                 emitter.onNext(activityHourly);
                                                                                                 logger.info("activity range onNext");
                                                                                               }

                                                                                             });
                                                                                     // Assigned after subscribe returns, so the field
                                                                                     // holds the most recent subscriber's request.
                                                                                     subscription = requestSubscription;
                                                                                     // Linking the request to the emitter makes an
                                                                                     // unsubscribe from the returned Observable cancel
                                                                                     // it. This is only needed in this branch, since the
                                                                                     // empty-list branch starts no work.
                                                                                     emitter.setSubscription(requestSubscription);

                                                                               }
                                                                                       }
                                                                                   },
                                                                               AsyncEmitter.BackpressureMode.BUFFER);
    // Nothing runs, including the null check, until the caller subscribes.
    return rangeObservable;
  }

}
