/*
 * Downloads a firmware binary by numeric id into the app's files directory and returns an
 * Observable of the strings that FileStorageHelper.saveFileToDisk emits. getFirmwareBinary fixes
 * the target path when it is called, then defers the request with Observable.fromEmitter until a
 * subscriber arrives. The response body is passed through saveFileToDisk via concatMap, and the
 * resulting strings, completion and errors are relayed to the emitter. The inner Subscription is
 * stored in the inherited subscription field and also registered with the emitter, so
 * unsubscribing downstream stops the chain.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.services.helper.FileStorageHelper;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.io.File;

import okhttp3.ResponseBody;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetFirmwareBinary extends BaseService {

    public GetFirmwareBinary(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Gets firmware binary.
     *
     * @param firmwareId the firmware id
     * @return the firmware binary
     */
    public Observable<String> getFirmwareBinary(@NonNull final int firmwareId) {
        // The path is built from the id alone. For example, id 42 gives <filesDir>/42.zip, so
        // every download of the same id targets the same path.
        File myDir = context.getFilesDir();
        // saving the file as fwId.zip
        final String filePath = myDir + "/" + Integer.toString(firmwareId)  +".zip";

        Observable<String> firmwareObservable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(final AsyncEmitter<String> emitter) {
                final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                final Observable<ResponseBody> observable = kronozService.getFirmwareBinary(firmwareId);

                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<ResponseBody, Observable<String>>() {
                            @Override
                            public Observable<String> call(ResponseBody responseBody) {
                                // Saving runs on the io thread that delivered the body, and
                                // concatMap keeps the bodies in order.
                                return FileStorageHelper.saveFileToDisk(responseBody, filePath);
                            }
                        })
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("retrieving firmware binary is completed");
                            }

                            @Override
                            public void onError(Throwable error) {
                                emitter.onError(error);
                                logger.info("error while retrieving firmware binary");
                                logger.error(error.getMessage());
                            }

                            @Override
                            public void onNext(String data) {
                                emitter.onNext(data);
                                logger.info("get firmware binary on next");

                            }
                        });
                // Reads the field assigned just above and hands it to the emitter, which
                // unsubscribes it when the downstream unsubscribes.
                emitter.setSubscription(subscription);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return firmwareObservable;
    }
}
