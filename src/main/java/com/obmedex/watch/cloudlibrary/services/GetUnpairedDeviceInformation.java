/*
 * Looks up information for one device by its id and exposes the result as a deferred Observable of
 * DeviceInfo. On subscription the fromEmitter callback obtains the TOKEN service from the
 * inherited retrofitFactory and requests the device. Each DeviceInfo, the completion or the error
 * is then forwarded to the caller's emitter. Unlike the other services here, items and completion
 * are logged before they are forwarded, while errors are forwarded first.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.DeviceInfo;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetUnpairedDeviceInformation extends BaseService {

    public GetUnpairedDeviceInformation(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * The deviceId is captured and passed on unchanged when a subscriber arrives. No empty or
     * format check is made here.
     */
    public Observable<DeviceInfo> getUnpairedDeviceInformation(@NonNull final String deviceId) {
        Observable<DeviceInfo> getUnpairedDeviceObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<DeviceInfo>>() {
                    @Override
                    public void call(final AsyncEmitter<DeviceInfo> emitter) {
                        KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                        Observable<DeviceInfo> observable = kronozService
                                .getUnpairedDeviceInformation(deviceId);

                        // Each observeOn hands events to an io worker, so the subscriber below
                        // runs on the worker picked by the last one. The assignment replaces
                        // whatever the inherited subscription field held.
                        subscription = observable
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<DeviceInfo>() {
                                    @Override
                                    public void onCompleted() {
                                        // The log line is written before the caller is notified of
                                        // completion.
                                        logger.info("get unpaired device info is completed");
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The error reaches the caller before anything is logged.
                                        // Only the message text is logged.
                                        emitter.onError(e);
                                        logger.info("get unpaired device info error");
                                        logger.error(e.getMessage());

                                    }

                                    @Override
                                    public void onNext(DeviceInfo deviceInfo) {
                                        // The item is logged before it is forwarded, the same
                                        // order as onCompleted above.
                                        logger.info("get unpaired device info on next");
                                        emitter.onNext(deviceInfo);
                                    }
                                });
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);

        return getUnpairedDeviceObservable;
    }
}
