package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.WatchfaceTagsList;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fetches the watch face tag list with token authentication.
 */
public class GetWatchfaceTags extends BaseService {
    public GetWatchfaceTags(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    public Observable<WatchfaceTagsList> getTagsList() {
        Observable<WatchfaceTagsList> tagsObservable = Observable.fromEmitter(new Action1<AsyncEmitter<WatchfaceTagsList>>() {
            @Override
            public void call(final AsyncEmitter<WatchfaceTagsList> emitter) {
                final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                final Observable<WatchfaceTagsList> observable = kronozService.getTagsList();

                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<WatchfaceTagsList>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("retrieving watchface tags is completed");
                            }

                            @Override
                            public void onError(Throwable error) {
                                emitter.onError(error);
                                logger.info("error while retrieving watchface tags");
                                logger.error(error.getMessage());
                            }

                            @Override
                            public void onNext(WatchfaceTagsList tagsList) {
                                emitter.onNext(tagsList);
                                logger.info("get watchface tags on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return tagsObservable;
    }
}
