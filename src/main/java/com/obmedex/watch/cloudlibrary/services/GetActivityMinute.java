/*
 * Fetches the per-minute activity of one day for an activity type and passes each ActivityMinute
 * through unchanged. getActivityMinute returns a cold Observable built with fromEmitter. Every
 * subscriber starts a token-authenticated request on IO threads whose items, error and completion
 * are relayed to the emitter. One expression both stores the request's subscription in the
 * BaseService subscription field and attaches it to the emitter, so cancellation from the caller
 * reaches the request.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.ActivityMinute;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetActivityMinute extends BaseService {

  /**
   * The factory and context are held by BaseService; this class adds no fields.
   */
  public GetActivityMinute(IRetrofitFactory retrofitFactory, Context context) {
    super(retrofitFactory, context);
  }

  /**
   * Getting the activity per minute of a day from the server
   *
   * @param activityType the activity type
   * @param date the date
   * @return an observable parameter ActivityMinute
   */
  public Observable<ActivityMinute> getActivityMinute(ActivityType activityType, String date) {
    // fromEmitter runs the Action1 for each subscriber, capturing activityType and date, so each
    // subscription is a separate server call. BUFFER mode keeps unrequested items.
    Observable<ActivityMinute> minuteObservable = Observable.fromEmitter(new
                                                                             Action1<AsyncEmitter<ActivityMinute>>() {
                                                                               @Override
                                                                               public void call(final AsyncEmitter<ActivityMinute>
                                                                                                    minuteAsyncEmitter) {

                                                                                 // The service is requested with TOKEN authentication
                                                                                 // inside the callback, on each subscription.
                                                                                 KronozService kronozService =
                                                                                     retrofitFactory.getKronozService(AuthenticationType
                                                                                                                          .TOKEN);

                                                                                 // Getting the data from the server.
                                                                                 // This will use the retrofit library
                                                                                 Observable<ActivityMinute> activityMinuteObservable =
                                                                                     kronozService.getMinuteActivity(activityType,
                                                                                                                     date);

                                                                                 // The assignment is an expression whose value is the
                                                                                 // new subscription, so the field and the emitter
                                                                                 // receive the same object in one step. subscribeOn,
                                                                                 // observeOn and unsubscribeOn place the request, the
                                                                                 // callbacks and the cancellation on IO threads.
                                                                                 minuteAsyncEmitter.setSubscription(subscription =
                                                                                     activityMinuteObservable.subscribeOn(Schedulers.io())
                                                                                         .unsubscribeOn(Schedulers.io())
                                                                                         .observeOn(Schedulers.io())
                                                                                         .subscribe(new Subscriber<ActivityMinute>() {
                                                                                           @Override
                                                                                           public void onCompleted() {
                                                                                             // Completion is forwarded when the server Observable
                                                                                             // finishes, before logging.
                                                                                             minuteAsyncEmitter.onCompleted();
                                                                                             logger.info("retrieving activity minute is " +
                                                                                                             "completed");
                                                                                           }

                                                                                           @Override
                                                                                           public void onError(Throwable error) {
                                                                                             // A request failure goes to the caller first; only
                                                                                             // its message is then logged.
                                                                                             minuteAsyncEmitter.onError(error);
                                                                                             logger.info("error while retrieving activity minute");
                                                                                             logger.error(error.getMessage());
                                                                                           }

                                                                                           /**
                                                                                           * This is when data has returned.
                                                                                           *
                                                                                           * @param activityHourly the activity minute
                                                                                           */
                                                                                           @Override
                                                                                           public void onNext(ActivityMinute activityHourly) {
                                                                                             // Each ActivityMinute is forwarded as received on an
                                                                                             // IO thread; the emitter buffers it until the caller
                                                                                             // asks.
                                                                                             minuteAsyncEmitter.onNext(activityHourly);
                                                                                             logger.info("activity minute onNext");

                                                                                           }
                                                                                         }));
                                                                               }
                                                                             },
                                                                         AsyncEmitter.BackpressureMode.BUFFER);


    // The caller must subscribe to start the request.
    return minuteObservable;
  }

}
