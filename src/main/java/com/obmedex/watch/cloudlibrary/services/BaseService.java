package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.Logger;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import rx.Subscription;

/**
 * Base for the request classes. It holds the retrofit factory, the context, a logger and the
 * subscription of the latest request, which subclasses assign and cancelRequest stops.
 */
public class BaseService {
    Logger logger;
    IRetrofitFactory retrofitFactory;
    Context context;
    Subscription subscription;

    public Subscription getSubscription() {
        return subscription;
    }

    public BaseService(IRetrofitFactory retrofitFactory, Context context) {
        this.retrofitFactory = retrofitFactory;
        this.context = context;
        logger = new Logger();
    }

    /**
     * Does nothing when no request has started, or when the stored one has already ended or been
     * unsubscribed. Only the most recently stored subscription is reached.
     */
    public void cancelRequest() {
        if (subscription != null && subscription.isUnsubscribed() == false) {
            subscription.unsubscribe();
        }
    }
}
