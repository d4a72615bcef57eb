/*
 * Wraps the KronozService reapproval report in an Observable that forwards each Message, the
 * completion or the error of the server call to its own subscriber. The Action1 passed to
 * fromEmitter runs once per subscription. Calling reportWatchfaceReApproval alone sends nothing,
 * and every subscription sends a fresh request. The network call is subscribed and unsubscribed on
 * the io scheduler, and BUFFER mode holds replies the caller has not requested yet.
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
 * Used to report a specific watchface to be reapproved
 */
public class WatchfaceReApprovalReporter extends BaseService {

    /**
     * constructors
     */
    public WatchfaceReApprovalReporter(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory ,context);
    }

    /**
     * Report a specific watchface to be reapproved
     */
    public Observable<Message> reportWatchfaceReApproval(final @NonNull String watchfaceId) {
        Observable<Message> watchfaceReApprovalObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                // Requests the service with the NONE authentication type, whereas the by-user and
                // shared reporters ask for TOKEN.
                KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.NONE);
                Observable<Message> observable = kronozService.reportWatchfaceForReapproval(watchfaceId);
                // Assigning to the shared subscription field means only the most recent request's
                // subscription stays referenced by this object.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<Message>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("report watchface reapproval is completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The Throwable reaches the caller unchanged through the emitter.
                                // Only its message text is written to the error log.
                                emitter.onError(e);

                                logger.info("error while reporting");
                                logger.error(e.getMessage());
                            }

                            @Override
                            public void onNext(Message message) {
                                // Each Message from the server is passed on as it arrives, and
                                // BUFFER mode holds it if the caller has not requested it yet.
                                emitter.onNext(message);

                                logger.info("report reapprove on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return watchfaceReApprovalObservable;
    }

}
