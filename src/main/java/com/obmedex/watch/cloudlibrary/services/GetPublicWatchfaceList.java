/*
 * Fetches a filtered listing of public watchfaces as a deferred Observable of
 * WatchfaceFullResponse. On subscription the fromEmitter callback asks the inherited
 * retrofitFactory for a service built with AuthenticationType.NONE. It passes all eight filter
 * arguments on unchanged and subscribes on io threads. Each response, the completion or the error
 * is relayed to the caller's emitter and logged. The inner subscription is stored in the inherited
 * subscription field.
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

public class GetPublicWatchfaceList extends BaseService {

    public GetPublicWatchfaceList(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * The arguments are boxed and final because the anonymous callback captures them. They are
     * read only when a subscriber arrives, not when this method is called, and null values are
     * passed straight to the service call without any check.
     */
    public Observable<WatchfaceFullResponse> getPublicWatchfaceList(final Integer skip,
                                                                final Integer max,
                                                                final String input,
                                                                final String tags,
                                                                final Integer startTimestamp,
                                                                final Integer endTimestamp,
                                                                final Integer minRating,
                                                                final Integer maxRating) {
        Observable<WatchfaceFullResponse> getWatchfaceListObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<WatchfaceFullResponse>>() {
                    @Override
                    public void call(final AsyncEmitter<WatchfaceFullResponse> getWatchfaceListAsyncEmitter) {
                        // Unlike every other request in these services, this one picks
                        // AuthenticationType.NONE instead of TOKEN.
                        KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.NONE);
                        Observable<WatchfaceFullResponse> observable = kronozService
                                .getPublicWatchfaceList(skip, max, input, tags, startTimestamp, endTimestamp, minRating, maxRating);

                        // The assignment replaces any earlier subscription held in the inherited
                        // field. Work starts on an io thread and results are delivered on one.
                        subscription = observable
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<WatchfaceFullResponse>() {
                                    @Override
                                    public void onCompleted() {
                                        getWatchfaceListAsyncEmitter.onCompleted();
                                        logger.info("retrieving public watchface list is completed");

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The error goes to the caller first and is logged
                                        // afterwards. After this point the emitter receives no
                                        // more events from this request.
                                        getWatchfaceListAsyncEmitter.onError(e);
                                        logger.info("error while retrieving public watchface list");
                                        logger.error(e.getMessage());

                                    }

                                    @Override
                                    public void onNext(WatchfaceFullResponse watchfaceResponseList) {
                                        getWatchfaceListAsyncEmitter.onNext(watchfaceResponseList);
                                        logger.info("get public watchface list onNext");

                                    }
                                });
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);
        return getWatchfaceListObservable;
    }
}
