/*
 * Fetches device information for one watch model name and returns it as an Observable of
 * DeviceInfo. getPairedModelInformation captures the model string and, inside
 * Observable.fromEmitter, sends it through a token-authenticated KronozService only when a
 * subscriber arrives, once per subscriber. The DeviceInfo value, completion and errors are relayed
 * to the emitter with a log line each. The inner Subscription is kept in the subscription field
 * from BaseService and is replaced on every new subscription.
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

public class GetPairedModelInformation extends BaseService {
    public GetPairedModelInformation(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Get paired model information
     *
     * @param model The watch model name.
     * @return The device information
     */
    public Observable<DeviceInfo> getPairedModelInformation(@NonNull final String model) {
        Observable<DeviceInfo> getModelObservable = Observable.fromEmitter(new Action1<AsyncEmitter<DeviceInfo>>() {
            @Override
            public void call(final AsyncEmitter<DeviceInfo> emitter) {
                final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                // The model name is passed through unchanged. @NonNull is only an annotation, so a
                // null value still reaches the service call.
                final Observable<DeviceInfo> observable = kronozService.getPairedModelInformation(model);

                // The request starts on an io thread, and the callbacks below also run on io
                // threads.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<DeviceInfo>() {
                            @Override
                            public void onCompleted() {
                                logger.info("get paired model info is completed");
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable error) {
                                emitter.onError(error);
                                logger.info("get paired model info error");
                                logger.error(error.getMessage());
                            }

                            @Override
                            public void onNext(DeviceInfo deviceInfo) {
                                // Each event is logged before it is forwarded, except errors,
                                // which are forwarded first.
                                logger.info("get paired model info on next");
                                emitter.onNext(deviceInfo);
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return getModelObservable;
    }
}
