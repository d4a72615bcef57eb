/*
 * Submits a new password with token authentication and passes the server's Message on through an
 * Observable. Nothing is sent until the result is subscribed, and every subscription sends its own
 * request. Events from the call, which runs on an io thread, are forwarded one for one to the
 * emitter and logged. The stored inner subscription lets cancelRequest stop the most recent call.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Message;
import com.obmedex.watch.cloudlibrary.entity.Password;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangePassword extends BaseService {

    public ChangePassword(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    public Observable<Message> changePassword(@NonNull final Password newPassword) {
        Observable<Message> changePasswordObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                // newPassword is read only now, at subscription time, so the value sent is
                // whatever it holds then.
                Observable<Message> observable = kronozService.changePassword(newPassword);

                // Overwrites the shared field, so after two subscriptions only the second can be
                // cancelled through cancelRequest.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<Message>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("change password is completed");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Errors end the emitted stream; no retry happens here, so
                                // retrying is up to the subscriber.
                                emitter.onError(throwable);
                                logger.info("error while changing password");
                                logger.error(throwable.getMessage());
                            }

                            @Override
                            public void onNext(Message message) {
                                emitter.onNext(message);
                                logger.info("change password on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return changePasswordObservable;
    }
}
