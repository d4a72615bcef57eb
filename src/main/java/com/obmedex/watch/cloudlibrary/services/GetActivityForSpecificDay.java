/*
 * Fetches the hourly activity of one day for a given activity type and hands it to the caller as a
 * string. getDailyActivity returns a cold Observable built with fromEmitter. Each subscriber
 * triggers a token-authenticated request on IO threads; the received ActivityHourly goes through
 * DataTypeConverter, and the strings, the error or the completion are forwarded to the emitter.
 * The inner subscription is both stored in the BaseService subscription field and attached to the
 * emitter, so unsubscribing from the returned Observable also stops the request.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.ActivityHourly;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.services.helper.DataTypeConverter;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetActivityForSpecificDay extends BaseService {

  /**
   * Dependencies are passed up to BaseService, which is where the retrofitFactory, logger and
   * subscription used below come from.
   */
  public GetActivityForSpecificDay(IRetrofitFactory retrofitFactory, Context context) {
    super(retrofitFactory, context);
  }

  /**
   * Getting the hourly activity of a day converted into a string
   *
   * @param activityType the activity type
   * @param date the date
   * @return an observable parameter String
   */
  public Observable<String> getDailyActivity(ActivityType activityType, String date) {
    // The callback runs per subscriber, not per call of this method. activityType and date are
    // captured here and read only when a subscriber arrives. BUFFER mode keeps strings until the
    // downstream requests them.
    Observable<String> activityHourlyObservable = Observable.fromEmitter(new
                                                                             Action1<AsyncEmitter<String>>() {
                                                                               @Override
                                                                               public void call(final AsyncEmitter<String>
                                                                                                hourlyAsyncEmitter) {

                                                                                 // A service instance is requested with TOKEN
                                                                                 // authentication for every subscription.
                                                                                 KronozService kronozService =
                                                                                     retrofitFactory.getKronozService(AuthenticationType
                                                                                                                          .TOKEN);

                                                                                 // Getting the data from the server.
                                                                                 // This will use the retrofit library
                                                                                 // This is the first observable
                                                                                 Observable<ActivityHourly> hourlyObservable =
                                                                                     kronozService.getHourlyActivity(activityType,
                                                                                                                     date);
                                                                                 // This is the second observable which doing transformation
                                                                                 // from observable A to observable B
                                                                                 // In here is that the hourly activity will be converted into
                                                                                 // a string
                                                                                 final Subscription innerSubscription =
                                                                                     hourlyObservable.subscribeOn(Schedulers.io())
                                                                                         .unsubscribeOn(Schedulers.io())
                                                                                         .observeOn(Schedulers.io())
                                                                                         .concatMap(new Func1<ActivityHourly, Observable<String>>() {
                                                                                           // With subscribeOn and observeOn both on IO, the
                                                                                           // request, the conversion and the callbacks below
                                                                                           // all run off the caller's thread. concatMap
                                                                                           // converts the ActivityHourly items one by one, in
                                                                                           // arrival order.
                                                                                           @Override
                                                                                           public Observable<String> call(ActivityHourly activityHourly) {
                                                                                             // Because the converter returns an Observable, its
                                                                                             // strings are merged into this stream in order, and
                                                                                             // an error it signals reaches onError below.
                                                                                             return DataTypeConverter.convertHourlyActivityToString(activityHourly);
                                                                                           }
                                                                                         })
                                                                                         .subscribe(new Subscriber<String>() {
                                                                                           @Override
                                                                                           public void onCompleted() {
                                                                                             // Called once both the request and every converter
                                                                                             // Observable have completed. The log line is written
                                                                                             // after the caller has already been told.
                                                                                             hourlyAsyncEmitter.onCompleted();
                                                                                             logger.info("retrieving activity hourly is " +
                                                                                                             "completed");
                                                                                           }

                                                                                           @Override
                                                                                           public void onError(Throwable error) {
                                                                                             // The caller is notified first, then the failure is
                                                                                             // logged. Only the message is logged, so the cause
                                                                                             // chain is not recorded.
                                                                                             hourlyAsyncEmitter.onError(error);
                                                                                             logger.info("error while retrieving activity hourly");
                                                                                             logger.error(error.getMessage());
                                                                                           }

                                                                                           /**
                                                                                            * This is when data has returned.
                                                                                            *
                                                                                            * @param activityHourly
                                                                                            * the string converted from the hourly activity
                                                                                            */
                                                                                           @Override
                                                                                           public void onNext(String activityHourly) {
                                                                                             // Strings arrive here on an IO thread and go
                                                                                             // straight to the emitter, which buffers them under
                                                                                             // BUFFER mode if the caller is slow.
                                                                                             hourlyAsyncEmitter.onNext(activityHourly);
                                                                                             logger.info("activity hourly onNext");

                                                                                           }
                                                                                         });
                                                                                 // The field is assigned only after subscribe
                                                                                 // returns, so it points at the most recent
                                                                                 // subscriber's request. An earlier subscriber's
                                                                                 // request is replaced in the field but keeps
                                                                                 // running.
                                                                                 subscription = innerSubscription;
                                                                                 // Attaching the inner subscription means an
                                                                                 // unsubscribe from the returned Observable is passed
                                                                                 // on to the request chain, and unsubscribeOn moves
                                                                                 // that cleanup onto an IO thread.
                                                                                 hourlyAsyncEmitter.setSubscription(innerSubscription);
                                                                               }
                                                                             },
                                                                         AsyncEmitter.BackpressureMode.BUFFER);
    // Nothing is sent to the server until the caller subscribes to this Observable.
    return activityHourlyObservable;
  }

}
