/*
 * Fetches the banners for a product name from the server as an Observable, using a
 * token-authenticated KronozService. getBanner defers the request with Observable.fromEmitter. The
 * product name is captured when getBanner is called, but the network call starts only when a
 * subscriber arrives, and runs once per subscriber. Results, completion and errors are passed
 * straight through to that subscriber and logged, and the running request is stored in the
 * subscription field from BaseService.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Banner;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetBanner extends BaseService {
    public GetBanner(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Gets banner.
     *
     * @param productName the product name
     * @return the banner
     */
    public Observable<List<Banner>> getBanner(@NonNull final String productName) {
        Observable<List<Banner>> bannerObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<Banner>>>() {
            @Override
            public void call(final AsyncEmitter<List<Banner>> emitter) {
                final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                // The whole banner list arrives as one List value rather than as separate Banner
                // items.
                final Observable<List<Banner>> observable = kronozService.getBanner(productName);

                // Subscribing, unsubscribing and delivery all run on the io scheduler, so emitter
                // callbacks reach the caller on an io thread unless the caller adds its own
                // observeOn.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<List<Banner>>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("retrieving banner is completed");
                            }

                            @Override
                            public void onError(Throwable error) {
                                emitter.onError(error);
                                logger.info("error while retrieving banners");
                                logger.error(error.getMessage());
                            }

                            @Override
                            public void onNext(List<Banner> banners) {
                                emitter.onNext(banners);
                                logger.info("get banner on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return bannerObservable;
    }
}
