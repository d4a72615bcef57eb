/*
 * Exposes the token-authenticated avatar-path request as an Observable. getAvatarPath wraps the
 * KronozService call in Observable.fromEmitter, so nothing is requested until a caller subscribes,
 * and each subscription starts a new request on the io scheduler. The inner subscriber relays each
 * value, the completion or the error to the emitter and logs it. The inner Subscription is kept in
 * the subscription field from BaseService.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.AvatarPath;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetAvatar extends BaseService {
    public GetAvatar(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }



    /**
     * Gets avatar path.
     *
     * @return the avatar path
     */
    public Observable<AvatarPath> getAvatarPath() {
        // BUFFER mode queues emitted AvatarPath values that the downstream has not yet requested,
        // rather than dropping them or failing.
        Observable<AvatarPath> avatarObservable = Observable.fromEmitter(new Action1<AsyncEmitter<AvatarPath>>() {
            @Override
            public void call(final AsyncEmitter<AvatarPath> emitter) {
                final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                final Observable<AvatarPath> observable = kronozService.getAvatar();

                // Each new subscription overwrites this field, so it only holds the most recent
                // inner request.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<AvatarPath>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("retrieving avatar is completed");
                            }

                            @Override
                            public void onError(Throwable error) {
                                // After onError the emitter is terminal. The message is logged
                                // separately and may be null, since getMessage can return null.
                                emitter.onError(error);
                                logger.info("error while retrieving avatar");
                                logger.error(error.getMessage());
                            }

                            @Override
                            public void onNext(AvatarPath avatarPath) {
                                emitter.onNext(avatarPath);
                                logger.info("get avatar on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return avatarObservable;
    }
}
