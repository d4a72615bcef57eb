/*
 * Fetches challenge records from the server with no parameters and exposes them as an Observable
 * of ChallengeRecord. getChallengeRecords builds the request lazily through Observable.fromEmitter
 * and obtains a token-authenticated KronozService inside the emitter action. As a result, the
 * service lookup and the call happen per subscriber, at subscription time. Every callback of the
 * inner request is forwarded to the emitter and logged, and the inner Subscription is kept in the
 * inherited subscription field.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.ChallengeRecord;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetChallengeRecords extends BaseService {
    public GetChallengeRecords(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }
    /**
     * Gets challenge records.
     *
     * @return the challenge records
     */
    public Observable<ChallengeRecord> getChallengeRecords() {
        Observable<ChallengeRecord> recordObservable = Observable.fromEmitter(new Action1<AsyncEmitter<ChallengeRecord>>() {
            @Override
            public void call(final AsyncEmitter<ChallengeRecord> emitter) {
                // The service is fetched from the factory on every subscription rather than once
                // per GetChallengeRecords instance.
                final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                final Observable<ChallengeRecord> observable = kronozService.getChallengeRecords();

                // subscribeOn(io) moves the request off the caller's thread, and observeOn(io)
                // makes the callbacks below run on io threads too.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<ChallengeRecord>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("retrieving challenge records is completed");
                            }

                            @Override
                            public void onError(Throwable error) {
                                emitter.onError(error);
                                logger.info("error while retrieving challenge records");
                                logger.error(error.getMessage());
                            }

                            @Override
                            public void onNext(ChallengeRecord record) {
                                emitter.onNext(record);
                                logger.info("get challenge records on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return recordObservable;
    }

}
