/*
 * Requests a fresh token from the Kronoz service with token authentication, saves its token string
 * in the shared TokenStorage singleton and passes the token on to the caller. The work sits in a
 * cold observable, so nothing is sent until it is subscribed, and each subscription sends its own
 * request on the io scheduler. The request's subscription is kept in the inherited subscription
 * field and is also handed to the emitter, so unsubscribing downstream reaches the request.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.Token;
import com.obmedex.watch.cloudlibrary.services.data.TokenStorage;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * This class makes it easy to refresh a token
 */
public class RefreshToken extends BaseService{
    /**
     *
     *
     * @param retrofitFactory   an interface to retrieve Kronoz API
     * @param context           the context where the app is running
     */
    public RefreshToken(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * This method get a new token from the Kronoz API
     *
     * @return an object that when subscribed refresh a token.
     */
    public Observable<Token> refreshToken() {
        Observable<Token> refreshTokenObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Token>>() {
            @Override
            public void call(final AsyncEmitter<Token> emitter) {
                // Uses TOKEN authentication for this request.
                KronozService service = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                Observable<Token> result = service.refreshToken();

                // Each subscription overwrites the inherited subscription field, so with two
                // subscribers at once it refers only to the latest request.
                subscription = result.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Token>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                        logger.info("refresh token is completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                        logger.info("error while refreshing token");
                        logger.error(e.getMessage());
                    }

                    @Override
                    public void onNext(Token token) {
                        // Saving happens before forwarding, so a subscriber reacting in onNext
                        // already finds the new token string in storage.
                        TokenStorage.getInstance().saveToken(token.getTokenString());
                        emitter.onNext(token);
                        logger.info("refresh token on next");
                    }
                });
                // Links the request to the emitter: when the caller unsubscribes, the network
                // subscription is unsubscribed as well.
                emitter.setSubscription(subscription);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);


        return refreshTokenObservable;
    }
}
