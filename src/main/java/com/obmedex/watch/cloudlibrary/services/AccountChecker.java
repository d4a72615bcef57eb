/*
 * Asks the backend whether an account exists for an email and relays the reply through an
 * Observable. Nothing runs until the returned Observable is subscribed. Each subscription then
 * gets a service from the factory, starts the call on an io thread, and forwards every next, error
 * and completion event to the emitter while logging it. The inner subscription is stored both in
 * the shared field used by cancelRequest and in the emitter, so either path stops the call.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.MessageWithCode;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountChecker extends BaseService {

    public AccountChecker(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    public Observable<MessageWithCode> checkIfAccountExists(@NonNull final String email) {
        Observable<MessageWithCode> observable = Observable.fromEmitter(new Action1<AsyncEmitter<MessageWithCode>>() {
            @Override
            public void call(final AsyncEmitter<MessageWithCode> emitter) {
                // Uses BASIC authentication, unlike the TOKEN type used by the other requests in
                // this package.
                KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.BASIC);
                Observable<MessageWithCode> observable = kronozService.checkIfEmailExists(email);
                // Subscription, unsubscription and delivery all run on io threads, so subscribers
                // get the reply off the caller's thread and need to switch threads for UI work.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<MessageWithCode>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("checking account exists is completed");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                emitter.onError(throwable);
                                logger.info("error while checking account exists");
                                logger.error(throwable.getMessage());
                            }

                            @Override
                            public void onNext(MessageWithCode message) {
                                emitter.onNext(message);
                                logger.info("checking account exists on next");
                            }
                        });
                // Ties the inner call to the emitter, so unsubscribing from the returned
                // Observable also cancels the request.
                emitter.setSubscription(subscription);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return observable;
    }
}
