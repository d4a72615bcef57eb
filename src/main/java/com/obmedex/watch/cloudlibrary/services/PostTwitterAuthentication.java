/*
 * Posts a TwitterToken through KronozService.postTwitterAuthentication with basic authentication
 * and returns an Observable of ThirdPartyAuthenticationResult. Nothing is sent until the returned
 * Observable is subscribed, and each subscription makes its own request on the io scheduler. Every
 * result's token is saved in the TokenStorage singleton before the result is forwarded. The inner
 * Subscription is kept in the inherited subscription field and handed to the emitter, linking
 * unsubscription of the returned Observable to the request.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.ThirdPartyAuthenticationResult;
import com.obmedex.watch.cloudlibrary.entity.TwitterToken;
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
 * Has no fields of its own; it works through the retrofitFactory, logger and subscription field
 * inherited from BaseService.
 */
public class PostTwitterAuthentication extends BaseService {

    /**
     * Both arguments go straight to BaseService, which supplies the factory used when a subscriber
     * arrives.
     */
    public PostTwitterAuthentication(@NonNull IRetrofitFactory retrofitFactory, @NonNull Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Takes a TwitterToken rather than the ThirdPartyToken the other sign-in services accept, yet
     * emits the same result type. The token is captured here and posted once per subscription.
     */
    public Observable<ThirdPartyAuthenticationResult> postTwitterAuthentication(@NonNull final TwitterToken twitterAuthentication) {
        // fromEmitter defers the work below to subscribe time, and BUFFER mode holds results the
        // subscriber has not requested yet.
        Observable<ThirdPartyAuthenticationResult> twitterObservable = Observable.fromEmitter(new Action1<AsyncEmitter<ThirdPartyAuthenticationResult>>() {
                                                                                                  @Override
                                                                                                  public void call(
                                                                                                          final AsyncEmitter<ThirdPartyAuthenticationResult> emitter
                                                                                                  ) {
                                                                                                      // Basic authentication is requested, as in the other
                                                                                                      // sign-in services here, while the data uploads use
                                                                                                      // TOKEN.
                                                                                                      KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.BASIC);
                                                                                                      // The same twitterAuthentication instance is sent on
                                                                                                      // every subscription.
                                                                                                      Observable<ThirdPartyAuthenticationResult> observable = kronozService.postTwitterAuthentication(twitterAuthentication);
                                                                                                      // The request starts, unsubscribes and delivers on
                                                                                                      // io threads, so the callbacks below run away from
                                                                                                      // the subscribing thread.
                                                                                                      final Subscription callSubscription = observable.subscribeOn(Schedulers.io())
                                                                                                              .unsubscribeOn(Schedulers.io())
                                                                                                              .observeOn(Schedulers.io())
                                                                                                              .observeOn(Schedulers.io())
                                                                                                              .subscribe(new Subscriber<ThirdPartyAuthenticationResult>() {
                                                                                                                  @Override
                                                                                                                  public void onCompleted() {
                                                                                                                      logger.info("post twitter authentication is completed");
                                                                                                                      // Completion follows any results, so every saved
                                                                                                                      // token is already in TokenStorage when the stream
                                                                                                                      // ends.
                                                                                                                      emitter.onCompleted();
                                                                                                                  }

                                                                                                                  @Override
                                                                                                                  public void onError(Throwable e) {
                                                                                                                      // The error reaches the subscriber first and is
                                                                                                                      // logged after; TokenStorage is not touched, so an
                                                                                                                      // earlier token survives a failed sign-in.
                                                                                                                      emitter.onError(e);
                                                                                                                      logger.info("post twitter authentication error");
                                                                                                                      logger.error(e.getMessage());
                                                                                                                  }

                                                                                                                  @Override
                                                                                                                  public void onNext(ThirdPartyAuthenticationResult result) {
                                                                                                                      logger.info("post twitter authentication on next");
                                                                                                                      // Saving before emitting means a subscriber reacting
                                                                                                                      // to onNext can already read this token from
                                                                                                                      // TokenStorage.
                                                                                                                      TokenStorage.getInstance().saveToken(result.getToken());
                                                                                                                      emitter.onNext(result);
                                                                                                                  }
                                                                                                              });
                                                                                                      // The field keeps only the most recent request, so a
                                                                                                      // second subscription replaces the first one's
                                                                                                      // reference.
                                                                                                      subscription = callSubscription;
                                                                                                      // Once the request is registered with the emitter,
                                                                                                      // unsubscribing the returned Observable also
                                                                                                      // unsubscribes the sign-in call.
                                                                                                      emitter.setSubscription(callSubscription);
                                                                                                  }
                                                                                              }
                , AsyncEmitter.BackpressureMode.BUFFER);
        return twitterObservable;
    }

}
