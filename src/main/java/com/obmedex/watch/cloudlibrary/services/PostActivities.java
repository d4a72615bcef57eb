/*
 * Uploads tracking activities. postActivities returns a cold Observable that, on each
 * subscription, sends the given ActivityPost through a token-authenticated client on the io
 * scheduler. It passes the server's ActivityPost, its completion or its error straight to the
 * caller. The inner request's Subscription is written to the inherited subscription field, which
 * therefore refers only to the latest upload.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.ActivityPost;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * PostActivities class is a service class which is responsible for posting activities to cloud
 * It must be used on the already logged in user
 *
 */
public class PostActivities extends BaseService
{
    public PostActivities(IRetrofitFactory retrofitFactory, Context context)
    {
        super(retrofitFactory, context);
    }

    /**
     * postActivities
     * posts activities to cloud
     *
     * @param activityPost ActivityPost to be posted
     * @return [Observable<ActivityPost>]
     */
    public Observable<ActivityPost> postActivities(final ActivityPost activityPost)
    {
        // Nothing is sent until the returned Observable is subscribed. Every subscription posts
        // the same captured activityPost again, so subscribing twice uploads it twice.
        final Observable<ActivityPost> postActivityObservable =
                Observable.fromEmitter(new Action1<AsyncEmitter<ActivityPost>>()
                {
                    @Override
                    public void call(final AsyncEmitter<ActivityPost> postActivityAsyncEmitter)
                    {
                        // TOKEN selects the authenticated client, unlike the NONE client Login
                        // uses to obtain the token.
                        final KronozService kronozService =
                                retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                        final Observable<ActivityPost> observable =
                                kronozService.postActivities(activityPost);

                        // The request is subscribed on io and its results are delivered on io, so
                        // the emitter callbacks run on a background thread. Callers that touch the
                        // UI must observe on their own scheduler.
                        subscription = observable.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<ActivityPost>()
                                {
                                    @Override
                                    public void onCompleted()
                                    {
                                        // Unlike the challenge services, this logs before
                                        // completing the emitter.
                                        logger.info("post activities is completed");
                                        postActivityAsyncEmitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable error)
                                    {
                                        // Forwarded first and then logged; no retry is made here.
                                        postActivityAsyncEmitter.onError(error);
                                        logger.info("post activities error");
                                        logger.error(error.getMessage());
                                    }

                                    @Override
                                    public void onNext(ActivityPost activities)
                                    {
                                        // The server's response is passed on unchanged and is not
                                        // logged.
                                        postActivityAsyncEmitter.onNext(activities);
                                    }
                                });
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);

        return postActivityObservable;
    }
}
