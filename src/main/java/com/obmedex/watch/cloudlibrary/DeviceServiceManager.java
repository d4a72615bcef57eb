/*
 * Exposes device pairing, device lookup and firmware requests as RxJava 1 observables, one public
 * method per server call. Each method follows the same path: nothing runs until subscription; then
 * a fresh service object is built from the inherited retrofitFactory and context, its observable
 * is subscribed on the io scheduler, values and completion are forwarded to the emitter, and
 * errors go through ErrorHandlingHelper. Every subscription, together with the service object that
 * made it, is then passed to the base class. The class keeps no state of its own; appInfo,
 * retrofitFactory and context come from ServiceAbstract.
 */
package com.obmedex.watch.cloudlibrary;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.AppInfo;
import com.obmedex.watch.cloudlibrary.entity.DeviceDetails;
import com.obmedex.watch.cloudlibrary.entity.DeviceInfo;
import com.obmedex.watch.cloudlibrary.entity.Firmwares;
import com.obmedex.watch.cloudlibrary.entity.ProductInfo;
import com.obmedex.watch.cloudlibrary.services.GetFileWithDynamicUrl;
import com.obmedex.watch.cloudlibrary.services.GetFirmwareBinary;
import com.obmedex.watch.cloudlibrary.services.GetLatestFirmware;
import com.obmedex.watch.cloudlibrary.services.GetPairedInformation;
import com.obmedex.watch.cloudlibrary.services.GetPairedModelInformation;
import com.obmedex.watch.cloudlibrary.services.GetUnpairedDeviceInformation;
import com.obmedex.watch.cloudlibrary.services.PostPairingInformation;
import com.obmedex.watch.cloudlibrary.services.helper.ErrorHandlingHelper;

import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import static rx.AsyncEmitter.BackpressureMode.BUFFER;

public class DeviceServiceManager extends ServiceAbstract implements IDeviceServiceManager {
    public DeviceServiceManager(final Context context, final AppInfo appInfo, final String appId, final String appPassword, final boolean isProductionBuild) {
        super(context, appInfo, appId, appPassword, isProductionBuild);
    }

