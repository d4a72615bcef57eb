/*
 * Decides once per instance whether the user is in China, by running IpServiceOperator's check and
 * caching the answer in two fields that all subscriptions share. The first subscription runs the
 * check on the io scheduler, forwards each value and marks the decision made only when the check
 * completes. Later subscriptions emit the cached value at once.
 */
package com.obmedex.watch.cloudlibrary.services.helper;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.services.IpServiceOperator;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Class that decides whether the user is in China based on current IP address
 * <p>
 * The result is cached once the IP check has completed
 */

public class PlaceServiceDecisionMaker
{

    /**
     * The default is false, and it is also the value reported when the IP check fails.
     */
    private boolean isUserInChina = false;
    private boolean hasDecisionRequestBeenMade = false;


    /**
     * Check if the current user is in China or not
     *
     * @return isUserInChina
     */

    public Observable<Boolean> checkIfItIsInChina(final IRetrofitFactory retrofitFactory, final Context context)
    {
        Observable<Boolean> o = Observable.<Boolean>fromEmitter(new Action1<AsyncEmitter<Boolean>>()
        {
            @Override
            public void call(AsyncEmitter<Boolean> emitter)
            {
                // The flag is set only in onCompleted, so a failed check, or a subscription made
                // before the first one completes, starts a new IP request.
                if (hasDecisionRequestBeenMade == false)
                {
                    IpServiceOperator operator = new IpServiceOperator(retrofitFactory, context);
                    Observable<Boolean> o = operator.checkIfItIsInChina();
                    o.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            .subscribe(new Subscriber<Boolean>()
                            {
                                @Override
                                public void onCompleted()
                                {
                                    hasDecisionRequestBeenMade = true;
                                    emitter.onCompleted();
                                }

                                @Override
                                public void onError(Throwable e)
                                {

                                    // Errors are absorbed: downstream receives false and a normal
                                    // completion, never the error. The flag stays false, so the
                                    // next subscription retries the check.
                                    isUserInChina = false;
                                    emitter.onNext(isUserInChina);
                                    emitter.onCompleted();
                                }

                                @Override
                                public void onNext(Boolean result)
                                {
                                    // Each value from the check overwrites the cache before it is
                                    // forwarded, so the last value emitted before completion is
                                    // the one reused later.
                                    isUserInChina = result;
                                    emitter.onNext(isUserInChina);
                                }
                            });
                } else
                {
                    emitter.onNext(isUserInChina);
                    emitter.onCompleted();
                }
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return o;
    }


}
