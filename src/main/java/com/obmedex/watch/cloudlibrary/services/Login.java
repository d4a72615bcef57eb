/*
 * Logs a user in. userLogin returns a cold Observable that, on each subscription, sends the email
 * and password through a client without token authentication and passes the received Token to the
 * shared TokenStorage singleton. It then emits whatever the storage step returns. That token is
 * also kept in userToken. The inner request's Subscription is written both to the inherited
 * subscription field and to the emitter, so unsubscribing from the returned Observable cancels the
 * request.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Token;
import com.obmedex.watch.cloudlibrary.entity.User;
import com.obmedex.watch.cloudlibrary.services.data.TokenStorage;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Login class is responsible for the user authentication in the cloud.
 * It must be started before some other operations which should be on behalf of the user
 *
 */
public class Login extends BaseService
{
    /**
     * Null until a login emits a token, and overwritten by each later successful login.
     */
    private Token userToken;

    public Login(IRetrofitFactory retrofitFactory, Context context)
    {
        super(retrofitFactory, context);
    }

    /**
     * userLogin
     * logins user into cloud. returns [Token] which contains token data
     *
     * @param email    [String], user email
     * @param password [String], user password
     * @return [Observable<Token>]
     */
    public Observable<Token> userLogin(@NonNull final String email, @NonNull final String password)
    {
        // fromEmitter defers all work to subscription time: building the Observable sends nothing,
        // and each subscriber starts its own login request. BUFFER keeps emissions the subscriber
        // has not yet requested instead of dropping them.
        final Observable<Token> loginObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Token>>()
        {
            @Override
            public void call(final AsyncEmitter<Token> loginEmitter)
            {
                final User user = new User(email, password);
                // NONE is chosen because the user has no token at this point; this request is what
                // produces one.
                final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.NONE);
                final Observable<Token> observable = kronozService.authorizeUser(user);
                //start authorization request and store the received token
                final Subscription loginSubscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<Token, Observable<Token>>()
                        {
                            // concatMap waits for the Observable from storeToken and passes on
                            // what it emits, so downstream sees a token only after the storage
                            // step produced it. An error from storage reaches onError just as a
                            // network error does.
                            @Override
                            public Observable<Token> call(Token token)
                            {
                                final TokenStorage tokenStorage = TokenStorage.getInstance();
                                // The context is set on the shared singleton before storeToken is
                                // called.
                                tokenStorage.setContext(context);
                                final Observable<Token> tokenObservable = tokenStorage.storeToken(token);
                                return tokenObservable;
                            }
                        })
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<Token>()
                        {
                            @Override
                            public void onCompleted()
                            {
                                logger.info("user authentication is completed");
                                logger.printThreadInfo(Thread.currentThread().getName());
                                loginEmitter.onCompleted();
                            }

                            @Override
                            public void onError(final Throwable error)
                            {
                                // The error is forwarded first and then logged; nothing here
                                // retries the request.
                                loginEmitter.onError(error);
                                logger.info("user authentication error");
                                logger.error(error.getMessage());
                            }

                            @Override
                            public void onNext(Token token)
                            {
                                logger.info("user authentication is done. token is saved");
                                // The field is set before the token is emitted, so userToken
                                // already holds it while the caller's onNext runs.
                                userToken = token;
                                loginEmitter.onNext(userToken);
                            }
                        });
                // The inherited field is replaced on every subscription, so it refers to the most
                // recent login only.
                subscription = loginSubscription;
                // unsubscribing from the returned Observable also ends this request
                loginEmitter.setSubscription(loginSubscription);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return loginObservable;
    }
}
