/*
 * Fetches a list of daily activity for an activity type, a date and a period from the remote
 * service, and republishes each converted string through a new Observable. getActivityDaily builds
 * that Observable lazily with fromEmitter. Only when someone subscribes does the callback get a
 * token-authenticated service, start the request on IO threads, pass each received list through
 * DataTypeConverter, and forward the strings, the error or the completion to the emitter. The
 * inner subscription is stored in the subscription field inherited from BaseService, so that field
 * refers to the request started by the most recent subscriber.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.ActivityDaily;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.entity.Period;
import com.obmedex.watch.cloudlibrary.services.helper.DataTypeConverter;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * This service getting a list of daily activity and transforming it in a string that represent
 * this list
 */
public class GetActivityDailyReturnString extends BaseService {

  /**
   * The factory and context go straight to BaseService. The retrofitFactory, logger and
   * subscription members used below are not declared in this class and are reached through it.
   */
  public GetActivityDailyReturnString(IRetrofitFactory retrofitFactory, Context context) {
    super(retrofitFactory, context);
  }

  /**
   * Getting list of daily activity for a date and period (specified in the parameter)
   *
   * @param activityType the activity type
   * @param date the date
   * @param period the period
   * @return an observable parameter String
   */
  public Observable<String>  getActivityDaily(ActivityType activityType, String date,
                                                     Period period) {
    // Building the Observable does no work. fromEmitter runs this Action1 once for every
    // subscriber, so subscribing twice sends two requests and runs two conversions. BUFFER mode
    // queues strings the downstream has not requested yet rather than dropping them.
    Observable<String>  activityDailyObservable = Observable.fromEmitter(new
                                                                             Action1<AsyncEmitter<String>>() {
                                                                               @Override
                                                                               public void call(final AsyncEmitter<String>
                                                                                                dailyAsyncEmitter) {

                                                                                 // The service is fetched from the factory with TOKEN
                                                                                 // authentication inside the callback, at subscribe
                                                                                 // time, rather than once when this object is built.
                                                                                 KronozService kronozService =
                                                                                     retrofitFactory.getKronozService(AuthenticationType
                                                                                                                          .TOKEN);

                                                                                 // Getting the data from the server.
                                                                                 // This will use the retrofit library
                                                                                 // This is the first observable
                                                                                 Observable<List<ActivityDaily>> hourlyObservable =
                                                                                     kronozService.getDailyActivityWithPeriod
                                                                                         (activityType, date, period.getText());
                                                                                 // This is the second observable which doing transformation
                                                                                 // from observable A to observable B
                                                                                 // In here is that a list of daily activity will be converted into
                                                                                 // a string
                                                                                 subscription =
                                                                                     hourlyObservable.subscribeOn(Schedulers.io())
                                                                                         .unsubscribeOn(Schedulers.io())
                                                                                         .observeOn(Schedulers.io())
                                                                                         .concatMap(new Func1<List<ActivityDaily>, Observable<String>>() {
                                                                                           // subscribeOn starts the request on an IO thread,
                                                                                           // and observeOn keeps the conversion and the
                                                                                           // callbacks below on IO threads too, so the caller's
                                                                                           // thread is not blocked. concatMap handles the
                                                                                           // received lists one at a time, in the order they
                                                                                           // arrive.
                                                                                           @Override
                                                                                           public Observable<String> call(List<ActivityDaily> activityDailyList) {
                                                                                             // The converter hands back an Observable rather than
                                                                                             // a plain string, and concatMap flattens its items
                                                                                             // into the stream. For example, one list from the
                                                                                             // server that the converter turns into one string
                                                                                             // reaches onNext exactly once. A failure signalled
                                                                                             // by the converter travels to onError below.
                                                                                             return DataTypeConverter.convertDailyActivityListToString(activityDailyList);
                                                                                           }
                                                                                         })
                                                                                         .subscribe(new Subscriber<String>() {
                                                                                           @Override
                                                                                           public void onCompleted() {
                                                                                             // concatMap completes only after the server
                                                                                             // Observable and every converter Observable have
                                                                                             // finished, so the caller's onCompleted follows its
                                                                                             // last string.
                                                                                             dailyAsyncEmitter.onCompleted();
                                                                                             logger.info("retrieving activity daily is " +
                                                                                                             "completed");
                                                                                           }

                                                                                           @Override
                                                                                           public void onError(Throwable error) {
                                                                                             // Both request failures and conversion failures
                                                                                             // arrive here. The emitter is told before anything
                                                                                             // is logged, and only getMessage() is logged, not
                                                                                             // the stack trace.
                                                                                             dailyAsyncEmitter.onError(error);
                                                                                             logger.info("error while retrieving activity daily");
                                                                                             logger.error(error.getMessage());
                                                                                           }

                                                                                           /**
                                                                                            * This is when data has returned.
                                                                                            *
                                                                                            * @param activityHourly
                                                                                            * the string converted from the list of daily activity
                                                                                            */
                                                                                           @Override
                                                                                           public void onNext(String activityHourly) {
                                                                                             // Each converted string is passed on as soon as it
                                                                                             // is produced on the IO thread; the BUFFER emitter
                                                                                             // holds it if the caller has not asked for more yet.
                                                                                             dailyAsyncEmitter.onNext(activityHourly);
                                                                                             logger.info("activity daily onNext");

                                                                                           }
                                                                                         });
                                                                               }
                                                                             },
                                                                         AsyncEmitter.BackpressureMode.BUFFER);
    // The Observable is cold: the caller must subscribe to start the request. Events arrive on IO
    // threads, so a caller that needs them elsewhere must observe on its own scheduler.
    return activityDailyObservable;
  }

}
