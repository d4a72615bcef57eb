/*
 * Uploads an avatar image. uploadAvatar returns a cold Observable that, on each subscription,
 * wraps the file at filePath in a multipart part named "file" with a MIME type guessed from its
 * extension. It posts that part through a token-authenticated client on the io scheduler and
 * forwards the returned AvatarPath, its completion or its error to the caller. The inherited
 * subscription field is overwritten by each upload.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.MimeTypeMap;

import com.obmedex.watch.cloudlibrary.entity.AvatarPath;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * PostAvatar is a service class which is responsible for uploading new avatar file to cloud
 * It must be used on the already logged in user
 */
public class PostAvatar extends BaseService
{
    public PostAvatar(IRetrofitFactory retrofitFactory, Context context)
    {
        super(retrofitFactory, context);
    }

    /**
     * Takes a local file path; nothing is read or sent until the returned Observable is
     * subscribed.
     */
    public Observable<AvatarPath> uploadAvatar(final @NonNull String filePath)
    {
        final Observable<AvatarPath> postActivityObservable =
                Observable.fromEmitter(new Action1<AsyncEmitter<AvatarPath>>()
                {
                    @Override
                    public void call(final AsyncEmitter<AvatarPath> emitter)
                    {
                        // No check is made here that the file exists; a missing or unreadable file
                        // shows up only when OkHttp writes the body during the request.
                        final File file = new File(filePath);
                        String type = null;
                        // The extension comes from the path text, not the file contents: for
                        // "/sdcard/me.png" it is "png", which MimeTypeMap maps to "image/png".
                        final String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
                        if (extension != null)
                        {
                            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        }
                        // Falls back to a generic binary type when the extension is absent or
                        // unknown to MimeTypeMap, so the part still carries a content type.
                        if (type == null)
                        {
                            type = "application/octet-stream";
                        }
                        // A RequestBody built from a File reads the file when the request is
                        // written, not at this point.
                        final RequestBody requestFile = RequestBody.create(MediaType.parse(type), file);
                        // "file" is the form-field name the endpoint receives, and the file name
                        // sent is the last path segment, e.g. "me.png" for the path above.
                        final MultipartBody.Part body = MultipartBody.Part.createFormData("file",
                                file.getName(), requestFile);

                        final KronozService kronozService =
                                retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                        final Observable<AvatarPath> observable =
                                kronozService.uploadAvatar(body);
                        // Subscription and delivery both happen on io, so the emitter callbacks
                        // below run on a background thread.
                        subscription = observable.subscribeOn(Schedulers.io())
                                         .unsubscribeOn(Schedulers.io())
                                         .observeOn(Schedulers.io())
                                         .observeOn(Schedulers.io())
                                         .subscribe(new Subscriber<AvatarPath>()
                                         {
                                             @Override
                                             public void onCompleted()
                                             {
                                                 logger.info("post avatar is completed");
                                                 emitter.onCompleted();
                                             }

                                             @Override
                                             public void onError(Throwable error)
                                             {
                                                 // Forwarded first and then logged; a failed upload
                                                 // is not retried.
                                                 emitter.onError(error);
                                                 logger.info("post avatar error");
                                                 logger.error(error.getMessage());
                                             }

                                             @Override
                                             public void onNext(AvatarPath avatarPath)
                                             {
                                                 logger.info("post avatar on next");
                                                 emitter.onNext(avatarPath);
                                             }
                                         });
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);

        return postActivityObservable;
    }
}
