/*
 * Requests the challenge goals for a given date string and returns them as a cold Observable of
 * Challenge. getChallengeGoals hands the date to KronozService.getChallengeGoals inside an
 * Observable.fromEmitter action, so the request is made anew for every subscriber and only once
 * they subscribe. The date string is passed through unchanged, with no parsing or checking here.
 * Each Challenge, the completion and any error are relayed to the emitter, with a log line for
 * each.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Challenge;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetChallengeGoals extends BaseService {
    public GetChallengeGoals(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Gets challenge goals.
     *
     * @param date the date
     * @return the challenge goals
     */
    public Observable<Challenge> getChallengeGoals(@NonNull final String date) {
        // BUFFER keeps Challenge values queued until the downstream requests them.
        Observable<Challenge> challengeObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Challenge>>() {
            @Override
            public void call(final AsyncEmitter<Challenge> emitter) {
                final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                final Observable<Challenge> observable = kronozService.getChallengeGoals(date);

                // The inner Subscription is written to the shared subscription field from
                // BaseService, replacing whatever an earlier subscription stored there.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<Challenge>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("retrieving challenge goals is completed");
                            }

                            @Override
                            public void onError(Throwable error) {
                                // The error is forwarded before logging, so the caller receives it
                                // even if a logging call throws.
                                emitter.onError(error);
                                logger.info("error while retrieving challenge goals");
                                logger.error(error.getMessage());
                            }

                            @Override
                            public void onNext(Challenge challenge) {
                                emitter.onNext(challenge);
                                logger.info("get challenge goals on next");

                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return challengeObservable;
    }
}
