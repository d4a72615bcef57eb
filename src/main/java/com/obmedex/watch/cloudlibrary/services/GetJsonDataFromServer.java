/*
 * Fetches a JSON object from the server by key and returns it as an Observable of Gson JsonObject.
 * getJsonDataFromServer captures the key, then on each subscription obtains a token-authenticated
 * KronozService and starts the request on the io scheduler. The raw JsonObject is relayed to the
 * subscriber without any mapping, together with completion and errors, and each event is logged.
 * The inner Subscription replaces the value of the inherited subscription field.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetJsonDataFromServer extends BaseService {
    public GetJsonDataFromServer(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Gets json data from server.
     *
     * @param key the key
     * @return the json data from server
     */
    public Observable<JsonObject> getJsonDataFromServer(@NonNull final String key) {
        // BUFFER mode holds JsonObject values until the downstream requests them.
        Observable<JsonObject> jsonObservable = Observable.fromEmitter(new Action1<AsyncEmitter<JsonObject>>() {
            @Override
            public void call(final AsyncEmitter<JsonObject> emitter) {
                final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                final Observable<JsonObject> observable = kronozService.getJsonDataFromServer(key);

                // All the scheduler calls here use io, so the callbacks below, and therefore the
                // emitter events, run on io threads.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<JsonObject>() {
                            @Override
                            public void onCompleted() {
                                // Completion is logged before it is forwarded, unlike onError,
                                // which forwards first.
                                logger.info("get json object is completed");
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable error) {
                                emitter.onError(error);
                                logger.info("get json object error");
                                logger.error(error.getMessage());
                            }

                            @Override
                            public void onNext(JsonObject result) {
                                logger.info("get json object on next");
                                emitter.onNext(result);
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return jsonObservable;
    }
}
