/*
 * Uploads a SleepUpload through KronozService.postSleepData with token authentication and returns
 * an Observable of the SleepData the service replies with. The request is built and started on the
 * io scheduler separately for each subscription to the returned Observable. Results, completion
 * and errors are relayed through the emitter. The inner Subscription is stored in the inherited
 * subscription field and registered with the emitter, which links cancellation of the outer
 * Observable to the request.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.SleepData;
import com.obmedex.watch.cloudlibrary.entity.SleepUpload;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Carries no fields of its own; the factory, logger and subscription field are inherited from
 * BaseService.
 */
public class PostSleepData extends BaseService {
    /**
     * Passes both arguments to BaseService, which supplies retrofitFactory to the callback.
     */
    public PostSleepData(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * No request is sent here; sleepUpload is captured and posted once per subscriber, so
     * subscribing twice uploads it twice.
     */
    public Observable<SleepData> postSleepData(final SleepUpload sleepUpload) {
        // The callback runs at subscribe time, and BUFFER mode queues SleepData results until the
        // subscriber requests them.
        Observable<SleepData> saveTokenObservable = Observable.fromEmitter(new Action1<AsyncEmitter<SleepData>>() {
                                                                                    @Override
                                                                                    public void call(final AsyncEmitter<SleepData> sleepDataAsyncEmitter) {

                                                                                        // The TOKEN service variant is requested, as for the
                                                                                        // other uploads here.
                                                                                        KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                                                                                        Observable<SleepData> observable = kronozService.postSleepData(sleepUpload);
                                                                                        // Subscription, unsubscription and delivery all
                                                                                        // happen on the io scheduler, so the emitter is
                                                                                        // called from an io thread.
                                                                                        final Subscription requestSubscription = observable.subscribeOn(Schedulers.io())
                                                                                                .unsubscribeOn(Schedulers.io())
                                                                                                .observeOn(Schedulers.io())
                                                                                                .observeOn(Schedulers.io())
                                                                                                .subscribe(new Subscriber<SleepData>() {
                                                                                                    @Override
                                                                                                    public void onCompleted() {
                                                                                                        logger.info("post sleep data is completed");
                                                                                                        // Completion is forwarded after it is logged.
                                                                                                        sleepDataAsyncEmitter.onCompleted();
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onError(Throwable e) {
                                                                                                        // The error reaches the subscriber before it is
                                                                                                        // logged.
                                                                                                        sleepDataAsyncEmitter.onError(e);
                                                                                                        logger.info("post sleep data error");
                                                                                                        logger.error(e.getMessage());
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onNext(SleepData sleepData) {
                                                                                                        // Results are forwarded as received and, unlike the
                                                                                                        // other callbacks here, without a log line.
                                                                                                        sleepDataAsyncEmitter.onNext(sleepData);
                                                                                                    }
                                                                                                });
                                                                                        // The field refers only to the latest request, since
                                                                                        // each subscription overwrites it.
                                                                                        subscription = requestSubscription;
                                                                                        // Once the request is registered with the emitter,
                                                                                        // unsubscribing the returned Observable unsubscribes
                                                                                        // the upload.
                                                                                        sleepDataAsyncEmitter.setSubscription(requestSubscription);
                                                                                    }
                                                                                }
                , AsyncEmitter.BackpressureMode.BUFFER);

        return saveTokenObservable;
    }


}
