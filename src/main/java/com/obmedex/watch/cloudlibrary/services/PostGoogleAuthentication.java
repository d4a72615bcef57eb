/*
 * Sends a third-party token through KronozService.postGoogleAuthentication with basic
 * authentication and exposes the replies as an Observable of ThirdPartyAuthenticationResult. Work
 * begins only when the returned Observable is subscribed. At that point the emitter callback
 * builds the request and runs it on the io scheduler. It then stores each result's token in the
 * TokenStorage singleton before forwarding the result. The inner Subscription is written to the
 * inherited subscription field and registered with the emitter, so cancelling the outer Observable
 * also cancels the request.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.ThirdPartyAuthenticationResult;
import com.obmedex.watch.cloudlibrary.entity.ThirdPartyToken;
import com.obmedex.watch.cloudlibrary.services.data.TokenStorage;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds no state itself; the factory, logger and subscription field it works with come from
 * BaseService.
 */
public class PostGoogleAuthentication extends BaseService {

    /**
     * Arguments are passed unchanged to BaseService, which owns the factory the request is built
     * from.
     */
    public PostGoogleAuthentication(@NonNull IRetrofitFactory retrofitFactory, @NonNull Context context) {
        super(retrofitFactory, context);
    }

    /**
     * No request is made here; MythirdPartyToken is only captured, so each subscriber to the
     * returned Observable causes a separate post of the same token.
     */
    public Observable<ThirdPartyAuthenticationResult> postGoogleAuthentication(@NonNull final ThirdPartyToken MythirdPartyToken) {
        // The callback runs per subscriber, and BUFFER mode holds results until the subscriber
        // requests them, so a slow consumer loses none.
        Observable<ThirdPartyAuthenticationResult> googleObservable = Observable.fromEmitter(new Action1<AsyncEmitter<ThirdPartyAuthenticationResult>>() {
                                                                                                  @Override
                                                                                                  public void call(
                                                                                                          final AsyncEmitter<ThirdPartyAuthenticationResult> emitter
                                                                                                  ) {
                                                                                                      // Basic authentication is selected, the same choice
                                                                                                      // the other sign-in services here make, while the
                                                                                                      // data uploads in this package use TOKEN.
                                                                                                      KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.BASIC);
                                                                                                      Observable<ThirdPartyAuthenticationResult> observable = kronozService.postGoogleAuthentication(MythirdPartyToken);
                                                                                                      // Subscribing, unsubscribing and delivery all run on
                                                                                                      // the io scheduler, so the callbacks below never run
                                                                                                      // on the thread that subscribed to the returned
                                                                                                      // Observable.
                                                                                                      Subscription innerSubscription = observable.subscribeOn(Schedulers.io())
                                                                                                              .unsubscribeOn(Schedulers.io())
                                                                                                              .observeOn(Schedulers.io())
                                                                                                              .observeOn(Schedulers.io())
                                                                                                              .subscribe(new Subscriber<ThirdPartyAuthenticationResult>() {
                                                                                                                  @Override
                                                                                                                  public void onCompleted() {
                                                                                                                      logger.info("post google authentication is completed");
                                                                                                                      // Completion is passed on after any results,
                                                                                                                      // unchanged.
                                                                                                                      emitter.onCompleted();
                                                                                                                  }

                                                                                                                  @Override
                                                                                                                  public void onError(Throwable e) {
                                                                                                                      // The error is forwarded first and logged
                                                                                                                      // afterwards; no token is stored, so whatever
                                                                                                                      // TokenStorage already held remains.
                                                                                                                      emitter.onError(e);
                                                                                                                      logger.info("post google authentication error");
                                                                                                                      logger.error(e.getMessage());
                                                                                                                  }

                                                                                                                  @Override
                                                                                                                  public void onNext(ThirdPartyAuthenticationResult result) {
                                                                                                                      logger.info("post google authentication on next");
                                                                                                                      // Persisting the token before calling onNext means
                                                                                                                      // downstream code can rely on TokenStorage already
                                                                                                                      // holding it when the result arrives.
                                                                                                                      TokenStorage.getInstance().saveToken(result.getToken());
                                                                                                                      emitter.onNext(result);
                                                                                                                  }
                                                                                                              });
                                                                                                      // The field keeps only the most recent request, so a
                                                                                                      // second subscription replaces the reference to the
                                                                                                      // first.
                                                                                                      subscription = innerSubscription;
                                                                                                      // Once the request is registered with the emitter,
                                                                                                      // unsubscribing the returned Observable unsubscribes
                                                                                                      // the inner request, with that work done on an io
                                                                                                      // thread.
                                                                                                      emitter.setSubscription(innerSubscription);
                                                                                                  }
                                                                                              }
                , AsyncEmitter.BackpressureMode.BUFFER);
        return googleObservable;
    }

}
