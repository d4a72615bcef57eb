/*
 * Builds a deferred Observable that asks the KronozService to put the watchface with the given ID
 * up for reapproval by user, and relays the server's Message replies, completion or error to the
 * caller. Nothing is sent when reportWatchfaceReApprovalByUser returns. The request starts only
 * when the returned Observable is subscribed, and each further subscription sends it again. The
 * inner call is subscribed and unsubscribed on the io scheduler, so results reach the caller on an
 * io thread unless the caller moves them.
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
 * Used to report a specific watchface to be reapproved by user
 */
public class WatchfaceReApprovalByUserReporter extends BaseService {
    /**
     * Constructors
     */
    public WatchfaceReApprovalByUserReporter(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     *  Report a specific watch face to reapprove by user
     */
    public Observable<Message> reportWatchfaceReApprovalByUser(final @NonNull String watchfaceId) {
        // The Action1 given to fromEmitter runs once per subscriber. BUFFER mode queues onNext
        // values the downstream has not yet requested, so a slow consumer does not drop the reply.
        Observable<Message> watchfaceReApprovalByUserObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                // Asks the factory for the TOKEN authentication type, while the plain reapproval
                // reporter asks for NONE.
                KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                Observable<Message> observable = kronozService.reportWatchfaceForReapprovalByUser(watchfaceId);
                // The inner subscription is stored in the base class's subscription field, so each
                // new subscription replaces the reference kept from the previous one.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<Message>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();

                                logger.info("report watchface reapproval by user is completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error is forwarded before logging, and it ends the returned
                                // Observable for the caller.
                                emitter.onError(e);

                                logger.info("error while reporting");
                                logger.error(e.getMessage());
                            }

                            @Override
                            public void onNext(Message message) {
                                emitter.onNext(message);
                                logger.info("report reapprove by user on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return watchfaceReApprovalByUserObservable;
    }
}
