/*
 * Uploads a watchface as a multipart request with two parts. One part is a WatchfaceRequest
 * serialized to JSON with Gson; the other is an image file read from a local path. The request
 * goes through KronozService.postWatchface with token authentication. The returned Observable is
 * cold: each subscription builds fresh request bodies, sends them on the io scheduler and relays
 * WatchfaceResponse results, completion and errors through the emitter. The inner Subscription is
 * kept in the inherited subscription field and registered with the emitter, so unsubscribing the
 * returned Observable cancels the upload.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceRequest;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceResponse;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Declares no fields; the factory, logger and subscription field come from BaseService.
 */
public class PostWatchface extends BaseService {

    /**
     * Passes both arguments to BaseService, which supplies retrofitFactory to the callback.
     */
    public PostWatchface(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Neither argument is read until a subscriber arrives. The file path is resolved at subscribe
     * time, so the file must exist then, not when this method is called.
     */
    public Observable<WatchfaceResponse> postWatchface(@NonNull final WatchfaceRequest watchfaceRequest, @NonNull final String filePath) {
        // fromEmitter runs the body-building code below once per subscriber, and BUFFER mode
        // queues responses that have not yet been requested.
        Observable<WatchfaceResponse> postWatchfaceObservable = Observable.fromEmitter(new Action1<AsyncEmitter<WatchfaceResponse>>() {
                                                                                           @Override
                                                                                           public void call(
                                                                                                   final AsyncEmitter<WatchfaceResponse> watchfaceResponseAsyncEmitter
                                                                                           ) {
                                                                                               // The media type labels the serialized
                                                                                               // WatchfaceRequest part as JSON.
                                                                                               MediaType mediaTypeJson = MediaType.parse("application/json");
                                                                                               // A wildcard image type is used for every file,
                                                                                               // whatever its actual format.
                                                                                               MediaType mediaTypeImage = MediaType.parse("image/*");
                                                                                               // Creating the File object does not check that the
                                                                                               // path exists.
                                                                                               File imageFile = new File(filePath);
                                                                                               // A new Gson is created per subscription and used
                                                                                               // only to serialize watchfaceRequest.
                                                                                               Gson gson = new Gson();
                                                                                               // The request object is serialized now, at subscribe
                                                                                               // time, so later changes to watchfaceRequest are not
                                                                                               // reflected in this upload.
                                                                                               RequestBody requestBodyData = RequestBody.create(mediaTypeJson, gson.toJson
                                                                                                       (watchfaceRequest));

                                                                                               // The file's contents are read by OkHttp when the
                                                                                               // body is written, so a missing or unreadable file
                                                                                               // surfaces as an error in onError below, not here.
                                                                                               RequestBody requestBodyImage = RequestBody.create(mediaTypeImage, imageFile);

                                                                                               // The part is sent under the form field name
                                                                                               // "image", with the file's last path segment as its
                                                                                               // filename; for example, a path ending in
                                                                                               // faces/blue.png is sent as blue.png.
                                                                                               MultipartBody.Part imageBody = MultipartBody.Part.createFormData("image", imageFile.getName(), requestBodyImage);

                                                                                               // The TOKEN service variant is requested, as for the
                                                                                               // other data uploads here.
                                                                                               KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                                                                                               // The JSON body and the image part go to the service
                                                                                               // as two separate arguments; how they are named in
                                                                                               // the request is decided by KronozService.
                                                                                               Observable<WatchfaceResponse> responseObservable = kronozService.postWatchface(requestBodyData, imageBody);
                                                                                               // Unlike most services here, only one observeOn is
                                                                                               // applied, but subscription, unsubscription and
                                                                                               // delivery still all run on the io scheduler.
                                                                                               Subscription uploadSubscription = responseObservable.subscribeOn(Schedulers.io())
                                                                                                       .unsubscribeOn(Schedulers.io())
                                                                                                       .observeOn(Schedulers.io())
                                                                                                       .subscribe(new Subscriber<WatchfaceResponse>() {
                                                                                                           @Override
                                                                                                           public void onCompleted() {
                                                                                                               // Unlike the other services here, completion is
                                                                                                               // forwarded before it is logged.
                                                                                                               watchfaceResponseAsyncEmitter.onCompleted();
                                                                                                               logger.info("posting watchface is completed");
                                                                                                           }

                                                                                                           @Override
                                                                                                           public void onError(Throwable e) {
                                                                                                               // Errors from the upload, including a file that
                                                                                                               // cannot be read, reach the subscriber before they
                                                                                                               // are logged.
                                                                                                               watchfaceResponseAsyncEmitter.onError(e);
                                                                                                               logger.info("error while posting watchface");
                                                                                                               logger.error(e.getMessage());
                                                                                                           }

                                                                                                           @Override
                                                                                                           public void onNext(WatchfaceResponse watchfaceResponse) {
                                                                                                               // Each response is forwarded first and logged after,
                                                                                                               // unchanged.
                                                                                                               watchfaceResponseAsyncEmitter.onNext(watchfaceResponse);
                                                                                                               logger.info("post watchface on next");
                                                                                                           }
                                                                                                       });
                                                                                               // The field refers only to the latest upload; each
                                                                                               // subscription overwrites it.
                                                                                               subscription = uploadSubscription;
                                                                                               // Once the upload is registered with the emitter,
                                                                                               // unsubscribing the returned Observable cancels it,
                                                                                               // with that work done on an io thread.
                                                                                               watchfaceResponseAsyncEmitter.setSubscription(uploadSubscription);

                                                                                           }
                                                                                       }
                , AsyncEmitter.BackpressureMode.BUFFER);
        // Returning the Observable starts nothing; the multipart bodies are built only when it is
        // subscribed.
        return postWatchfaceObservable;
    }
}
