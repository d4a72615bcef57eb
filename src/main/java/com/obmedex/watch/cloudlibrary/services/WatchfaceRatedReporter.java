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
 * This class makes it easy to report a rating of a watchface.
 */
public class WatchfaceRatedReporter extends BaseService {
    /**
     *
     *
     * @param retrofitFactory   an interface to retrieve Kronoz API
     * @param context           the context where the app is running
     */
    public WatchfaceRatedReporter(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * This method reports to the watchface rate to the Kronoz API
     *
     * @param watchfaceId   the watchface id
     * @param rating        the rating of the watchface
     *
     * @return an observable that when subscribed will notify the Kronoz API that the user has rated a watchface
     */
    public Observable<Message> reportWatchfaceRated(@NonNull final String watchfaceId, @NonNull final int rating) {
        // The id and rating are captured when the method is called. The rating is passed to the
        // API unchecked, with no range enforced here.
        Observable<Message> watchfaceRatedObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                KronozService service = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                Observable<Message> result = service.reportWatchfaceRated(watchfaceId, rating);

                // Each subscription sends the rating again. Callbacks run on the thread the
                // service result is delivered on, since no observeOn is applied.
                subscription = result.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                        logger.info("report watchface rated is completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is forwarded unchanged and ends the stream; no retry is
                        // attempted.
                        emitter.onError(e);
                        logger.info("error while reporting");
                        logger.error(e.getMessage());
                    }

                    @Override
                    public void onNext(Message message) {
                        // The server's Message is passed on unchanged, and nothing is kept
                        // locally.
                        emitter.onNext(message);
                        logger.info("report rating on next");
                    }
                });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return watchfaceRatedObservable;
    }
}
