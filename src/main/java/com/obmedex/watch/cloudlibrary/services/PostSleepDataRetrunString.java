/*
 * Uploads a SleepUpload through KronozService.postSleepData with token authentication, then turns
 * each SleepData reply into strings with DataTypeConverter.convertSleepResultToString. It returns
 * an Observable of those strings. Each subscription to that Observable sends its own request on
 * the io scheduler. Every reply is passed through concatMap, and the resulting strings, completion
 * and errors are relayed through the emitter. The inner Subscription is stored in the inherited
 * subscription field and registered with the emitter so cancellation reaches the request.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.SleepData;
import com.obmedex.watch.cloudlibrary.entity.SleepUpload;
import com.obmedex.watch.cloudlibrary.services.helper.DataTypeConverter;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps no fields of its own; retrofitFactory, logger and subscription come from BaseService.
 */
public class PostSleepDataRetrunString extends BaseService {
    /**
     * Arguments are passed unchanged to BaseService.
     */
    public PostSleepDataRetrunString(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Returns strings rather than SleepData. sleepUpload is only captured here, so the post
     * happens once per subscriber.
     */
    public Observable<String> postSleepData(final SleepUpload sleepUpload) {
        // fromEmitter runs the callback per subscriber, and BUFFER mode queues converted strings
        // until they are requested.
        Observable<String> saveTokenObservable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
                                                                                    @Override
                                                                                    public void call(final AsyncEmitter<String> emitter) {

                                                                                        // The TOKEN service variant is used, the same as for
                                                                                        // the other data uploads here.
                                                                                        KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                                                                                        Observable<SleepData> observable = kronozService.postSleepData(sleepUpload);
                                                                                        // Only one observeOn precedes concatMap, so the
                                                                                        // conversion step and the callbacks below both run
                                                                                        // on an io thread.
                                                                                        final Subscription innerSubscription = observable.subscribeOn(Schedulers.io())
                                                                                                .unsubscribeOn(Schedulers.io())
                                                                                                .observeOn(Schedulers.io())
                                                                                                .concatMap(new Func1<SleepData, Observable<String>>() {
                                                                                                    // concatMap subscribes to one converted Observable
                                                                                                    // at a time, in reply order. If the service sends
                                                                                                    // replies A then B, every string from A is emitted
                                                                                                    // before any from B.
                                                                                                    @Override
                                                                                                    public Observable<String> call(final SleepData sleepData) {
                                                                                                         // Whatever the converter emits is passed on as is;
                                                                                                         // if its Observable fails, that error goes to
                                                                                                         // onError below like a request error.
                                                                                                         Observable<String> sleepResult = DataTypeConverter.convertSleepResultToString(sleepData);
                                                                                                         return sleepResult;
                                                                                                    }
                                                                                                }).subscribe(new Subscriber<String>() {
                                                                                                    @Override
                                                                                                    public void onCompleted() {
                                                                                                        logger.info("post sleep data is completed");
                                                                                                        // Completion arrives only after the service has
                                                                                                        // completed and every converted Observable has
                                                                                                        // completed.
                                                                                                        emitter.onCompleted();
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onError(Throwable e) {
                                                                                                        // The error is forwarded before being logged,
                                                                                                        // whether it came from the request or the converter.
                                                                                                        emitter.onError(e);
                                                                                                        logger.info("post sleep data error");
                                                                                                        logger.error(e.getMessage());
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onNext(String sleepData) {
                                                                                                        // Despite the parameter name, the value forwarded
                                                                                                        // here is a converted string, not a SleepData.
                                                                                                        emitter.onNext(sleepData);
                                                                                                    }
                                                                                                });
                                                                                        // The field refers only to the latest request; each
                                                                                        // subscription overwrites it.
                                                                                        subscription = innerSubscription;
                                                                                        // Registering the request with the emitter lets
                                                                                        // unsubscription of the returned Observable reach
                                                                                        // both the request and any converted Observable
                                                                                        // still running.
                                                                                        emitter.setSubscription(innerSubscription);
                                                                                    }
                                                                                }
                , AsyncEmitter.BackpressureMode.BUFFER);

        return saveTokenObservable;
    }


}
