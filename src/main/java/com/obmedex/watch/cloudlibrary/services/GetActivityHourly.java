/*
 * Fetches the hourly activity of one day for an activity type and passes the server's
 * ActivityHourly objects through unchanged. getActivityHourly returns a cold Observable built with
 * fromEmitter. Each subscriber causes the callback to obtain a token-authenticated service, run
 * the request on IO threads, and relay items, errors and completion to the emitter. The request's
 * subscription is stored in the BaseService subscription field and attached to the emitter, so
 * unsubscribing from the returned Observable stops it.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.ActivityHourly;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetActivityHourly extends BaseService {

  /**
   * Construction only stores the dependencies in BaseService; no request is made here.
   */
  public GetActivityHourly(IRetrofitFactory retrofitFactory, Context context) {
    super(retrofitFactory, context);
  }

  /**
   * Getting the hourly activity of a day from the server
   *
   * @param activityType the activity type
   * @param date the date
   * @return an observable parameter ActivityHourly
   */
  public Observable<ActivityHourly> getActivityHourly(ActivityType activityType, String date) {
    // fromEmitter runs this callback once for every subscriber, capturing activityType and date,
    // so each subscription means a separate server call. BUFFER mode queues results until
    // requested.
    Observable<ActivityHourly> activityHourlyObservable = Observable.fromEmitter(new
                                                                                     Action1<AsyncEmitter<ActivityHourly>>() {
                                                                                       @Override
                                                                                       public void call(final AsyncEmitter<ActivityHourly>
                                                                                                            hourlyAsyncEmitter) {

                                                                                         // TOKEN authentication is asked of the factory at
                                                                                         // subscribe time, inside the callback.
                                                                                         KronozService kronozService =
                                                                                             retrofitFactory.getKronozService(AuthenticationType
                                                                                                                                  .TOKEN);
                                                                                         // This Observable comes from the service interface
                                                                                         // and describes the request; it does not run until
                                                                                         // subscribed just below.
                                                                                         Observable<ActivityHourly> hourlyObservable =
                                                                                             kronozService.getHourlyActivity(activityType,
                                                                                                                             date);
                                                                                         // subscribeOn runs the request on an IO thread,
                                                                                         // observeOn delivers the callbacks below on IO
                                                                                         // threads, and unsubscribeOn performs cancellation
                                                                                         // on IO as well. The field is assigned after
                                                                                         // subscribe returns, so it holds the latest
                                                                                         // subscriber's request.
                                                                                         subscription =
                                                                                             hourlyObservable.subscribeOn(Schedulers.io())
                                                                                                 .unsubscribeOn(Schedulers.io())
                                                                                                 .observeOn(Schedulers.io())
                                                                                                 .subscribe(new Subscriber<ActivityHourly>() {
                                                                                                   @Override
                                                                                                   public void onCompleted() {
                                                                                                     // The caller is told of completion before the log
                                                                                                     // line is written.
                                                                                                     hourlyAsyncEmitter.onCompleted();
                                                                                                     logger.info("retrieving activity hourly is " +
                                                                                                                     "completed");
                                                                                                   }

                                                                                                   @Override
                                                                                                   public void onError(Throwable error) {
                                                                                                     // The error goes to the caller first, then only its
                                                                                                     // message is logged.
                                                                                                     hourlyAsyncEmitter.onError(error);
                                                                                                     logger.info("error while retrieving activity hourly");
                                                                                                     logger.error(error.getMessage());
                                                                                                   }

                                                                                                   /**
                                                                                                    * This is when data has returned.
                                                                                                    * The data is the hourly activity
                                                                                                    *
                                                                                                    * @param activityHourly
                                                                                                    */
                                                                                                   @Override
                                                                                                   public void onNext(ActivityHourly activityHourly) {
                                                                                                     // The ActivityHourly is forwarded as received,
                                                                                                     // without conversion; the emitter buffers it if the
                                                                                                     // caller has not requested more.
                                                                                                     hourlyAsyncEmitter.onNext(activityHourly);
                                                                                                     logger.info("activity hourly onNext");

                                                                                                   }
                                                                                                 });
                                                                                         // Handing the subscription to the emitter means an
                                                                                         // unsubscribe from the returned Observable is
                                                                                         // propagated to the request chain.
                                                                                         hourlyAsyncEmitter.setSubscription(subscription);
                                                                                       }
                                                                                     },
                                                                                 AsyncEmitter.BackpressureMode.BUFFER);
    // The caller must subscribe to trigger the request; items arrive on IO threads.
    return activityHourlyObservable;
  }

}
