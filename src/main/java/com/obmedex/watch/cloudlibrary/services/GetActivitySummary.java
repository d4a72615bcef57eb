/*
 * Fetches activity summaries for a date and a period from the remote service and emits the
 * server's list. getActivitySummary returns a cold Observable built with fromEmitter. Each
 * subscriber runs the callback, which gets a token-authenticated service, sends the request with
 * the period's text on IO threads, and relays the list, the error or the completion to the
 * emitter. The request's subscription is kept locally, copied into the BaseService subscription
 * field and attached to the emitter, so unsubscribing cancels the request.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.ActivitySummary;
import com.obmedex.watch.cloudlibrary.entity.Period;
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

public class GetActivitySummary extends BaseService {

  /**
   * Starts as an empty ArrayList. Results reach the caller through the emitter below, not through
   * this list.
   */
  private List<ActivitySummary> activitySummaries = new ArrayList<ActivitySummary>();

  /**
   * Dependencies go to BaseService, which provides retrofitFactory, logger and subscription.
   */
  public GetActivitySummary(IRetrofitFactory retrofitFactory, Context context) {
    super(retrofitFactory, context);
  }

  /**
   * Getting the activity summary from the server
   *
   * @param date   date of start activity
   * @param period the period of the summary
   * @return an observable parameter List<ActivitySummary>
   */
  public Observable<List<ActivitySummary>> getActivitySummary(String date, Period period) {
    // The callback runs once per subscriber, so each subscription issues its own request. BUFFER
    // mode keeps lists the caller has not requested.
    Observable<List<ActivitySummary>> activitySummaryObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<ActivitySummary>>>() {
                                                                                           @Override
                                                                                           public void call(final AsyncEmitter<List<ActivitySummary>>
                                                                                                            emitter) {

                                                                                             // The service is obtained with TOKEN authentication
                                                                                             // inside the callback, at subscribe time.
                                                                                             KronozService kronozService =
                                                                                                 retrofitFactory.getKronozService(AuthenticationType
                                                                                                                                      .TOKEN);
                                                                                             // The period is sent in its text form. period is
                                                                                             // read only when a subscriber arrives, so it must be
                                                                                             // non-null by then.
                                                                                             Observable<List<ActivitySummary>> observable =
                                                                                                 kronozService.getActivitySummary(date, period.getText());
                                                                                             // subscribeOn, observeOn and unsubscribeOn move the
                                                                                             // request, the callbacks and the cancellation onto
                                                                                             // IO threads.
                                                                                             Subscription innerSubscription =
                                                                                                 observable.subscribeOn(Schedulers.io())
                                                                                                     .unsubscribeOn(Schedulers.io())
                                                                                                     .observeOn(Schedulers.io())
                                                                                                     .subscribe(new Subscriber<List<ActivitySummary>>() {
                                                                                                       @Override
                                                                                                       public void onCompleted() {
                                                                                                         // Completion is forwarded when the server Observable
                                                                                                         // finishes, before logging.
                                                                                                         emitter.onCompleted();
                                                                                                         logger.info("retrieving activity summary is " +
                                                                                                                         "completed");
                                                                                                       }

                                                                                                       @Override
                                                                                                       public void onError(Throwable error) {
                                                                                                         // The caller is notified first; only the error
                                                                                                         // message is logged afterwards.
                                                                                                         emitter.onError(error);
                                                                                                         logger.info("error while retrieving activity " +
                                                                                                                         "summary");
                                                                                                         logger.error(error.getMessage());
                                                                                                       }

                                                                                                       /**
                                                                                                        * This will be called when data has returned.
                                                                                                        *
                                                                                                        * @param activities
                                                                                                        * the list of activity summaries
                                                                                                        */
                                                                                                       @Override
                                                                                                       public void onNext(List<ActivitySummary> activities) {
                                                                                                         // The server's list is forwarded unchanged; the
                                                                                                         // emitter buffers it if the caller is not ready.
                                                                                                         emitter.onNext(activities);
                                                                                                         logger.info("user authentication on next");
                                                                                                       }
                                                                                                     });
                                                                                             // Assigned after subscribe returns, so the field
                                                                                             // points at the latest subscriber's request.
                                                                                             subscription = innerSubscription;
                                                                                             // Linking the request to the emitter makes an
                                                                                             // unsubscribe from the returned Observable reach it,
                                                                                             // on an IO thread.
                                                                                             emitter.setSubscription(innerSubscription);
                                                                                           }
                                                                                         },
                                                                                     AsyncEmitter.BackpressureMode.BUFFER);
    // No request is made until the caller subscribes; results arrive on IO threads.
    return activitySummaryObservable;
  }

}
