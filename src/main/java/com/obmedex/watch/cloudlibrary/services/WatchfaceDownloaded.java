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
 * This class informs the API that a watchface was downloaded
 */
public class WatchfaceDownloaded extends BaseService {
    /**
     *
     *
     * @param retrofitFactory   an interface to retrieve Kronoz API
     * @param context           the context where the app is running
     */
    public WatchfaceDownloaded(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * This method inform the API that a watchface was downloaded.
     *
     * @param watchfaceId   the watchface id
     * @return an observable that when subscribed will notify the Kronoz API that a watchface was downloaded
     */
    public Observable<Message> watchfaceDownloaded(@NonNull final String watchfaceId) {
        // This calls the same endpoint as WatchfaceDownloadedReporter.reportWatchfaceDownloaded.
        // Use that class when the returned Message is needed.
        Observable<Message> watchfaceDownloadedObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            // The report is sent only once subscribed, and once per subscription.
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                KronozService service = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                Observable<Message> result = service.reportWatchfaceDownloaded(watchfaceId);

                // No observeOn is applied, so completion and errors reach the subscriber on the
                // thread the service result is delivered on.
                subscription = result.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        // Completion is the only success signal subscribers get from this
                        // observable.
                        emitter.onCompleted();
                        logger.info("watchface downloaded");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is forwarded unchanged, so callers can inspect the original
                        // exception.
                        emitter.onError(e);
                        logger.info("error while downloading ");
                        logger.error(e.getMessage());
                    }

                    @Override
                    public void onNext(Message message) {
                        // the server message is not forwarded; only completion or error is emitted
                    }
                });


            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return watchfaceDownloadedObservable;

    }


}
