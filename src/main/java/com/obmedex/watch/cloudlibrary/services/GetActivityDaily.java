/*
 * Fetches daily activity entries of one type for a date and period with token authentication,
 * emitting them as a single List of ActivityDaily. The request is built only when the returned
 * Observable is subscribed. It then runs on an io thread, and its list, error and completion
 * events are forwarded to the emitter and logged. The inner subscription is saved in the shared
 * field so cancelRequest can stop the latest fetch.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.ActivityDaily;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.entity.Period;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetActivityDaily extends BaseService {

    public GetActivityDaily(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    public Observable<List<ActivityDaily>> getActivityDaily(final ActivityType activityType, final String date, final Period period) {
        Observable<List<ActivityDaily>> activityDailyObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<ActivityDaily>>>() {
            @Override
            public void call(final AsyncEmitter<List<ActivityDaily>> dailyAsyncEmitter) {
                KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                // period.getText() runs at subscription time, so a null period throws then rather
                // than when getActivityDaily is called. activityType and date are passed through
                // exactly as given.
                Observable<List<ActivityDaily>> hourlyObservable = kronozService.getDailyActivityWithPeriod(
                        activityType,
                        date,
                        period.getText());

                // Each subscription starts a new fetch and overwrites the shared field, so
                // cancelRequest reaches only the latest one.
                subscription = hourlyObservable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<List<ActivityDaily>>() {
                            @Override
                            public void onCompleted() {
                                dailyAsyncEmitter.onCompleted();
                                logger.info("retrieving activity daily is completed");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dailyAsyncEmitter.onError(throwable);
                                logger.info("error while retrieving activity daily");
                                logger.error(throwable.getMessage());
                            }

                            @Override
                            public void onNext(List<ActivityDaily> activityHourly) {
                                dailyAsyncEmitter.onNext(activityHourly);
                                logger.info("activity daily onNext");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return activityDailyObservable;
    }
}
