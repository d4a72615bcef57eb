package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.IpLocation;
import com.obmedex.watch.cloudlibrary.services.helper.PlaceInfoHelper;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Asks ip-api where the phone's public address is.
 */
public class IpServiceOperator extends BaseService {

    public IpServiceOperator(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Emits whether the address is in China, as PlaceInfoHelper.checkIfIpIsInChina decides.
     */
    public Observable<Boolean> checkIfItIsInChina() {
        Observable<Boolean> observable = Observable.fromEmitter(new Action1<AsyncEmitter<Boolean>>() {
            @Override
            public void call(final AsyncEmitter<Boolean> emitter) {
                IpService ipService = retrofitFactory.getIpService();
                Observable<IpLocation> observable = ipService.getIpLocation();
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<IpLocation, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(IpLocation ipLocation) {
                                return PlaceInfoHelper.checkIfIpIsInChina(ipLocation);
                            }
                        })
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("ip location check is completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                                logger.info("error while checking ip location");
                                logger.error(e.getMessage());
                            }

                            @Override
                            public void onNext(Boolean isInChina) {
                                emitter.onNext(isInChina);
                                logger.info("ip location check on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return observable;
    }
}
