/*
 * Posts a third-party token through KronozService.postFacebookAuthentication and returns the
 * outcome as an Observable of ThirdPartyAuthenticationResult. The Observable comes from
 * fromEmitter, so no request is sent until something subscribes, and each subscription sends its
 * own request. The request uses basic authentication. The token in every result is written to the
 * TokenStorage singleton before that result reaches the subscriber. The inner Subscription is kept
 * in the inherited subscription field and also handed to the emitter, which ties unsubscription of
 * the returned Observable to the network call.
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
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Declares no fields of its own; retrofitFactory, logger and subscription are all inherited from
 * BaseService and used inside the emitter callback.
 */
public class PostFacebookAuthentication extends BaseService {

    /**
     * Both arguments go straight to BaseService, which makes retrofitFactory available when the
     * request is built at subscribe time.
     */
    public PostFacebookAuthentication(@NonNull IRetrofitFactory retrofitFactory, @NonNull Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Returns at once without touching the network; MythirdPartyToken is captured by the callback
     * and used only when a subscriber arrives, so subscribing twice sends two requests and saves a
     * token twice.
     */
    public Observable<ThirdPartyAuthenticationResult> postFacebookAuthentication(@NonNull final ThirdPartyToken MythirdPartyToken) {
        // fromEmitter runs this callback once per subscriber, and BUFFER mode queues any results
        // the subscriber has not yet requested instead of dropping them.
        Observable<ThirdPartyAuthenticationResult> facebookObservable = Observable.fromEmitter(new Action1<AsyncEmitter<ThirdPartyAuthenticationResult>>() {
                                                                                                   @Override
                                                                                                   public void call(
                                                                                                           final AsyncEmitter<ThirdPartyAuthenticationResult> emitter
                                                                                                   ) {
                                                                                                       // The service is obtained from the factory at
                                                                                                       // subscribe time, on every subscription, rather than
                                                                                                       // once when this object is constructed.
                                                                                                       KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.BASIC);
                                                                                                       Observable<ThirdPartyAuthenticationResult> observable = kronozService.postFacebookAuthentication(MythirdPartyToken);
                                                                                                       // subscribeOn starts the request on an io thread,
                                                                                                       // unsubscribeOn keeps cancellation work on io as
                                                                                                       // well, and observeOn delivers the callbacks below
                                                                                                       // on an io thread; the field is overwritten by each
                                                                                                       // subscription, so it refers only to the latest
                                                                                                       // request.
                                                                                                       subscription = observable.subscribeOn(Schedulers.io())
                                                                                                               .unsubscribeOn(Schedulers.io())
                                                                                                               .observeOn(Schedulers.io())
                                                                                                               .observeOn(Schedulers.io())
                                                                                                               .subscribe(new Subscriber<ThirdPartyAuthenticationResult>() {
                                                                                                                   @Override
                                                                                                                   public void onCompleted() {
                                                                                                                       logger.info("post facebook authentication is completed");
                                                                                                                       // Completion is forwarded after any results, so a
                                                                                                                       // subscriber has already seen each saved result when
                                                                                                                       // the stream ends.
                                                                                                                       emitter.onCompleted();
                                                                                                                   }

                                                                                                                   @Override
                                                                                                                   public void onError(Throwable e) {
                                                                                                                       // The subscriber is told about the failure before it
                                                                                                                       // is logged; nothing is written to TokenStorage on
                                                                                                                       // this path, so any previously saved token stays as
                                                                                                                       // it was.
                                                                                                                       emitter.onError(e);
                                                                                                                       logger.info("post facebook authentication error");
                                                                                                                       logger.error(e.getMessage());
                                                                                                                   }

                                                                                                                   @Override
                                                                                                                   public void onNext(ThirdPartyAuthenticationResult result) {
                                                                                                                       logger.info("post facebook authentication on next");
                                                                                                                       // The token is saved before the result is emitted,
                                                                                                                       // so code reacting to onNext can already read the
                                                                                                                       // new token from TokenStorage.
                                                                                                                       TokenStorage.getInstance().saveToken(result.getToken());
                                                                                                                       emitter.onNext(result);
                                                                                                                   }
                                                                                                               });
                                                                                                       // Registering the request with the emitter means
                                                                                                       // unsubscribing the returned Observable also
                                                                                                       // unsubscribes the network call.
                                                                                                       emitter.setSubscription(subscription);
                                                                                                   }
                                                                                               }
                , AsyncEmitter.BackpressureMode.BUFFER);
        return facebookObservable;
    }
}
