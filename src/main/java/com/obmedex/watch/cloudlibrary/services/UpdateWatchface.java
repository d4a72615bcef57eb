package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Message;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceRequest;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * This class make it easy to update a watchface information
 */
public class UpdateWatchface extends BaseService {
    /**
     *
     *
     * @param retrofitFactory   an interface to retrieve Kronoz API
     * @param context           the context where the app is running
     */
    public UpdateWatchface(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * This method provides a way to update the information of a watchface.
     *
     * @param watchfaceId       the watchface id
     * @param watchfaceRequest  the new information
     * @return an observable that when subscribed update the watchface information.
     */
    public Observable<Message> updateWatchface(@NonNull final String watchfaceId, @NonNull final WatchfaceRequest watchfaceRequest)
    {
        // Both arguments are captured when updateWatchface() is called, but the API call is made
        // only on subscription, once for each subscriber.
        Observable<Message> watchfaceObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                KronozService service = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                Observable<Message> result = service.updateWatchface(watchfaceId, watchfaceRequest);

                // The request and the callbacks both run on IO threads. The inner subscription is
                // stored in the inherited field, replacing any earlier one.
                subscription = result.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        // Here logging comes before forwarding, unlike onError below, so the log
                        // line is written even if the downstream completion handler throws.
                        logger.info("update watchface is completed");
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                        logger.info("update watchface error");
                        logger.error(e.getMessage());
                    }

                    @Override
                    public void onNext(Message result) {
                        logger.info("update watchface on next");
                        // The server Message is forwarded as is, and no local state changes.
                        emitter.onNext(result);
                    }
                });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return watchfaceObservable;
    }
}
