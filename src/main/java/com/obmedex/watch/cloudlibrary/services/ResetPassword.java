package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Message;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * This class encapsulate the logic associated with a user account. It provides the capacity to reset a user password.
 */
public class ResetPassword extends BaseService {
    /**
     *
     *
     * @param retrofitFactory   an interface to retrieve Kronoz API
     * @param context           the context where the app is running
     */
    public ResetPassword(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     *
     * @param email     the email of the user we want to reset the password. The email is from the account email
     * @return an object that when subscribed will reset a user password.
     */
    public Observable<Message> resetPassword(@NonNull final String email)
    {
        // The email is captured when resetPassword() is called, but the request is only sent when
        // the observable is subscribed, once per subscription.
        Observable<Message> resetPasswordObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                // This uses BASIC authentication, unlike the TOKEN-authenticated services in this
                // package.
                KronozService service = retrofitFactory.getKronozService(AuthenticationType.BASIC);
                Observable<Message> result = service.resetPassword(email);

                // Work and callbacks run on IO threads. An error from the API is forwarded
                // unchanged and ends the stream, so onCompleted is not called after it.
                subscription = result.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                        logger.info("reset password is completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                        logger.info("error while reseting password");
                        logger.error(e.getMessage());
                    }

                    @Override
                    public void onNext(Message message) {
                        emitter.onNext(message);
                        logger.info("reset password on next");
                    }
                });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return resetPasswordObservable;
    }
}
