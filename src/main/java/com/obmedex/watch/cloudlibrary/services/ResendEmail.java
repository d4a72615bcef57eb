package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.GenericResult;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * This class encapsulate the logic to resend an email to a user.
 */
public class ResendEmail extends BaseService {
    /**
     *
     *
     * @param retrofitFactory   an interface to retrieve Kronoz API
     * @param context           the context where the app is running
     */
    public ResendEmail(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Resend the email using the account email.
     * @return an object that when subscribed resend an email to the user.
     */
    public Observable<GenericResult> resendEmail()
    {
        // The email is only resent when the returned observable is subscribed, and once per
        // subscription, so subscribing twice sends two emails.
        Observable<GenericResult> resendEmailObservable = Observable.fromEmitter(new Action1<AsyncEmitter<GenericResult>>() {
            @Override
            public void call(final AsyncEmitter<GenericResult> emitter) {
                // No address is passed here; per the method doc the account email is used, and the
                // request is authenticated with TOKEN.
                KronozService service = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                Observable<GenericResult> result = service.resendEmail();

                // The inner subscription is kept in the inherited subscription field and replaced
                // on every new subscription. Results reach the emitter on an IO thread.
                subscription = result.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<GenericResult>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                        logger.info("resend email is completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                        logger.info("error while resending email");
                        logger.error(e.getMessage());
                    }

                    @Override
                    public void onNext(GenericResult emailResendResult) {
                        emitter.onNext(emailResendResult);
                        logger.info("resend email on next");
                    }
                });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return resendEmailObservable;
    }
}
