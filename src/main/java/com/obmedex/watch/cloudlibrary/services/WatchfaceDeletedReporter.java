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
 * This class makes it easy to report a deleted watchface to the Kronoz API
 */
public class WatchfaceDeletedReporter extends BaseService {
    /**
     *
     *
     * @param retrofitFactory   an interface to retrieve Kronoz API
     * @param context           the context where the app is running
     */
    public WatchfaceDeletedReporter(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * This method sends a report to the Kronoz API that the watchface as been deleted.
     *
     * @param watchfaceId   the watchface id
     * @return  an observable that when subscribed will notify the Kronoz API that a watchface was deleted.
     */
    public Observable<Message> reportWatchfaceDeleted(@NonNull final String watchfaceId)
    {
        // The watchface id is captured now, but the report is only sent when the observable is
        // subscribed, and again for every extra subscriber.
        Observable<Message> watchfaceDeletedObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {

                KronozService service = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                Observable<Message> result = service.reportWatchfaceDeleted(watchfaceId);

                // Unlike the update services, no observeOn is applied, so the callbacks run on
                // whatever thread the service observable emits on.
                subscription = result.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                        logger.info("report watchface deleted is completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed report is passed to the subscriber and ends the stream; no
                        // retry is attempted.
                        emitter.onError(e);
                        logger.info("error while reporting");
                        logger.error(e.getMessage());
                    }

                    @Override
                    public void onNext(Message message) {
                        // The server's Message is forwarded unchanged, and nothing is stored
                        // locally.
                        emitter.onNext(message);
                        logger.info("report delete on next");
                    }
                });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return watchfaceDeletedObservable;
    }
}
