/*
 * Fetches a filtered listing of watchfaces tied to the user's downloads, as a deferred Observable
 * of WatchfaceFullResponse. On subscription the fromEmitter callback gets the TOKEN service from
 * the inherited retrofitFactory and passes the nine filter arguments on unchanged. It subscribes
 * on io threads and relays each response, the completion or the error to the caller's emitter,
 * logging after each. The inner subscription is stored in the inherited subscription field. The
 * flow is the same as GetWatchfaceListUploadedByUser; only the service method and log text differ.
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

public class GetWatchfaceListDownloadedByUser extends BaseService {

    public GetWatchfaceListDownloadedByUser(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Compared with the public listing, a String status sits between endTimestamp and minRating.
     * All arguments are captured and read only when a subscriber arrives. Null values are not
     * checked here.
     */
    public Observable<WatchfaceFullResponse> getWatchfaceListDownloadedByUser(final Integer skip,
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
                        // This request uses TOKEN, where the public listing uses NONE.
                        KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                        Observable<WatchfaceFullResponse> observable = kronozService
                                .getWatchfaceListDownloadedByUser(skip, max, input, tags, startTimestamp, endTimestamp, status, minRating, maxRating);

                        // The assignment replaces whatever subscription the inherited field held,
                        // so only the latest request stays reachable through it. Events are
                        // delivered on an io thread.
                        subscription = observable
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<WatchfaceFullResponse>() {
                                    @Override
                                    public void onCompleted() {
                                        getWatchfaceListAsyncEmitter.onCompleted();
                                        logger.info("retrieving downloaded watchface list is completed");

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The error is forwarded first and then logged. No further
                                        // events follow it.
                                        getWatchfaceListAsyncEmitter.onError(e);
                                        logger.info("error while retrieving downloaded watchface list");
                                        logger.error(e.getMessage());

                                    }

                                    @Override
                                    public void onNext(WatchfaceFullResponse watchfaceResponseList) {
                                        // Each WatchfaceFullResponse from the service becomes one
                                        // item for the caller.
                                        getWatchfaceListAsyncEmitter.onNext(watchfaceResponseList);
                                        logger.info("get downloaded watchface list onNext");

                                    }
                                });
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);
        return getWatchfaceListObservable;
    }
}
