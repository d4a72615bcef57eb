/*
 * Fetches the rating the current user gave one watchface, as a deferred Observable of
 * WatchfaceRating. On subscription the fromEmitter callback gets the TOKEN service from the
 * inherited retrofitFactory and requests the rating for the captured id. Each rating, the
 * completion or the error is relayed to the caller's emitter and logged afterwards. The inner
 * subscription is stored in the inherited subscription field.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.WatchfaceRating;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetWatchfaceRatingByUser extends BaseService {

    public GetWatchfaceRatingByUser(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * The watchfaceId is captured and is used only when a subscriber arrives. Each new
     * subscription sends a new request.
     */
    public Observable<WatchfaceRating> getCurrentRatingByUser(@NonNull final String watchfaceId) {
        Observable<WatchfaceRating> getRatingObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<WatchfaceRating>>() {
                    @Override
                    public void call(final AsyncEmitter<WatchfaceRating> emitter) {
                        KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                        Observable<WatchfaceRating> observable = kronozService
                                .getCurrentRatingByUser(watchfaceId);

                        // Unlike the other services here, this chain has no observeOn, so the
                        // subscriber's callbacks run on whichever thread the service observable
                        // emits from. The assignment replaces whatever the inherited subscription
                        // field held.
                        subscription = observable
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<WatchfaceRating>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                        logger.info("retrieving user rating is completed");

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The error is forwarded first and its message logged
                                        // afterwards. No further events follow it.
                                        emitter.onError(e);
                                        logger.info("error while retrieving user rating");
                                        logger.error(e.getMessage());

                                    }

                                    @Override
                                    public void onNext(WatchfaceRating watchfaceRating) {
                                        emitter.onNext(watchfaceRating);
                                        logger.info("retrieve user rating on next");

                                    }
                                });
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);
        return getRatingObservable;
    }
}
