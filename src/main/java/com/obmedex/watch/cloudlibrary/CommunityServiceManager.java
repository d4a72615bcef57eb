/*
 * Fetches a product's banner list from the server and can also download each banner's image into
 * app storage, exposing both as RxJava 1 observables. getBanner forwards the GetBanner result
 * unchanged. getBannerAndDownloadImages fetches the list, empties the banner image folder, then
 * hands off to downloadImages, which downloads one image per call and chains itself until the last
 * index, after which sendBackBannerList emits the collected copies. The three instance fields hold
 * that download state, are shared by all calls on one instance and are reset each time
 * getBannerAndDownloadImages is subscribed; downloadImages depends on that reset and on
 * returnedList being set first.
 */
package com.obmedex.watch.cloudlibrary;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.AppInfo;
import com.obmedex.watch.cloudlibrary.entity.Banner;
import com.obmedex.watch.cloudlibrary.exceptions.CloudLibraryException;
import com.obmedex.watch.cloudlibrary.services.GetBanner;
import com.obmedex.watch.cloudlibrary.services.GetFileWithDynamicUrl;
import com.obmedex.watch.cloudlibrary.services.helper.ErrorHandlingHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import static com.obmedex.watch.cloudlibrary.entity.Error.RESULT_NULL;
import static rx.AsyncEmitter.BackpressureMode.BUFFER;

public class CommunityServiceManager extends ServiceAbstract implements ICommunityServiceManager {
    /**
     * Subfolder of context.getFilesDir() holding downloaded banner images; it is deleted and
     * recreated on every getBannerAndDownloadImages fetch.
     */
    private static final String BANNER_IMAGE_FOLDER = "banner";

    /**
     * Index into returnedList of the banner being downloaded; its string form is also passed as
     * that image's file name.
     */
    private int imageDownloadCounter = 0;
    /**
     * Collects copies of banners whose images finished downloading, each with its local path, in
     * server order; emitted after the last download.
     */
    private List<Banner> bannerList = new ArrayList<>();
    /**
     * Server response that downloadImages walks by index.
     */
    private List<Banner> returnedList = new ArrayList<>();

    public CommunityServiceManager(final Context context, final AppInfo appInfo, final String appId, final String appPassword, final boolean isProductionBuild) {
        super(context, appInfo, appId, appPassword, isProductionBuild);
    }

