/*
 * Sends an account migration code with token authentication and exposes the raw response body as
 * an Observable. The request is made lazily, once for each subscription. The call starts on an io
 * thread, and its next, error and completion events are forwarded to the emitter and logged. The
 * inner subscription goes into the shared field read by cancelRequest and also into the emitter,
 * so either cancelRequest or unsubscribing downstream stops the call.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.AccountMigrationCode;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import okhttp3.ResponseBody;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountMigration extends BaseService {

    public AccountMigration(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    public Observable<ResponseBody> accountMigration(@NonNull final AccountMigrationCode code) {
        Observable<ResponseBody> accountMigrationObservable = Observable.fromEmitter(new Action1<AsyncEmitter<ResponseBody>>() {
            @Override
            public void call(final AsyncEmitter<ResponseBody> emitter) {
                KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                // The code object is read here at subscription time, not when accountMigration was
                // called, so changes made in between are what get sent.
                Observable<ResponseBody> observable = kronozService.accountMigration(code);
                // Each subscription overwrites the shared field. With two overlapping
                // subscriptions, cancelRequest therefore reaches only the second one.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("account migration is completed");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                emitter.onError(throwable);
                                logger.info("error while account migration");
                                logger.error(throwable.getMessage());
                            }

                            @Override
                            public void onNext(ResponseBody message) {
                                emitter.onNext(message);
                                logger.info("account migration on next");
                            }
                        });
                emitter.setSubscription(subscription);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return accountMigrationObservable;
    }
}
