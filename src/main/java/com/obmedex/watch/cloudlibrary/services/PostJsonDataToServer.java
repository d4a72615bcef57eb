/*
 * Posts a Gson JsonObject under a caller-supplied key through KronozService.postJsonDataToServer
 * using token authentication. Any JsonObject replies from the server are relayed to whoever
 * subscribes to the returned Observable. The request is made once per subscription and runs on the
 * io scheduler, and callbacks reach the subscriber on an io thread. Unlike the authentication
 * services in this package, the replies are forwarded without being stored anywhere.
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

/**
 * Keeps no fields of its own; retrofitFactory, logger and subscription come from BaseService.
 */
public class PostJsonDataToServer extends BaseService {

    /**
     * Passes both arguments to BaseService, which supplies the factory used at subscribe time.
     */
    public PostJsonDataToServer(@NonNull IRetrofitFactory retrofitFactory, @NonNull Context context) {
        super(retrofitFactory, context);
    }

    /**
     * key and jsonObject are only captured here and reach the service when a subscriber triggers
     * the callback, so each subscription posts the same pair again.
     */
    public Observable<JsonObject> postJsonDataToServer(@NonNull final String key, @NonNull final JsonObject jsonObject) {
        // fromEmitter defers the callback below until subscribe time, and BUFFER queues replies
        // the subscriber has not yet requested.
        Observable<JsonObject> jsonObservable = Observable.fromEmitter(new Action1<AsyncEmitter<JsonObject>>() {
                                                                                   @Override
                                                                                   public void call(final AsyncEmitter<JsonObject> emitter) {
                                                                                       // The factory is asked for the TOKEN variant of the
                                                                                       // service, the same variant the pairing, personal
                                                                                       // data, sleep and watchface uploads here request.
                                                                                       KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                                                                                       Observable<JsonObject> observable = kronozService.postJsonDataToServer(key, jsonObject);
                                                                                       // The io scheduler handles subscribing,
                                                                                       // unsubscribing and delivery; the resulting
                                                                                       // Subscription goes into the inherited field, where
                                                                                       // each new subscription overwrites the previous one.
                                                                                       subscription = observable.subscribeOn(Schedulers.io())
                                                                                               .unsubscribeOn(Schedulers.io())
                                                                                               .observeOn(Schedulers.io())
                                                                                               .observeOn(Schedulers.io())
                                                                                               .subscribe(new Subscriber<JsonObject>() {
                                                                                                   @Override
                                                                                                   public void onCompleted() {
                                                                                                       logger.info("post json object is completed");
                                                                                                       // Completion passes straight through to the
                                                                                                       // subscriber.
                                                                                                       emitter.onCompleted();
                                                                                                   }

                                                                                                   @Override
                                                                                                   public void onError(Throwable e) {
                                                                                                       // The subscriber receives the error before it is
                                                                                                       // written to the log.
                                                                                                       emitter.onError(e);
                                                                                                       logger.info("post json object error");
                                                                                                       logger.error(e.getMessage());
                                                                                                   }

                                                                                                   @Override
                                                                                                   public void onNext(JsonObject result) {
                                                                                                       logger.info("post json object on next");
                                                                                                       // Each reply is forwarded unchanged, with no token
                                                                                                       // or storage step.
                                                                                                       emitter.onNext(result);
                                                                                                   }
                                                                                               });


                                                                                   }
                                                                               }
                , AsyncEmitter.BackpressureMode.BUFFER);
        return jsonObservable;
    }

}
