/*
 * Sends a ProductInfo through KronozService.postPairingInformation with token authentication. It
 * returns an Observable that emits the ProductInfo objects the service sends back. Nothing happens
 * until a subscriber arrives. Each subscription then fetches the service from the factory, starts
 * the request on the io scheduler and relays results, completion and errors as they come. The
 * inner Subscription is written to the inherited subscription field, which each new subscription
 * overwrites.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.ProductInfo;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Has no fields of its own; the factory, logger and subscription field it uses are inherited from
 * BaseService.
 */
public class PostPairingInformation extends BaseService {

    /**
     * Both arguments are handed to BaseService, which provides retrofitFactory to the emitter
     * callback.
     */
    public PostPairingInformation(@NonNull IRetrofitFactory retrofitFactory, @NonNull Context context) {
        super(retrofitFactory, context);
    }

    /**
     * productInfo is captured for later use, so the post happens once per subscription to the
     * returned Observable, not when this method is called.
     */
    public Observable<ProductInfo> postPairingInformation(@NonNull final ProductInfo productInfo) {
        // The callback runs when a subscriber arrives, and BUFFER mode queues replies the
        // subscriber has not requested yet instead of dropping them.
        Observable<ProductInfo> postPairingObservable = Observable.fromEmitter(new Action1<AsyncEmitter<ProductInfo>>() {
                                                                                                  @Override
                                                                                                  public void call(final AsyncEmitter<ProductInfo> emitter) {
                                                                                                      // The TOKEN service variant is requested, as for the
                                                                                                      // other data uploads in this package, while the
                                                                                                      // sign-in services request BASIC.
                                                                                                      KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                                                                                                      // The same productInfo instance is sent on every
                                                                                                      // subscription.
                                                                                                      Observable<ProductInfo> observable = kronozService.postPairingInformation(productInfo);
                                                                                                      // The request starts, unsubscribes and delivers on
                                                                                                      // io threads, so the callbacks below run off the
                                                                                                      // subscribing thread; the field keeps only the
                                                                                                      // latest Subscription.
                                                                                                      subscription = observable.subscribeOn(Schedulers.io())
                                                                                                              .unsubscribeOn(Schedulers.io())
                                                                                                              .observeOn(Schedulers.io())
                                                                                                              .observeOn(Schedulers.io())
                                                                                                              .subscribe(new Subscriber<ProductInfo>() {
                                                                                                                  @Override
                                                                                                                  public void onCompleted() {
                                                                                                                      logger.info("post pairing info is completed");
                                                                                                                      // Completion is forwarded only after the log line is
                                                                                                                      // written.
                                                                                                                      emitter.onCompleted();
                                                                                                                  }

                                                                                                                  @Override
                                                                                                                  public void onError(Throwable e) {
                                                                                                                      // The error is forwarded before logging, so the
                                                                                                                      // subscriber learns of the failure first.
                                                                                                                      emitter.onError(e);
                                                                                                                      logger.info("post pairing info error");
                                                                                                                      logger.error(e.getMessage());
                                                                                                                  }

                                                                                                                  @Override
                                                                                                                  public void onNext(ProductInfo productInformation) {
                                                                                                                      logger.info("post pairing info on next");
                                                                                                                      // The server's ProductInfo reply is forwarded as
                                                                                                                      // received, without being saved or changed, and is a
                                                                                                                      // different object from the one that was sent.
                                                                                                                      emitter.onNext(productInformation);
                                                                                                                  }
                                                                                                              });
                                                                                                  }
                                                                                              }
                , AsyncEmitter.BackpressureMode.BUFFER);
        return postPairingObservable;
    }

}
