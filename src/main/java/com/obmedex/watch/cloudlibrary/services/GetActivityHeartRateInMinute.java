/*
 * Fetches the per-minute activity of one day for a given activity type and delivers it as a
 * string. getActivityMinute returns a cold Observable. Each subscriber makes the callback request
 * the ActivityMinute with token authentication on IO threads, convert each result with
 * DataTypeConverter, and forward strings, errors and completion to the emitter. The resulting
 * subscription is written to the BaseService subscription field and then handed to the emitter, so
 * unsubscribing from the returned Observable cancels the request.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.ActivityMinute;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.services.helper.DataTypeConverter;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetActivityHeartRateInMinute extends BaseService {

  /**
   * The factory and context are kept by BaseService; this class declares no state of its own.
   */
  public GetActivityHeartRateInMinute(IRetrofitFactory retrofitFactory, Context context) {
    super(retrofitFactory, context);
  }

  /**
   * Getting the activity per minute of a day converted into a string
   *
   * @param activityType the activity type
   * @param date the date
   * @return an observable parameter String
   */
  public Observable<String> getActivityMinute(ActivityType activityType, String date) {
    // The Action1 is run by fromEmitter once per subscriber, so every subscription issues its own
    // request. BUFFER mode stores strings the downstream has not requested.
    Observable<String> minuteObservable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
                                                                   @Override
                                                                   public void call(final AsyncEmitter<String>
                                                                                        minuteAsyncEmitter) {

                                                                     // The service is obtained inside the callback with
                                                                     // TOKEN authentication, so it is requested anew for
                                                                     // each subscriber.
                                                                     KronozService kronozService =
                                                                         retrofitFactory.getKronozService(AuthenticationType
                                                                                                              .TOKEN);

                                                                     // Getting the data from the server.
                                                                     // This will use the retrofit library
                                                                     // This is the first observable
                                                                     Observable<ActivityMinute> activityMinuteObservable =
                                                                         kronozService.getMinuteActivity(activityType,
                                                                                                         date);
                                                                     // This is the second observable which doing transformation
                                                                     // from observable A to observable B
                                                                     // In here is that activity minute will be converted into
                                                                     // a string
                                                                     subscription =
                                                                         activityMinuteObservable.subscribeOn(Schedulers.io())
                                                                             .unsubscribeOn(Schedulers.io())
                                                                             .observeOn(Schedulers.io())
                                                                             .concatMap(new Func1<ActivityMinute, Observable<String>>() {
                                                                               // Upstream work is moved to IO threads by
                                                                               // subscribeOn and downstream callbacks by observeOn.
                                                                               // concatMap converts each ActivityMinute in turn and
                                                                               // waits for one converter Observable to finish
                                                                               // before starting the next.
                                                                               @Override
                                                                               public Observable<String> call(ActivityMinute activityMinute) {
                                                                                 // The converter's Observable is flattened into the
                                                                                 // output, so if it emits one string per
                                                                                 // ActivityMinute, the caller sees one string per
                                                                                 // server result. Its errors travel to onError below.
                                                                                 return DataTypeConverter.convertActivityMinuteToString(activityMinute);
                                                                               }
                                                                             })
                                                                             .subscribe(new Subscriber<String>() {
                                                                               @Override
                                                                               public void onCompleted() {
                                                                                 // Reached only after the request and all conversions
                                                                                 // have completed; the caller gets onCompleted before
                                                                                 // the log line is written.
                                                                                 minuteAsyncEmitter.onCompleted();
                                                                                 logger.info("retrieving activity minute is " +
                                                                                                 "completed");
                                                                               }

                                                                               @Override
                                                                               public void onError(Throwable error) {
                                                                                 // Any failure of the request or of the conversion is
                                                                                 // forwarded first, then logged by message only.
                                                                                 minuteAsyncEmitter.onError(error);
                                                                                 logger.info("error while retrieving activity minute");
                                                                                 logger.error(error.getMessage());
                                                                               }

                                                                               /**
                                                                                * This is when data has returned.
                                                                                * It is string
                                                                                *
                                                                                * @param result
                                                                                * the string converted from the activity minute
                                                                                */
                                                                               @Override
                                                                               public void onNext(String result) {
                                                                                 // Each string is passed on from the IO thread; the
                                                                                 // emitter buffers it if the caller has not requested
                                                                                 // more.
                                                                                 minuteAsyncEmitter.onNext(result);
                                                                                 logger.info("activity minute onNext");
                                                                               }
                                                                             });
                                                                     // The value passed is the one assigned to the field
                                                                     // a few lines above in this same callback. Attaching
                                                                     // it makes an unsubscribe from the returned
                                                                     // Observable reach the request, on an IO thread
                                                                     // through unsubscribeOn.
                                                                     minuteAsyncEmitter.setSubscription(subscription);
                                                                   }
                                                                 }, AsyncEmitter.BackpressureMode.BUFFER);


    // The caller must subscribe to start the request; results arrive on IO threads.
    return minuteObservable;
  }

}
