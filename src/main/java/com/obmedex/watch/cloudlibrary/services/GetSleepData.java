/*
 * Retrieves sleep records for a date and a period as a deferred Observable that emits
 * List<SleepData>. On subscription the fromEmitter callback gets the TOKEN service from the
 * inherited retrofitFactory and sends the date string and the period's text form. It then forwards
 * each list, the completion or the error to the caller's emitter and logs each step. Raw lists
 * pass through untouched; GetSleepDataReturnDetails sends the same request but converts the
 * results.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Period;
import com.obmedex.watch.cloudlibrary.entity.SleepData;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetSleepData extends BaseService {

    public GetSleepData(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * The date is sent as the raw string, with no parsing or format check here. A null period
     * makes getText throw only when a subscriber arrives, not when this method is called.
     */
    public Observable<List<SleepData>> getSleepData(@NonNull final String date,
                                                        @NonNull final Period period) {
        Observable<List<SleepData>> sleepDataObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<List<SleepData>>>() {
                    @Override
                    public void call(final AsyncEmitter<List<SleepData>> emitter) {
                        KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                        Observable<List<SleepData>> observable = kronozService
                                .getSleepData(date, period.getText());

                        // The assignment replaces whatever subscription the inherited field held.
                        // The request runs on an io thread and the lists are delivered on an io
                        // thread.
                        subscription = observable
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<List<SleepData>>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                        logger.info("retrieving sleep data is completed");

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The error is forwarded before logging. Note that
                                        // e.getMessage() is what reaches the logger, not the stack
                                        // trace.
                                        emitter.onError(e);
                                        logger.info("error while retrieving sleep data");
                                        logger.error(e.getMessage());

                                    }

                                    @Override
                                    public void onNext(List<SleepData> listSleepData) {
                                        emitter.onNext(listSleepData);
                                        logger.info("get sleep data on next");

                                    }
                                });
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);

        return sleepDataObservable;
    }
}
