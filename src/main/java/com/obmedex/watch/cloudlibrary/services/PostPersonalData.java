/*
 * Uploads a PersonalPost through KronozService.postPersonalData with token authentication and
 * returns an Observable of the Personal objects the service answers with. The returned Observable
 * is cold: each subscription runs the emitter callback. That callback fetches the service, starts
 * the request on the io scheduler and forwards every result, completion and error. The inner
 * Subscription is stored in the inherited subscription field and registered with the emitter, so
 * unsubscribing the returned Observable also unsubscribes the request.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.Personal;
import com.obmedex.watch.cloudlibrary.entity.PersonalPost;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Declares no fields; retrofitFactory, logger and subscription come from BaseService.
 */
public class PostPersonalData extends BaseService {

    /**
     * Unlike most of the services here, the parameters carry no NonNull annotation; both go to
     * BaseService unchanged.
     */
    public PostPersonalData(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * personalData is not checked here; it is captured and handed to the service as it is each
     * time a subscriber arrives, so two subscriptions post it twice.
     */
    public Observable<Personal> postPersonalData(final PersonalPost personalData) {
        // fromEmitter defers all work to subscription, and BUFFER mode holds Personal results
        // until the subscriber requests them.
        Observable<Personal> postPersonalDataObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Personal>>() {
                                                                                             @Override
                                                                                             public void call(final AsyncEmitter<Personal> postAsyncEmitter) {

                                                                                                 // The TOKEN service variant is used, matching the
                                                                                                 // other data uploads in this package.
                                                                                                 KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                                                                                                 Observable<Personal> observable = kronozService.postPersonalData(personalData);
                                                                                                 // The chain subscribes, unsubscribes and delivers on
                                                                                                 // the io scheduler, so postAsyncEmitter is called
                                                                                                 // from an io thread.
                                                                                                 final Subscription inner = observable.subscribeOn(Schedulers.io())
                                                                                                         .unsubscribeOn(Schedulers.io())
                                                                                                         .observeOn(Schedulers.io())
                                                                                                         .observeOn(Schedulers.io())
                                                                                                         .subscribe(new Subscriber<Personal>() {
                                                                                                             @Override
                                                                                                             public void onCompleted() {
                                                                                                                 logger.info("post personal data is completed");
                                                                                                                 // Completion is forwarded after the log entry,
                                                                                                                 // following any results.
                                                                                                                 postAsyncEmitter.onCompleted();
                                                                                                             }

                                                                                                             @Override
                                                                                                             public void onError(Throwable e) {
                                                                                                                 // The failure reaches the subscriber before it is
                                                                                                                 // logged.
                                                                                                                 postAsyncEmitter.onError(e);
                                                                                                                 logger.info("post personal data error");
                                                                                                                 logger.error(e.getMessage());
                                                                                                             }

                                                                                                             @Override
                                                                                                             public void onNext(Personal personal) {
                                                                                                                 logger.info("post personal data on next");
                                                                                                                 // Each Personal reply is passed on unchanged, with
                                                                                                                 // nothing stored.
                                                                                                                 postAsyncEmitter.onNext(personal);
                                                                                                             }
                                                                                                         });
                                                                                                 // The field keeps only the most recent request, so
                                                                                                 // each new subscription replaces it.
                                                                                                 subscription = inner;
                                                                                                 // Handing the request to the emitter means
                                                                                                 // unsubscribing the returned Observable also
                                                                                                 // unsubscribes it, with that work done on an io
                                                                                                 // thread.
                                                                                                 postAsyncEmitter.setSubscription(inner);
                                                                                             }
                                                                                         }
                , AsyncEmitter.BackpressureMode.BUFFER);
        return postPersonalDataObservable;
    }
}
