/*
 * Downloads a file from an absolute URL into the app's private files directory and returns an
 * Observable of the strings produced by FileStorageHelper.saveFileToDisk. getFirmwareFile,
 * downloadAvatar and downloadImageFile each only build a target path under context.getFilesDir()
 * and hand it, with the URL, to downloadFile. downloadFile first rejects paths that resolve
 * outside that directory. Then, on subscription, it passes the response body to saveFileToDisk.
 * The emitter is linked to the inner Subscription, so unsubscribing from the returned Observable
 * also unsubscribes the download chain.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.services.helper.FileStorageHelper;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetFileWithDynamicUrl extends BaseService {
    public GetFileWithDynamicUrl(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Download specific firmware file
     *
     * @param fullFirmwareUrl The full fw url
     * @return A saved file path
     */
    public Observable<String> getFirmwareFile(@NonNull final String fullFirmwareUrl) {

        // save the file to the phone as fileName
        String fileNameMarkIndex = "firmware/";
        // The file name is everything after the first "firmware/" in the URL. For
        // "a/firmware/x.bin", indexOf gives 2, plus 9 is 11, and substring(11) is "x.bin". If the
        // marker is absent, indexOf is -1, so the name starts at index 8 of the URL.
        int index = fullFirmwareUrl.indexOf(fileNameMarkIndex) + fileNameMarkIndex.length();
        String fileName = fullFirmwareUrl.substring(index);
        File myDir = context.getFilesDir();
        final String filePath = myDir + "/" + fileName;

        return downloadFile(fullFirmwareUrl, filePath);

    }

    public Observable<String> downloadAvatar(@NonNull final String fullAvatarUrl, @NonNull final String fileName) {
        File myDir = context.getFilesDir();
        // The name is saved with ".jpg" appended, regardless of what the server returns.
        final String savedFilePath = myDir + "/" + fileName + ".jpg";
        return downloadFile(fullAvatarUrl, savedFilePath);
    }

    public Observable<String> downloadImageFile(@NonNull final String fullFileUrl, @NonNull String fileName, @NonNull String folderName){
        File myDir = context.getFilesDir();
        final String savedFilePath = myDir + "/" + folderName + "/" + fileName  + ".png";
        return downloadFile(fullFileUrl, savedFilePath);
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * The base gets a trailing separator so that a sibling such as /d/filesX/a does not count as
     * inside /d/files. Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, String path) {
        try {
            String base = baseDir.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private Observable<String> downloadFile(@NonNull final String url, @NonNull final String filePath){
        // Checked eagerly, so a rejected path yields an error Observable without any network
        // request being made.
        if (!isInsideDirectory(context.getFilesDir(), filePath)) {
            return Observable.error(new IllegalArgumentException("file path is outside the files directory"));
        }
        Observable<String> firmwareObservable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(final AsyncEmitter<String> emitter) {
                final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                final Observable<ResponseBody> observable = kronozService.downloadFileWithDynamicUrlSync(url);

                final Subscription inner = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<ResponseBody, Observable<String>>() {
                            @Override
                            public Observable<String> call(final ResponseBody responseBody) {
                                // concatMap saves one response body at a time, in arrival order,
                                // on the io thread that delivered it.
                                return FileStorageHelper.saveFileToDisk(responseBody, filePath);
                            }
                        }).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                        logger.info("download file is completed");
                    }

                    @Override
                    public void onError(Throwable error) {
                        emitter.onError(error);
                        logger.info("error while downloading file");
                        logger.error(error.getMessage());
                    }

                    @Override
                    public void onNext(String filePath) {
                        emitter.onNext(filePath);
                        logger.info("download file on next");
                    }
                });
                subscription = inner;
                // Registering the inner chain with the emitter means that unsubscribing downstream
                // unsubscribes the download as well.
                emitter.setSubscription(inner);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return firmwareObservable;
    }
}
