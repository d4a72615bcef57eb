/*
 * Deletes a watchface by id with token authentication and relays the server's Message through an
 * Observable. Each subscription makes its own delete request on an io thread, and every next,
 * error and completion event is passed to the emitter and logged. The inner subscription is kept
 * in the shared field, so cancelRequest stops the most recently started deletion.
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

public class DeleteWatchface extends BaseService {

    public DeleteWatchface(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    public Observable<Message> deleteWatchface(@NonNull final String watchfaceId) {
        Observable<Message> deleteWatchfaceObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                // watchfaceId goes to the service unchanged; how it is placed in the request
                // depends on KronozService.
                Observable<Message> observable = kronozService.deleteWatchface(watchfaceId);
                // Subscribing twice sends the delete twice, and the second assignment replaces the
                // first in the shared field.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<Message>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("deleting watchface is completed");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Failures are forwarded as the throwable itself, unwrapped, so
                                // subscribers see the original exception type.
                                emitter.onError(throwable);
                                logger.info("error while deleting watchface");
                                logger.error(throwable.getMessage());
                            }

                            @Override
                            public void onNext(Message message) {
                                emitter.onNext(message);
                                logger.info("delete watchface on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return deleteWatchfaceObservable;
    }
}
