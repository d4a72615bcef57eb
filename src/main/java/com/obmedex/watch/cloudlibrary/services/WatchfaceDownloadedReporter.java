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
 * This class make it easy to report a download of a watchface
 */
public class WatchfaceDownloadedReporter extends BaseService {
    /**
     *
     *
     * @param retrofitFactory   an interface to retrieve Kronoz API
     * @param context           the context where the app is running
     */
    public WatchfaceDownloadedReporter(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * This method report a download of a watchface.
     *
     * @param watchfaceId   the watchface id
     * @return  an observable that when subscribed will notify the Kronoz API that a watchface was downloaded
     */
    public Observable<Message> reportWatchfaceDownloaded(@NonNull final String watchfaceId)
    {
        // The report is sent only on subscription and once per subscriber, so a download is
        // reported again each time the observable is subscribed.
        Observable<Message> watchfaceDownloadedObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                KronozService service = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                // This is the same service call as WatchfaceDownloaded, which drops the server
                // Message; this one forwards it.
                Observable<Message> result = service.reportWatchfaceDownloaded(watchfaceId);

                // No observeOn is applied here, so callbacks arrive on the thread the service
                // result is delivered on.
                subscription = result.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                        logger.info("report watchface downloaded is completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is forwarded before being logged and ends the stream without a
                        // retry.
                        emitter.onError(e);
                        logger.info("error while reporting");
                        logger.error(e.getMessage());
                    }

                    @Override
                    public void onNext(Message message) {
                        emitter.onNext(message);
                        logger.info("report download on next");
                    }
                });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);


        return watchfaceDownloadedObservable;
    }

}