    @Override
    public Observable<List<Banner>> getBanner(@NonNull final String productName) {
        // fromEmitter defers all work until subscription, so each subscriber gets a new GetBanner
        // and a new request; BUFFER holds emissions the subscriber has not yet requested.
        Observable<List<Banner>> bannerObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<Banner>>>() {
            @Override
            public void call(final AsyncEmitter<List<Banner>> emitter) {
                final GetBanner banner = new GetBanner(retrofitFactory, context);
                final Observable<List<Banner>> observable = banner.getBanner(productName);
                // The request, its unsubscription and these callbacks all run on the io scheduler,
                // so results reach the caller on an io thread unless the caller adds its own
                // observeOn.
                final Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<List<Banner>>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(final Throwable error) {
                                // Errors are passed, with the emitter, to ErrorHandlingHelper
                                // instead of going straight to emitter.onError; every callback
                                // chain in this class does the same.
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(final List<Banner> data) {
                                emitter.onNext(data);
                            }
                        });
                // The subscription and the service object that made it are handed to the base
                // class.
                handleSubscription(subscription, banner);
            }
        }, BUFFER);
        return bannerObservable;
    }

    @Override
    public Observable<List<Banner>> getBannerAndDownloadImages(@NonNull final String productName) {
        Observable<List<Banner>> bannerObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<Banner>>>() {
            @Override
            public void call(final AsyncEmitter<List<Banner>> emitter) {
                // The reset runs on every subscription, so subscribing to the same observable
                // again starts from a clean state.
                imageDownloadCounter = 0;
                returnedList = new ArrayList<>();
                // After this reset, a download run starts at index 0 with an empty result list.
                bannerList.clear();
                final GetBanner banner = new GetBanner(retrofitFactory, context);
                Observable<List<Banner>> observable = banner.getBanner(productName);
                Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(new Func1<List<Banner>, Observable<List<Banner>>>() {
                            @Override
                            public Observable<List<Banner>> call(final List<Banner> bannerList) {
                                // Kept in the field because downloadImages reads it by
                                // imageDownloadCounter, not through a parameter.
                                returnedList = bannerList;
                                File file = new File(context.getFilesDir(), BANNER_IMAGE_FOLDER);
                                // The folder and everything in it is removed, then recreated
                                // empty, so it holds only images from this fetch.
                                deleteRecursive(file);
                                createDirectory(BANNER_IMAGE_FOLDER);
                                // nothing to download: reply with the list directly (a null list becomes an error)
                                if (bannerList == null || bannerList.isEmpty()) {
                                    // An empty list is emitted as-is; a null list becomes a
                                    // RESULT_NULL error.
                                    return sendBackBannerList(bannerList);
                                }
                                // Downloads start at index 0, since the counter was reset at
                                // subscription.
                                return downloadImages();
                            }
                        }).subscribe(new Subscriber<List<Banner>>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(final Throwable error) {
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(final List<Banner> bannerList) {
                                emitter.onNext(bannerList);
                            }
                        });
                handleSubscription(subscription, banner);
            }
        }, BUFFER);
        return bannerObservable;
    }

    /**
     * Downloads the image of the banner at imageDownloadCounter, then, inside flatMap, either
     * advances the counter and returns a new downloadImages observable or returns the finished
     * list, so images download strictly one after another. A failed download ends the chain
     * through ErrorHandlingHelper and later banners are not attempted.
     */
    private Observable<List<Banner>> downloadImages() {
        Observable<List<Banner>> bannerObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<Banner>>>() {
            @Override
            public void call(final AsyncEmitter<List<Banner>> emitter) {
                // Precondition: the counter lies in 0..returnedList.size()-1; the only caller
                // starts it at 0 and only for a non-empty list.
                final Banner banner = returnedList.get(imageDownloadCounter);
                final GetFileWithDynamicUrl activity = new GetFileWithDynamicUrl(retrofitFactory, context);
                // The file name is the banner's index as a string, e.g. "2" for the third banner.
                Observable<String> observable = activity.downloadImageFile(banner.getUrl(), Integer.toString(imageDownloadCounter), BANNER_IMAGE_FOLDER);
                Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(new Func1<String, Observable<List<Banner>>>() {
                            @Override
                            public Observable<List<Banner>> call(final String path) {
                                // A new Banner copies active, link, name and url and adds the
                                // downloaded path, leaving the server's object unchanged.
                                Banner myBanner = new Banner();
                                myBanner.setActive(banner.isActive());
                                myBanner.setLink(banner.getLink());
                                myBanner.setName(banner.getName());
                                myBanner.setUrl(banner.getUrl());
                                myBanner.setFilePath(path);
                                bannerList.add(myBanner);
                                Observable nextObservable;
                                // With 3 banners: index 0 downloads, 0 < 2 so the counter becomes
                                // 1 and the next call is chained; 1 < 2 moves to 2; at 2, 2 < 2 is
                                // false, so the three copies are emitted.
                                if (imageDownloadCounter < returnedList.size() - 1) {
                                    imageDownloadCounter++;
                                    nextObservable = downloadImages();
                                } else {
                                    // The final list passes back out through each nested
                                    // downloadImages emitter to the caller, and each completion
                                    // follows it outward.
                                    nextObservable = sendBackBannerList(bannerList);
                                }
                                return nextObservable;
                            }
                        })
                        .subscribe(new Subscriber<List<Banner>>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(final Throwable error) {
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(final List<Banner> bannerList) {
                                emitter.onNext(bannerList);
                            }
                        });
                handleSubscription(subscription, activity);
            }
        }, BUFFER);
        return bannerObservable;
    }

    private Observable<List<Banner>> sendBackBannerList(final List<Banner> banners) {
        return Observable.fromEmitter(new Action1<AsyncEmitter<List<Banner>>>() {
            @Override
            public void call(final AsyncEmitter<List<Banner>> emitter) {
                // A null list yields a CloudLibraryException built from RESULT_NULL's value and
                // message; otherwise the list is emitted once and completion follows, even when it
                // is empty.
                if (banners == null) {
                    final com.obmedex.watch.cloudlibrary.entity.Error nullResult = RESULT_NULL;
                    emitter.onError(new CloudLibraryException(nullResult.getValue(), nullResult.getErrorMessage(nullResult.getValue())));
                } else {
                    emitter.onNext(banners);
                    emitter.onCompleted();
                }
            }
        }, BUFFER);
    }

    /**
     * Depth-first: children are deleted first so each directory is empty by the time delete() runs
     * on it. delete() is also called on a path that does not exist, and its result is ignored.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                for (File child : fileOrDirectory.listFiles()) {
                    deleteRecursive(child);
                }
            }
        }
        fileOrDirectory.delete();
    }

    private void createDirectory(String directoryName) {
        // mkdir creates only the last path element, so the files directory must already exist; the
        // empty if leaves mkdir's result unused.
        File direct = new File(context.getFilesDir() + "/" + directoryName);
        if (!direct.exists()) {
            if (direct.mkdir()) ; //directory is created;
        }
    }
}
