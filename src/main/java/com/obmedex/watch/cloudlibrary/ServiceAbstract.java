/*
 * Holds the shared setup and request bookkeeping for the service managers. The constructor
 * configures the factory from RetrofitFactory.getInstance() with app name, version, id, password
 * and environment flag, and gives the context to TokenStorage.getInstance(). Subclasses start a
 * request, then pass its Subscription and service to handleSubscription, which keeps two parallel
 * lists and records the latest pair. cancelCurrentRequest stops that latest pair, while
 * cancelAllRequests stops every pair and empties both lists.
 */
package com.obmedex.watch.cloudlibrary;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.AppInfo;
import com.obmedex.watch.cloudlibrary.services.BaseService;
import com.obmedex.watch.cloudlibrary.services.data.TokenStorage;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;
import com.obmedex.watch.cloudlibrary.services.retrofit.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

abstract class ServiceAbstract implements IBaseServiceManager {
    protected Context context;
    protected AppInfo appInfo;
    protected String appId;
    protected String appPassword;
    protected IRetrofitFactory retrofitFactory;
    protected Logger logger;
    /**
     * currentService and currentSubscription are set together by handleSubscription and read by
     * cancelCurrentRequest.
     */
    protected BaseService currentService;
    /**
     * Index i of serviceList and subscriptionList always refers to the same request; every add,
     * set, remove and clear below touches both lists alike.
     */
    protected List<BaseService> serviceList;
    protected List<Subscription> subscriptionList;
    protected Subscription currentSubscription;

    public ServiceAbstract(Context context, AppInfo appInfo, String appId, String appPassword, boolean isProduction) {
        this.context = context;
        this.appInfo = appInfo;
        this.appId = appId;
        this.appPassword = appPassword;

        // appInfo must be non-null, since its name and version are read here.
        retrofitFactory = RetrofitFactory.getInstance();
        retrofitFactory.setProductNameAndVersion(appInfo.getAppName(), appInfo.getAppVersion(), appId, appPassword, isProduction);

        TokenStorage tokenStorage = TokenStorage.getInstance();
        tokenStorage.setContext(context);

        logger = new Logger();

        subscriptionList = new ArrayList<>();
        serviceList = new ArrayList<>();

    }

    @Override
    public void cancelCurrentRequest() {
        // Does nothing until handleSubscription has recorded a request. Both lists then drop the
        // current entry together, keeping them aligned.
        if (currentSubscription != null && currentService != null) {
            cancelSubscription(currentSubscription);
            cancelService(currentService);

            // After a cancel the current fields still hold the same pair, so a repeated call finds
            // index -1 and removes nothing.
            int index = subscriptionList.indexOf(currentSubscription);
            if (index >= 0 && index < serviceList.size()) {
                serviceList.remove(index);
                subscriptionList.remove(index);
            }
        }
    }

    @Override
    public void cancelAllRequests() {
        // Subscriptions are unsubscribed before the services are cancelled, and clearing both
        // lists afterwards lets handleSubscription start from empty.
        for (Subscription subscription : subscriptionList) {
            cancelSubscription(subscription);
        }

        for (BaseService baseService : serviceList) {
            cancelService(baseService);
        }

        serviceList.clear();
        subscriptionList.clear();
    }

    protected void handleSubscription(@NonNull Subscription subscription, @NonNull BaseService service) {
        currentSubscription = subscription;
        currentService = service;
        // A finished entry of the same service class is replaced by the new request; otherwise the
        // new request is added, so cancelAllRequests reaches every running request.
        boolean exist = false;
        for (int i = 0; i < serviceList.size(); i++) {
            // A subscription from subscribe() reports isUnsubscribed once it has completed, failed
            // or been cancelled. For example, with [GetWeather(done),
            // GoogleServiceOperator(running)], a new GetWeather takes index 0, while a new
            // GoogleServiceOperator is appended.
            if (serviceList.get(i).getClass().equals(service.getClass())
                    && subscriptionList.get(i).isUnsubscribed()) {
                serviceList.set(i, service);
                subscriptionList.set(i, subscription);
                exist = true;
                break;
            }
        }

        if (!exist) {
            serviceList.add(service);
            subscriptionList.add(subscription);
        }
    }


    private void cancelSubscription(Subscription subscription) {
        // Already-finished subscriptions are skipped, and a null entry is ignored.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void cancelService(BaseService service) {
        if (service != null) {
            service.cancelRequest();
        }
    }

    private void unsubscribe(@NonNull Subscription subscription, @NonNull BaseService baseService) {
        cancelSubscription(subscription);
        cancelService(baseService);
    }
}
