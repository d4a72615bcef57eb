/*
 * Sends the same sleep request as GetSleepData, but each returned List<SleepData> is turned into a
 * List<SleepDataDetail> before the caller sees it. On subscription the fromEmitter callback
 * obtains the TOKEN service, sends the date and the period's text and runs every raw list through
 * DataTypeConverter.convertSleepResultListToCustomDetail. The converted lists, the completion or
 * the error are then relayed to the caller's emitter and logged. The inner subscription is stored
 * in the inherited subscription field.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Period;
import com.obmedex.watch.cloudlibrary.entity.SleepData;
import com.obmedex.watch.cloudlibrary.entity.SleepDataDetail;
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

public class GetSleepDataReturnDetails extends BaseService {

    public GetSleepDataReturnDetails(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Both arguments are captured and read only when a subscriber arrives. A null period fails at
     * that moment, when getText is called on it.
     */
    public Observable<List<SleepDataDetail>> getSleepData(@NonNull final String date,
                                                          @NonNull final Period period) {
        Observable<List<SleepDataDetail>> sleepDataObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<List<SleepDataDetail>>>() {
                    @Override
                    public void call(final AsyncEmitter<List<SleepDataDetail>> emitter) {

                        KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                        Observable<List<SleepData>> observable = kronozService
                                .getSleepData(date, period.getText());

                        // The order of operators matters here. observeOn(io) comes before
                        // concatMap, so the conversion runs on an io worker. The assignment also
                        // replaces any subscription the inherited field held before.
                        subscription = observable
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .concatMap(new Func1<List<SleepData>, Observable<List<SleepDataDetail>>>() {
                                    @Override
                                    public Observable<List<SleepDataDetail>> call(List<SleepData> sleepData) {
                                        return DataTypeConverter.convertSleepResultListToCustomDetail(sleepData);
                                    }
                                })
                                .subscribe(new Subscriber<List<SleepDataDetail>>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                        logger.info("retrieving sleep data is completed");

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Errors from the request and from the conversion both
                                        // arrive here, are forwarded first and then logged.
                                        emitter.onError(e);
                                        logger.info("error while retrieving sleep data");
                                        logger.error(e.getMessage());

                                    }

                                    @Override
                                    public void onNext(List<SleepDataDetail> listSleepData) {
                                        emitter.onNext(listSleepData);
                                        logger.info("get sleep data on next");

                                    }
                                });
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);

        return sleepDataObservable;
    }
}
