/*
 * Fetches a filtered listing of watchfaces tied to the user's uploads, as a deferred Observable of
 * WatchfaceFullResponse. When a caller subscribes, the fromEmitter callback obtains the TOKEN
 * service from the inherited retrofitFactory and sends the nine filter arguments unchanged. It
 * subscribes on io threads and forwards each response, the completion or the error to the caller's
 * emitter, logging each event. The inner subscription is kept in the inherited subscription field.
 * Apart from the service method and log text, the flow matches GetWatchfaceListDownloadedByUser.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.WatchfaceFullResponse;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetWatchfaceListUploadedByUser extends BaseService {

    public GetWatchfaceListUploadedByUser(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * The parameters are the same as the downloaded listing, including the String status between
     * endTimestamp and minRating. They are captured by the callback and read only at subscription
     * time, with no null or range checks.
     */
    public Observable<WatchfaceFullResponse> getWatchfaceListUploadedByUser(final Integer skip,
                                                                          final Integer max,
                                                                          final String input,
                                                                          final String tags,
                                                                          final Integer startTimestamp,
                                                                          final Integer endTimestamp,
                                                                          final String status,
                                                                          final Integer minRating,
                                                                          final Integer maxRating) {
        Observable<WatchfaceFullResponse> getWatchfaceListObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<WatchfaceFullResponse>>() {
                    @Override
                    public void call(final AsyncEmitter<WatchfaceFullResponse> getWatchfaceListAsyncEmitter) {
                        // This request uses TOKEN, unlike the public listing, which uses NONE.
                        KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                        Observable<WatchfaceFullResponse> observable = kronozService
                                .getWatchfaceListUploadedByUser(skip, max, input, tags, startTimestamp, endTimestamp, status, minRating, maxRating);

                        // The assignment replaces any subscription the inherited field held
                        // before. Work starts on an io thread and results arrive on an io thread.
                        subscription = observable
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<WatchfaceFullResponse>() {
                                    @Override
                                    public void onCompleted() {
                                        getWatchfaceListAsyncEmitter.onCompleted();
                                        logger.info("retrieving uploaded watchface list is completed");

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The error is forwarded before logging. After this point
                                        // the emitter receives nothing more from this request.
                                        getWatchfaceListAsyncEmitter.onError(e);
                                        logger.info("error while retrieving uploaded watchface list");
                                        logger.error(e.getMessage());

                                    }

                                    @Override
                                    public void onNext(WatchfaceFullResponse watchfaceResponseList) {
                                        // The response object is forwarded unchanged as one item.
                                        getWatchfaceListAsyncEmitter.onNext(watchfaceResponseList);
                                        logger.info("get uploaded watchface list onNext");

                                    }
                                });
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);
        return getWatchfaceListObservable;
    }
}
