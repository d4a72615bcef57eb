/*
 * Creates a user account on the Kronoz service and stores the token that the server returns. On
 * subscription it builds an AccountDetail from the caller's email and names plus the device's
 * default locale and time zone, wraps it together with the password in an Account, and posts it
 * using basic authentication. Each token from the server goes through TokenStorage.storeToken, and
 * what that emits is what the caller receives, so a token reaches the caller only after storage
 * has handled it. A failure in either the request or the storing ends the stream with onError.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.Account;
import com.obmedex.watch.cloudlibrary.entity.AccountDetail;
import com.obmedex.watch.cloudlibrary.entity.AccountSimple;
import com.obmedex.watch.cloudlibrary.entity.Role;
import com.obmedex.watch.cloudlibrary.entity.Token;
import com.obmedex.watch.cloudlibrary.services.data.TokenStorage;
import com.obmedex.watch.cloudlibrary.services.helper.Utilities;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.util.Locale;
import java.util.TimeZone;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * This class encapsulate the logic associated with a user account. It provides the capacity to create a new account
 */
public class UserRegistration extends BaseService{
    /**
     *
     *
     * @param retrofitFactory   an interface to retrieve Kronoz API
     * @param context           the context where the app is running
     */
    public UserRegistration(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     *
     * @param userInfo the information needed to create a new account
     * @return an object that when subscribed will create a new user account
     */
    public Observable<Token> register(final AccountSimple userInfo)
    {
        Observable<Token> registrationObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Token>>() {
            @Override
            public void call(final AsyncEmitter<Token> registerEmitter) {

                // Locale and time zone are read when the observable is subscribed, not when
                // register is called; the time zone id is a name such as "Europe/Paris".
                Locale locale = Locale.getDefault();
                String localInString = Utilities.getLanguageLocale(locale);
                String timeZone = TimeZone.getDefault().getID();

                // New accounts always get Role.USER; no role is taken from userInfo.
                AccountDetail accountDetail = new AccountDetail(userInfo.getEmail(), localInString, timeZone, userInfo.getFirstName(), userInfo.getLastName(), Role.USER);
                Account account = new Account(userInfo.getPassword(), true, accountDetail);

                // Uses BASIC authentication here, where the other services in this package use
                // TOKEN.
                KronozService service = retrofitFactory.getKronozService(AuthenticationType.BASIC);

                // This local is the server request and shadows the outer registrationObservable
                // that register returns.
                Observable<Token> registrationObservable = service.createAccount(account);
                // concatMap subscribes to each storeToken observable in turn, so if several tokens
                // arrived they would be stored one after another, in the order they arrived.
                subscription = registrationObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).observeOn(Schedulers.io()).concatMap(new Func1<Token, Observable<Token>>() {
                    @Override
                    public Observable<Token> call(Token token) {
                        TokenStorage tokenStorage = TokenStorage.getInstance();
                        // The shared singleton gets this service's context before storeToken is
                        // called on it.
                        tokenStorage.setContext(context);

                        Observable<Token> tokenObservable = tokenStorage.storeToken(token);
                        return tokenObservable;
                    }
                }).subscribe(new Subscriber<Token>() {
                    @Override
                    public void onCompleted() {
                        logger.info("user registration completed");
                        registerEmitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        registerEmitter.onError(e);
                        logger.info("user registration error");
                        logger.error(e.getMessage());
                    }

                    @Override
                    public void onNext(Token token) {
                        logger.info("user registration on next");
                        registerEmitter.onNext(token);
                    }
                });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        // Returned without being subscribed; each subscription repeats the whole registration
        // request and token storage.
        return registrationObservable;
    }
}
