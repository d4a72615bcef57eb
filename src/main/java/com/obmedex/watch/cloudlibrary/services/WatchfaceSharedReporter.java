/*
 * Reports to the server that the watchface with the given ID was shared, through an Observable
 * that relays the server's Message replies, completion or error. The request is built inside the
 * fromEmitter action, so it goes out only when the returned Observable is subscribed, and once
 * more for each extra subscriber. The call is made and torn down on the io scheduler, and
 * unrequested replies are buffered rather than dropped.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Message;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Used to report a specific watchface's sharing information to the server
 */
public class WatchfaceSharedReporter extends BaseService {
    public WatchfaceSharedReporter(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory ,context);
    }

    /**
     * Report that a specific watchface has been shared.
     * @param watchfaceId the ID of the watchface.
     */
    public Observable<Message> reportWatchfaceShared(final @NonNull String watchfaceId) {
        Observable<Message> watchfaceSharedObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                // Uses the TOKEN authentication type, the same as the by-user reapproval report.
                KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                Observable<Message> observable = kronozService.reportWatchfaceShared(watchfaceId);
                // Overwrites the base class's subscription field, so after several subscriptions
                // only the latest inner subscription is held here.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<Message>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();

                                logger.info("report watchface shared is completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only a fixed text is logged on failure. The Throwable itself
                                // reaches the caller through the emitter and ends the returned
                                // Observable.
                                emitter.onError(e);
                                logger.info("error while reporting");
                            }

                            @Override
                            public void onNext(Message message) {
                                emitter.onNext(message);
                                logger.info("report shared on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return watchfaceSharedObservable;
    }

}
