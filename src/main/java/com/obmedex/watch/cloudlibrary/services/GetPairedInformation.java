/*
 * Retrieves the details of paired devices from the server as an Observable of a DeviceDetails
 * list, with no request parameters. getPairedInformation wraps the token-authenticated
 * KronozService call in Observable.fromEmitter, so the request runs once per subscriber and only
 * after subscription. The list arrives as one value, and the inner subscriber forwards it, the
 * completion and any error to the emitter, logging each event. The inner Subscription overwrites
 * the inherited subscription field.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.DeviceDetails;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetPairedInformation extends BaseService {
    public GetPairedInformation(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Gets paired information.
     *
     * @return the paired device details
     */
    public Observable<List<DeviceDetails>> getPairedInformation() {
        // BUFFER queues lists emitted before the downstream asks for them.
        Observable<List<DeviceDetails>> postPairingObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<DeviceDetails>>>() {
            @Override
            public void call(final AsyncEmitter<List<DeviceDetails>> emitter) {
                final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                final Observable<List<DeviceDetails>> observable = kronozService.getPairedInformation();

                // Every scheduler call here uses io, so the relay callbacks below run on io
                // threads, not on the caller's thread.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<List<DeviceDetails>>() {
                            @Override
                            public void onCompleted() {
                                // Completion is logged before it is forwarded, whereas errors are
                                // forwarded before they are logged.
                                logger.info("get paired info is completed");
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable error) {
                                emitter.onError(error);
                                logger.info("get paired info error");
                                logger.error(error.getMessage());
                            }

                            @Override
                            public void onNext(List<DeviceDetails> deviceDetailses) {
                                logger.info("get paired info on next");
                                emitter.onNext(deviceDetailses);
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return postPairingObservable;
    }
}