    @Override
    public Observable<ProductInfo> postPairingInformation(@NonNull final DeviceInfo deviceInfo) {
        // Each subscription builds a new ProductInfo and sends a new POST; BUFFER holds items the
        // subscriber has not yet requested.
        Observable<ProductInfo> postPairingObservable = Observable.fromEmitter(new Action1<AsyncEmitter<ProductInfo>>() {
            @Override
            public void call(final AsyncEmitter<ProductInfo> emitter) {
                // Pairs the caller's device details with the appInfo given to the constructor, so
                // every pairing request carries this app's information.
                ProductInfo productInfo = new ProductInfo(deviceInfo, appInfo);
                final PostPairingInformation activity = new PostPairingInformation(retrofitFactory, context);
                final Observable<ProductInfo> observable = activity.postPairingInformation(productInfo);
                // Request, unsubscription and callbacks all run on the io scheduler, so the caller
                // receives results on an io thread unless it adds its own observeOn.
                final Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<ProductInfo>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(final Throwable error) {
                                // Errors are not sent to emitter.onError directly; they go through
                                // ErrorHandlingHelper with the emitter, as in every method of this
                                // class.
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(final ProductInfo productInformation) {
                                // Emits the ProductInfo that the service returns, not the object
                                // that was posted.
                                emitter.onNext(productInformation);
                            }
                        });
                // The subscription and the service object that made it are handed to the base
                // class.
                handleSubscription(subscription, activity);
            }
        }, BUFFER);
        return postPairingObservable;
    }

    /**
     * Takes no arguments and emits the list of DeviceDetails that GetPairedInformation returns.
     */
    @Override
    public Observable<List<DeviceDetails>> getPairedInformation() {
        Observable<List<DeviceDetails>> getPairedObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<DeviceDetails>>>() {
            @Override
            public void call(final AsyncEmitter<List<DeviceDetails>> emitter) {
                // A new service object per subscription, so subscribing twice sends two requests.
                final GetPairedInformation activity = new GetPairedInformation(retrofitFactory, context);
                final Observable<List<DeviceDetails>> observable = activity.getPairedInformation();
                final Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<List<DeviceDetails>>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(final Throwable error) {
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(final List<DeviceDetails> deviceDetailses) {
                                // The whole list is forwarded as one item, not as one item per
                                // device.
                                emitter.onNext(deviceDetailses);
                            }
                        });
                handleSubscription(subscription, activity);
            }
        }, BUFFER);
        return getPairedObservable;
    }


    /**
     * Looks up DeviceInfo for the given model string through GetPairedModelInformation and
     * forwards whatever that service emits.
     */
    @Override
    public Observable<DeviceInfo> getPairedModelInformation(@NonNull final String model) {
        Observable<DeviceInfo> getPairedModelObservable = Observable.fromEmitter(new Action1<AsyncEmitter<DeviceInfo>>() {
            @Override
            public void call(final AsyncEmitter<DeviceInfo> emitter) {
                final GetPairedModelInformation activity = new GetPairedModelInformation(retrofitFactory, context);
                final Observable<DeviceInfo> observable = activity.getPairedModelInformation(model);
                final Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<DeviceInfo>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(final Throwable error) {
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(final DeviceInfo deviceInfo) {
                                emitter.onNext(deviceInfo);
                            }
                        });
                // Registered with the base class the same way as every other request in this
                // class.
                handleSubscription(subscription, activity);
            }
        }, BUFFER);
        return getPairedModelObservable;
    }

    /**
     * Looks up DeviceInfo for a device id through GetUnpairedDeviceInformation; the result type is
     * the same as for the paired-model lookup.
     */
    @Override
    public Observable<DeviceInfo> getUnpairedDeviceInformation(@NonNull final String deviceId) {
        Observable<DeviceInfo> getUnpairedDeviceObservable = Observable.fromEmitter(new Action1<AsyncEmitter<DeviceInfo>>() {
            @Override
            public void call(final AsyncEmitter<DeviceInfo> emitter) {
                final GetUnpairedDeviceInformation activity = new GetUnpairedDeviceInformation(retrofitFactory, context);
                final Observable<DeviceInfo> observable = activity.getUnpairedDeviceInformation(deviceId);
                final Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<DeviceInfo>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(final Throwable error) {
                                // Errors take the same ErrorHandlingHelper path as the other
                                // requests.
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(final DeviceInfo deviceInfo) {
                                emitter.onNext(deviceInfo);
                            }
                        });
                handleSubscription(subscription, activity);
            }
        }, BUFFER);
        return getUnpairedDeviceObservable;
    }

    /**
     * Fetches the Firmwares record for a product name through GetLatestFirmware.
     */
    @Override
    public Observable<Firmwares> getLatestFirmwareInformation(@NonNull final String productName) {
        Observable<Firmwares> firmwareObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Firmwares>>() {
            @Override
            public void call(final AsyncEmitter<Firmwares> emitter) {
                final GetLatestFirmware activity = new GetLatestFirmware(retrofitFactory, context);
                final Observable<Firmwares> observable = activity.getLatestFirmware(productName);
                final Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<Firmwares>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(final Throwable error) {
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(final Firmwares firmwares) {
                                emitter.onNext(firmwares);
                            }
                        });
                // The subscription and service object are handed to the base class.
                handleSubscription(subscription, activity);
            }
        }, BUFFER);
        return firmwareObservable;
    }

    /**
     * Requests firmware by numeric id through GetFirmwareBinary and emits the String that service
     * produces, which the callback receives as filePath.
     */
    @Override
    public Observable<String> getFirmwareBinary(final int firmwareId) {
        Observable<String> firmwareObservable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(final AsyncEmitter<String> emitter) {
                final GetFirmwareBinary activity = new GetFirmwareBinary(retrofitFactory, context);
                // The int id is passed unchanged; no range check is done here.
                final Observable<String> observable = activity.getFirmwareBinary(firmwareId);
                final Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(final Throwable error) {
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(final String filePath) {
                                emitter.onNext(filePath);
                            }
                        });
                handleSubscription(subscription, activity);
            }
        }, BUFFER);
        return firmwareObservable;
    }

    /**
     * Downloads firmware from a caller-supplied URL through GetFileWithDynamicUrl.getFirmwareFile,
     * the same service class that CommunityServiceManager uses for banner images.
     */
    @Override
    public Observable<String> downloadFirmwareWithUrl(@NonNull final String url) {
        Observable<String> firmwareObservable = Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(final AsyncEmitter<String> emitter) {
                final GetFileWithDynamicUrl activity = new GetFileWithDynamicUrl(retrofitFactory, context);
                final Observable<String> observable = activity.getFirmwareFile(url);
                final Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(final Throwable error) {
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(final String filePath) {
                                // Forwards the String from the download service, received as
                                // filePath, as this observable's value.
                                emitter.onNext(filePath);
                            }
                        });
                // Registered with the base class like the other requests.
                handleSubscription(subscription, activity);
            }
        }, BUFFER);
        return firmwareObservable;
    }

}
