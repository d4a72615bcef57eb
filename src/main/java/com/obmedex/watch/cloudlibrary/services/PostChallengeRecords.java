/*
 * Uploads challenge records. postChallengeRecords returns a cold Observable that, on each
 * subscription, posts the given ChallengeRecordToPost to the records endpoint through a
 * token-authenticated client on the io scheduler. It forwards the ChallengeRecord the server
 * returns, its completion or its error to the caller, forwarding before logging. The inherited
 * subscription field is replaced on each subscription and holds only the latest request.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.ChallengeRecord;
import com.obmedex.watch.cloudlibrary.entity.ChallengeRecordToPost;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * PostChallengeRecords is the service class which is responsible for uploading new challenge records
 * It must be used on the already logged in user
 *
 */
public class PostChallengeRecords extends BaseService
{
    public PostChallengeRecords(IRetrofitFactory retrofitFactory, Context context)
    {
        super(retrofitFactory, context);
    }

    /**
     * Takes the same ChallengeRecordToPost type as PostChallengeGoals but targets the records
     * endpoint and returns a ChallengeRecord.
     */
    public Observable<ChallengeRecord> postChallengeRecords(final @NonNull ChallengeRecordToPost records)
    {
        // Nothing is sent until subscription, and every subscription posts the same records object
        // again.
        final Observable<ChallengeRecord> recordObservable =
                Observable.fromEmitter(new Action1<AsyncEmitter<ChallengeRecord>>()
                {
                    @Override
                    public void call(final AsyncEmitter<ChallengeRecord> emitter)
                    {
                        // TOKEN selects the authenticated client, so a user must have logged in
                        // first.
                        final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.TOKEN);
                        final Observable<ChallengeRecord> observable = kronozService.postChallengeRecords(records);

                        // The request runs and delivers on io, so the callbacks below run on a
                        // background thread.
                        subscription = observable
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<ChallengeRecord>()
                                {
                                    @Override
                                    public void onCompleted()
                                    {
                                        emitter.onCompleted();
                                        logger.info("posting challenge records is completed");
                                    }

                                    @Override
                                    public void onError(Throwable error)
                                    {
                                        // The error is passed to the caller unchanged before
                                        // logging; nothing here retries.
                                        emitter.onError(error);
                                        logger.info("error while posting challenge records");
                                        logger.error(error.getMessage());
                                    }

                                    @Override
                                    public void onNext(ChallengeRecord record)
                                    {
                                        // The server's record is forwarded before the log entry is
                                        // written.
                                        emitter.onNext(record);
                                        logger.info("post challenge records on next");
                                    }
                                });
                    }
                },AsyncEmitter.BackpressureMode.BUFFER);

        return recordObservable;
    }
}
