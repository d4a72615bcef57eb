/*
 * Sends new account details to the Kronoz service with token authentication and passes the
 * AccountDetail that the server returns on to the caller. The call is wrapped in a cold observable
 * with buffered backpressure, so the request is sent only when the observable is subscribed and
 * once for each subscription, on the io scheduler. Completion, each result and any error are
 * forwarded in the order the request emits them, each with a log line.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.AccountDetail;
import com.obmedex.watch.cloudlibrary.entity.AccountInfo;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * This class update the user account detail information but not the password
 */
public class UpdateAccountDetail extends BaseService {
    /**
     *
     *
     * @param retrofitFactory   an interface to retrieve Kronoz API
     * @param context           the context where the app is running
     */
    public UpdateAccountDetail(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     *
     * @param accountInfo the new information
     * @return an object that when subscribed updates a user information
     */
    public Observable<AccountDetail> updateAccountDetail(@NonNull final AccountInfo accountInfo) {
        // The same accountInfo object is read when the request is built at subscribe time, so
        // changes made to it between this call and subscription are what gets sent.
        Observable<AccountDetail> accountDetailObservable = Observable.fromEmitter(new Action1<AsyncEmitter<AccountDetail>>() {
            @Override
            public void call(final AsyncEmitter<AccountDetail> emitter) {
                KronozService service = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                Observable<AccountDetail> result = service.updateAccountDetail(accountInfo);

                // Each subscription replaces the inherited subscription field with this request's
                // subscription.
                subscription = result.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<AccountDetail>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                        logger.info("update account detail is completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error the request emits ends the caller's stream here, and its
                        // message is logged afterwards.
                        emitter.onError(e);
                        logger.info("error while updating account detail");
                        logger.error(e.getMessage());
                    }

                    @Override
                    public void onNext(AccountDetail accountDetail) {
                        emitter.onNext(accountDetail);
                        logger.info("update account detail on next");
                    }
                });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return accountDetailObservable;

    }
}
