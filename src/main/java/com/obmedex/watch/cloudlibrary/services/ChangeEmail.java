/*
 * Submits a new email address with token authentication and relays the server's Message through an
 * Observable. Each subscription to the result builds a fresh request, runs it on an io thread, and
 * forwards its events to the emitter, logging each one. The inner subscription is stored in the
 * shared field, so cancelRequest on this object stops the latest call, and a later subscription
 * replaces the one an earlier cancelRequest would have reached.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Message;
import com.obmedex.watch.cloudlibrary.entity.NewEmail;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangeEmail extends BaseService {

    public ChangeEmail(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    public Observable<Message> changeEmail(@NonNull final NewEmail newEmail) {
        Observable<Message> changeEmailObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                // The request is created here, when the Observable is subscribed, so newEmail is
                // read at that moment rather than when changeEmail was called.
                Observable<Message> observable = kronozService.changeEmail(newEmail);

                // Both the work and the delivery happen on io threads, so subscribers receive the
                // Message off their own thread.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<Message>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("change email is completed");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The throwable reaches the subscriber before logging; getMessage
                                // can be null for exceptions built without one.
                                emitter.onError(throwable);
                                logger.info("error while changing email");
                                logger.error(throwable.getMessage());
                            }

                            @Override
                            public void onNext(Message message) {
                                emitter.onNext(message);
                                logger.info("change email on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return changeEmailObservable;
    }
}
