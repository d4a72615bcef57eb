/*
 * Looks up the latest firmware information for a product SKU and returns it as an Observable of
 * Firmwares. getLatestFirmware defers KronozService.getLatestFirmwareInformation inside
 * Observable.fromEmitter. The SKU is therefore sent only when a subscriber arrives, and again for
 * each new subscriber. Values, completion and errors from the inner request are forwarded to the
 * emitter and logged, and the inner Subscription is kept in the inherited subscription field.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Firmwares;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetLatestFirmware extends BaseService {

    public GetLatestFirmware(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Gets the latest firmware information.
     *
     * @param sku The product name
     * @return The matched latest firmware information.
     */
    public Observable<Firmwares> getLatestFirmware(@NonNull final String sku) {
        // With BUFFER, a Firmwares value emitted before the downstream requests it is queued
        // rather than dropped.
        Observable<Firmwares> firmwareObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Firmwares>>() {
            @Override
            public void call(final AsyncEmitter<Firmwares> emitter) {
                final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                // The sku is passed as given. The @NonNull annotation documents the expectation
                // but does not check it at run time.
                final Observable<Firmwares> observable = kronozService.getLatestFirmwareInformation(sku);

                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<Firmwares>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("retrieving firmware info is completed");
                            }

                            @Override
                            public void onError(Throwable error) {
                                // The error is forwarded first and its message logged afterwards.
                                // getMessage can return null.
                                emitter.onError(error);
                                logger.info("error while retrieving firmware info");
                                logger.error(error.getMessage());
                            }

                            @Override
                            public void onNext(Firmwares firmware) {
                                emitter.onNext(firmware);
                                logger.info("get firmware on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return firmwareObservable;
    }
}
