/*
 * Wraps the authenticated personal-data request in a deferred Observable. Nothing is sent until a
 * caller subscribes. Then the fromEmitter callback takes the service from the inherited
 * retrofitFactory, subscribes to its getPersonalData call and relays each item, the completion or
 * the error to the caller's emitter. The inner subscription is kept in the inherited subscription
 * field, and every event is also written to the inherited logger.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.Personal;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetPersonalData extends BaseService {

    public GetPersonalData(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Each subscription to the returned Observable runs call again, so two subscribers cause two
     * separate requests.
     */
    public Observable<Personal> getPersonalData() {
        Observable<Personal> personalDataObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<Personal>>() {
                    @Override
                    public void call(final AsyncEmitter<Personal> personalDataEmitter) {
                        KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                        Observable<Personal> observable = kronozService.getPersonalData();

                        // Assigning here replaces whatever subscription the field held, so only
                        // the latest request stays reachable through it. The request is started on
                        // an io thread and its events are delivered on an io thread.
                        subscription = observable
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<Personal>() {
                                    @Override
                                    public void onCompleted() {
                                        personalDataEmitter.onCompleted();
                                        logger.info("retrieving personal data is completed");

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The error is forwarded before it is logged. After
                                        // onError the emitter receives nothing more from this
                                        // request.
                                        personalDataEmitter.onError(e);
                                        logger.info("error while retrieving personal data");
                                        logger.error(e.getMessage());

                                    }

                                    @Override
                                    public void onNext(Personal person) {
                                        personalDataEmitter.onNext(person);
                                        logger.info("get personal data on next");

                                    }
                                });
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);
        return personalDataObservable;
    }
}
