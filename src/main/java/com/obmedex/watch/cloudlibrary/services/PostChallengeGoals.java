/*
 * Uploads challenge goals. postChallengeGoals returns a cold Observable that, on each
 * subscription, posts the given ChallengeRecordToPost through a token-authenticated client on the
 * io scheduler. It forwards the Challenge the server returns, its completion or its error to the
 * caller, logging after each forward. The inner Subscription replaces whatever the inherited
 * subscription field held.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Challenge;
import com.obmedex.watch.cloudlibrary.entity.ChallengeRecordToPost;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * PostChallengeGoals class is service class which is responsible of uploading new challenge goals to cloud
 * It must be used on the already logged in user
 *
 */
public class PostChallengeGoals extends BaseService
{
    public PostChallengeGoals(IRetrofitFactory retrofitFactory, Context context)
    {
        super(retrofitFactory, context);
    }

    /**
     * The goals object is captured and posted unchanged on every subscription.
     */
    public Observable<Challenge> postChallengeGoals(final @NonNull ChallengeRecordToPost goals)
    {
        // fromEmitter defers the request until subscription; BUFFER holds emitted values the
        // subscriber has not yet requested.
        final Observable<Challenge> challengeObservable =
                Observable.fromEmitter(new Action1<AsyncEmitter<Challenge>>()
                {
                    @Override
                    public void call(final AsyncEmitter<Challenge> emitter)
                    {
                        // TOKEN selects the authenticated client, which needs a user who has
                        // already logged in.
                        final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                        final Observable<Challenge> observable = kronozService.postChallengeGoals(goals);

                        // The request runs and delivers on io, so the callbacks below run off the
                        // main thread.
                        subscription = observable
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<Challenge>()
                                {
                                    @Override
                                    public void onCompleted()
                                    {
                                        // Each callback forwards to the emitter before it logs.
                                        emitter.onCompleted();
                                        logger.info("posting challenge goals is completed");
                                    }

                                    @Override
                                    public void onError(Throwable error)
                                    {
                                        // The error reaches the caller unchanged; no retry or
                                        // mapping is done here.
                                        emitter.onError(error);
                                        logger.info("error while posting challenge goals");
                                        logger.error(error.getMessage());
                                    }

                                    @Override
                                    public void onNext(Challenge challenge)
                                    {
                                        emitter.onNext(challenge);
                                        logger.info("post challenge goals on next");
                                    }
                                });
                    }
                },AsyncEmitter.BackpressureMode.BUFFER);

        return challengeObservable;
    }
}
