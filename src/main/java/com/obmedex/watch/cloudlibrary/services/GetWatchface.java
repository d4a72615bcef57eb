/*
 * Fetches one watchface by id as a deferred Observable of WatchfaceResponse. When a caller
 * subscribes, the fromEmitter callback gets the TOKEN service from the inherited retrofitFactory
 * and requests the watchface. Each response, the completion or the error is relayed to the
 * caller's emitter and logged afterwards. The inner subscription goes into the inherited
 * subscription field.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.WatchfaceResponse;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetWatchface extends BaseService {

    public GetWatchface(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Every subscription to the returned Observable sends a new request for watchfaceId. The id is
     * captured and is not checked here.
     */
    public Observable<WatchfaceResponse> getWatchface(@NonNull final String watchfaceId) {
        Observable<WatchfaceResponse> watchfaceObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<WatchfaceResponse>>() {
                    @Override
                    public void call(final AsyncEmitter<WatchfaceResponse> emitter) {
                        KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                        Observable<WatchfaceResponse> observable = kronozService
                                .getWatchface(watchfaceId);

                        // The assignment replaces any subscription the inherited field held. The
                        // request starts on an io thread and results are delivered on an io
                        // thread.
                        subscription = observable
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<WatchfaceResponse>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                        logger.info("retrieving watchface is completed");

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The error is forwarded before it is logged. After
                                        // onError the emitter gets nothing more from this request.
                                        emitter.onError(e);
                                        logger.info("error while retrieving watchface");
                                        logger.error(e.getMessage());

                                    }

                                    @Override
                                    public void onNext(WatchfaceResponse watchfaceResponse) {
                                        // Each WatchfaceResponse from the service is passed on
                                        // unchanged as its own item.
                                        emitter.onNext(watchfaceResponse);
                                        logger.info("get watchface on next");

                                    }
                                });
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);

        return watchfaceObservable;
    }
}
