/*
 * Exposes the watchface store operations as RxJava 1 Observables that wrap one per-operation
 * service object each. Each public method returns an Observable built with Observable.fromEmitter,
 * so no work starts until someone subscribes. On each subscription the action creates a fresh
 * service from the inherited retrofitFactory and context. It subscribes to that service's
 * Observable on the io scheduler and forwards onNext and onCompleted to the emitter. Errors are
 * routed through ErrorHandlingHelper.handleCommonError, and the inner Subscription and the service
 * are then handed to the inherited handleSubscription.
 */
package com.obmedex.watch.cloudlibrary;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.AppInfo;
import com.obmedex.watch.cloudlibrary.entity.Message;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceFullResponse;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceRating;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceRequest;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceResponse;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceTagsList;
import com.obmedex.watch.cloudlibrary.services.DeleteWatchface;
import com.obmedex.watch.cloudlibrary.services.GetPublicWatchfaceList;
import com.obmedex.watch.cloudlibrary.services.GetWatchface;
import com.obmedex.watch.cloudlibrary.services.GetWatchfaceListDownloadedByUser;
import com.obmedex.watch.cloudlibrary.services.GetWatchfaceListUploadedByUser;
import com.obmedex.watch.cloudlibrary.services.GetWatchfaceRatingByUser;
import com.obmedex.watch.cloudlibrary.services.GetWatchfaceTags;
import com.obmedex.watch.cloudlibrary.services.PostWatchface;
import com.obmedex.watch.cloudlibrary.services.UpdateWatchface;
import com.obmedex.watch.cloudlibrary.services.WatchfaceDeletedReporter;
import com.obmedex.watch.cloudlibrary.services.WatchfaceDownloadedReporter;
import com.obmedex.watch.cloudlibrary.services.WatchfaceRatedReporter;
import com.obmedex.watch.cloudlibrary.services.WatchfaceReApprovalByUserReporter;
import com.obmedex.watch.cloudlibrary.services.WatchfaceReApprovalReporter;
import com.obmedex.watch.cloudlibrary.services.WatchfaceSharedReporter;
import com.obmedex.watch.cloudlibrary.services.helper.ErrorHandlingHelper;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Has no fields of its own, so the only state used is what ServiceAbstract provides:
 * retrofitFactory, context and the handleSubscription method that each operation ends with. All
 * fifteen public methods follow the same wrapper shape and differ only in the service class, its
 * method and the arguments forwarded.
 */
public class WatchfaceStoreManager extends ServiceAbstract implements IWatchfaceStoreManager {

    /**
     * Passes all five arguments to ServiceAbstract unchanged and does no checking here, so null or
     * empty credentials are only noticed, if at all, by the superclass or the services.
     */
    public WatchfaceStoreManager(Context context, AppInfo appInfo, String appId, String appPassword,boolean isProductionBuild) {
        super(context, appInfo, appId, appPassword, isProductionBuild);
    }

    /**
     * The returned Observable is cold. Subscribing twice runs the action twice, builds two
     * PostWatchface instances and starts two uploads, so callers that want one submission must
     * subscribe once or share the result themselves.
     */
    @Override
    public Observable<WatchfaceResponse> submitNewWatchface(@NonNull final WatchfaceRequest watchfaceRequest, @NonNull final String filePath) {
        // BUFFER queues values that arrive before the downstream has requested any, so a response
        // delivered on the io thread is held rather than dropped or signalled as a
        // MissingBackpressureException.
        Observable<WatchfaceResponse> submitObservable = Observable.fromEmitter(new Action1<AsyncEmitter<WatchfaceResponse>>() {
            @Override
            public void call(final AsyncEmitter<WatchfaceResponse> watchfaceResponseAsyncEmitter) {

                // A new service object per subscription means nothing is carried over between
                // calls. It also means the service passed to handleSubscription below is the exact
                // instance that owns this request.
                PostWatchface service = new PostWatchface(retrofitFactory, context);
                // The @NonNull annotations come from the Android support library and are only
                // checked by lint. A null watchfaceRequest or filePath still reaches postWatchface
                // at runtime.
                Observable<WatchfaceResponse> observable =  service.postWatchface(watchfaceRequest, filePath);


                // subscribeOn(io) moves the request off the subscribing thread, and
                // unsubscribeOn(io) moves teardown there too. observeOn(io) makes these callbacks,
                // and therefore the events pushed into the emitter, arrive on an io thread, so a
                // UI caller has to add its own observeOn.
                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<WatchfaceResponse>() {
                @Override
                public void onCompleted() {
                    watchfaceResponseAsyncEmitter.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    // The throwable is not passed to watchfaceResponseAsyncEmitter.onError here.
                    // It goes to ErrorHandlingHelper.handleCommonError together with the emitter,
                    // and that helper decides what the subscriber finally receives.
                    ErrorHandlingHelper.handleCommonError(e, watchfaceResponseAsyncEmitter);
                }

                @Override
                public void onNext(WatchfaceResponse watchfaceResponse) {
                    // Values are forwarded one for one with no mapping or filtering, so whatever
                    // the service emits, including several items, reaches the caller.
                    watchfaceResponseAsyncEmitter.onNext(watchfaceResponse);
                }
                });

                // This runs after subscribe has returned. Because the work was moved to an io
                // thread, the request may already be in flight or even finished when the
                // subscription and service reach handleSubscription.
                handleSubscription(subscription, service);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        // Returning does not start anything; the upload only begins when the caller subscribes.
        return submitObservable;
    }

    /**
     * Updates an existing watchface by delegating to UpdateWatchface with the id and request
     * unchanged. The reply is a Message rather than the WatchfaceResponse that submission yields.
     */
    @Override
    public Observable<Message> modifyWatchface(@NonNull final String watchfaceId, @NonNull final WatchfaceRequest watchfaceRequest) {
        Observable<Message> modifyObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {

                // A separate UpdateWatchface is created for every subscription, so a retry by
                // resubscribing sends the update again.
                UpdateWatchface service = new UpdateWatchface(retrofitFactory, context);
                Observable<Message> observable = service.updateWatchface(watchfaceId, watchfaceRequest);
                // Same threading as the other operations: request, teardown and callbacks all run
                // on the io scheduler.
                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is shared with every other operation here, so changing
                        // ErrorHandlingHelper changes the error behaviour of all of them at once.
                        ErrorHandlingHelper.handleCommonError(e, emitter);
                    }

                    @Override
                    public void onNext(Message message) {
                        emitter.onNext(message);
                    }
                });

                // The UpdateWatchface instance goes along with its subscription so the base class
                // receives both the service and the subscription that belong to this request.
                handleSubscription(subscription, service);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return modifyObservable;
    }

    @Override
    public Observable<WatchfaceTagsList> getTagsList() {
        Observable<WatchfaceTagsList> getTagsObservable = Observable.fromEmitter(new Action1<AsyncEmitter<WatchfaceTagsList>>() {
            @Override
            public void call(final AsyncEmitter<WatchfaceTagsList> emitter) {

                // GetWatchfaceTags is built from the same inherited retrofitFactory and context as
                // the other services.
                GetWatchfaceTags service = new GetWatchfaceTags(retrofitFactory, context);
                Observable<WatchfaceTagsList> observable = service.getTagsList();
                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<WatchfaceTagsList>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        ErrorHandlingHelper.handleCommonError(error, emitter);
                    }

                    @Override
                    public void onNext(WatchfaceTagsList watchfaceTagsList) {
                        // The whole WatchfaceTagsList arrives as one item; splitting it into
                        // single tags is left to the caller.
                        emitter.onNext(watchfaceTagsList);
                    }
                });

                handleSubscription(subscription, service);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return getTagsObservable;
    }

    @Override
    public Observable<WatchfaceResponse> getWatchface(@NonNull final String watchfaceId) {
        Observable<WatchfaceResponse> getWatchfaceObservable = Observable.fromEmitter(new Action1<AsyncEmitter<WatchfaceResponse>>() {
            @Override
            public void call(final AsyncEmitter<WatchfaceResponse> emitter) {

                GetWatchface service = new GetWatchface(retrofitFactory, context);
                // The id is forwarded exactly as given; an empty string is not rejected here and
                // is up to GetWatchface and the server.
                Observable<WatchfaceResponse> observable = service.getWatchface(watchfaceId);

                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<WatchfaceResponse>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        ErrorHandlingHelper.handleCommonError(error, emitter);
                    }

                    @Override
                    public void onNext(WatchfaceResponse watchfaceResponse) {
                        emitter.onNext(watchfaceResponse);
                    }
                });

                // handleSubscription receives this GetWatchface and its subscription just as the
                // other operations hand over theirs.
                handleSubscription(subscription, service);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return getWatchfaceObservable;
    }

    @Override
    public Observable<Message> deleteWatchface(@NonNull final String watchfaceId) {
        Observable<Message> deleteObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {

                DeleteWatchface service = new DeleteWatchface(retrofitFactory, context);
                // The service's Observable is created here but nothing is sent until the subscribe
                // call below.
                Observable<Message> observable = service.deleteWatchface(watchfaceId);

                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlingHelper.handleCommonError(e, emitter);
                    }

                    @Override
                    public void onNext(Message message) {
                        emitter.onNext(message);
                    }

                });

                // Called after subscription, so the DeleteWatchface request may already be running
                // when the pair is handed over.
                handleSubscription(subscription, service);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return deleteObservable;
    }




    /*
    Firing events
     */
    @Override
    public Observable<Message> watchfaceDownloaded(@NonNull final String watchfaceId) {
        // The following operations send events about a watchface through reporter services. They
        // use the same wrapper as the CRUD calls and each delivers a Message.
        Observable<Message> downloadedReporterObservable =  Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                // WatchfaceDownloadedReporter takes only the id; whether a download actually
                // happened is not checked here, so each subscription reports one more download.
                WatchfaceDownloadedReporter reporterService = new WatchfaceDownloadedReporter(retrofitFactory, context);
                Observable<Message> observable = reporterService.reportWatchfaceDownloaded(watchfaceId);

                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlingHelper.handleCommonError(e, emitter);
                    }

                    @Override
                    public void onNext(Message message) {
                        emitter.onNext(message);
                    }
                });
                // The reporter instance is passed on with its subscription as the CRUD operations
                // do.
                handleSubscription(subscription, reporterService);
            }

        }, AsyncEmitter.BackpressureMode.BUFFER);
        return downloadedReporterObservable;
    }

    @Override
    public Observable<Message> watchfaceDeleted(@NonNull final String watchfaceId) {
        Observable<Message> deletedReporterObservable =  Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                // Uses WatchfaceDeletedReporter, a different class from DeleteWatchface, so this
                // call sends the event without deleting anything through this class.
                WatchfaceDeletedReporter reporterService = new WatchfaceDeletedReporter(retrofitFactory, context);
                Observable<Message> observable = reporterService.reportWatchfaceDeleted(watchfaceId);

                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlingHelper.handleCommonError(e, emitter);
                    }

                    @Override
                    public void onNext(Message message) {
                        emitter.onNext(message);
                    }
                });
                // Same hand-over of the reporter and its subscription as the other event calls.
                handleSubscription(subscription, reporterService);
            }

        }, AsyncEmitter.BackpressureMode.BUFFER);
        return deletedReporterObservable;
    }

    @Override
    public Observable<Message> watchfaceShared(@NonNull final String watchfaceId) {
        Observable<Message> sharedReporterObservable =  Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                // Sharing is only reported here, with the id forwarded; nothing in this method
                // shares the watchface itself.
                WatchfaceSharedReporter reporterService = new WatchfaceSharedReporter(retrofitFactory, context);
                Observable<Message> observable = reporterService.reportWatchfaceShared(watchfaceId);

                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlingHelper.handleCommonError(e, emitter);
                    }

                    @Override
                    public void onNext(Message message) {
                        emitter.onNext(message);
                    }
                });

                // The WatchfaceSharedReporter and its subscription go to handleSubscription
                // together.
                handleSubscription(subscription, reporterService);
            }

        }, AsyncEmitter.BackpressureMode.BUFFER);
        return sharedReporterObservable;
    }

    @Override
    public Observable<Message> watchfaceRated(@NonNull final String watchfaceId, final int rating) {
        Observable<Message> ratedObservable =  Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                WatchfaceRatedReporter service = new WatchfaceRatedReporter(retrofitFactory, context);
                // Unlike the other event calls, the reporter here takes two arguments, id first
                // and rating second.
                Observable<Message> observable = service.reportWatchfaceRated(watchfaceId, rating);

                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlingHelper.handleCommonError(e, emitter);
                    }

                    @Override
                    public void onNext(Message message) {
                        emitter.onNext(message);
                    }
                });

                // The rating report ends like the rest, with the reporter and its subscription
                // handed to the base class.
                handleSubscription(subscription, service);
            }

        }, AsyncEmitter.BackpressureMode.BUFFER);
        return ratedObservable;
    }


    @Override
    public Observable<WatchfaceRating> getWatchfaceRating(@NonNull final String watchfaceId) {
        Observable<WatchfaceRating> getRatingObservable = Observable.fromEmitter(new Action1<AsyncEmitter<WatchfaceRating>>() {
            @Override
            public void call(final AsyncEmitter<WatchfaceRating> emitter) {

                GetWatchfaceRatingByUser service = new GetWatchfaceRatingByUser(retrofitFactory, context);
                Observable<WatchfaceRating> observable = service.getCurrentRatingByUser(watchfaceId);

                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<WatchfaceRating>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        ErrorHandlingHelper.handleCommonError(error, emitter);
                    }

                    @Override
                    public void onNext(WatchfaceRating watchfaceRating) {
                        // The WatchfaceRating is forwarded as one item, with no defaulting when
                        // the service returns an empty value.
                        emitter.onNext(watchfaceRating);
                    }
                });

                handleSubscription(subscription, service);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return getRatingObservable;
    }

    @Override
    public Observable<Message> reportWatchfaceForReapproval(@NonNull final String watchfaceId) {
        Observable<Message> reportObservable =  Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                WatchfaceReApprovalReporter service = new WatchfaceReApprovalReporter(retrofitFactory, context);
                Observable<Message> observable = service.reportWatchfaceReApproval(watchfaceId);
                // Request, teardown and callbacks run on the io scheduler, matching the other
                // operations.
                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlingHelper.handleCommonError(e, emitter);
                    }

                    @Override
                    public void onNext(Message message) {
                        emitter.onNext(message);
                    }
                });

                // The reapproval reporter and its subscription go to handleSubscription.
                handleSubscription(subscription, service);
            }

        }, AsyncEmitter.BackpressureMode.BUFFER);
        return reportObservable;
    }

    @Override
    public Observable<Message> reportWatchfaceForReapprovalByUser(@NonNull final String watchfaceId) {
        Observable<Message> reportByUserObservable =  Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                WatchfaceReApprovalByUserReporter service = new WatchfaceReApprovalByUserReporter(retrofitFactory, context);
                // The id is the only argument forwarded, so any context about the user comes from
                // what the reporter or inherited state supplies.
                Observable<Message> observable = service.reportWatchfaceReApprovalByUser(watchfaceId);

                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlingHelper.handleCommonError(e, emitter);
                    }

                    @Override
                    public void onNext(Message message) {
                        emitter.onNext(message);
                    }
                });

                // The hand-over matches the other reporters.
                handleSubscription(subscription, service);
            }

        }, AsyncEmitter.BackpressureMode.BUFFER);
        return reportByUserObservable;
    }


    /*
    Get lists
     */


    @Override
    public Observable<WatchfaceFullResponse> getWatchfaceListUploadedByUser(final Integer skip, final Integer max, final String inputQuery, final String tagsInComma,
                                                                            final Integer startTimestamp, final Integer endTimestamp, final String statusInComma, final Integer minRating, final Integer maxRating) {
        // All nine filter arguments are boxed Integer or String, so null is accepted and forwarded
        // as null. No defaults are filled in here; for example skip = null and max = null reach
        // the service unchanged.
        Observable<WatchfaceFullResponse> getUploadedListObservable = Observable.fromEmitter(new Action1<AsyncEmitter<WatchfaceFullResponse>>() {
            @Override
            public void call(final AsyncEmitter<WatchfaceFullResponse> emitter) {

                GetWatchfaceListUploadedByUser service = new GetWatchfaceListUploadedByUser(retrofitFactory, context);
                // Arguments are passed by position. startTimestamp/endTimestamp and
                // minRating/maxRating share a type, so swapping either pair still compiles but
                // silently changes the query. tagsInComma and statusInComma are forwarded as
                // given, with no joining or splitting here.
                Observable<WatchfaceFullResponse> observable = service.getWatchfaceListUploadedByUser(skip, max, inputQuery, tagsInComma, startTimestamp, endTimestamp, statusInComma, minRating, maxRating);

                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<WatchfaceFullResponse>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        ErrorHandlingHelper.handleCommonError(error, emitter);
                    }

                    @Override
                    public void onNext(WatchfaceFullResponse watchfaceResponseList) {
                        // A single WatchfaceFullResponse carries the page of results. Paging
                        // through more results means calling again with new skip and max values.
                        emitter.onNext(watchfaceResponseList);
                    }
                });

                // The list service and its subscription are handed on like every other
                // operation's.
                handleSubscription(subscription, service);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return getUploadedListObservable;
    }

    @Override
    public Observable<WatchfaceFullResponse> getWatchfaceListDownloadedByUser(final Integer skip, final Integer max, final String inputQuery, final String tagsInComma,
                                                                              final Integer startTimestamp, final Integer endTimestamp, final String statusInComma, final Integer minRating, final Integer maxRating) {
        // Takes the same nine filters in the same order as getWatchfaceListUploadedByUser but
        // calls GetWatchfaceListDownloadedByUser, so the two lists differ only in which service
        // answers.
        Observable<WatchfaceFullResponse> getDownloadedListObservable = Observable.fromEmitter(new Action1<AsyncEmitter<WatchfaceFullResponse>>() {
            @Override
            public void call(final AsyncEmitter<WatchfaceFullResponse> emitter) {

                GetWatchfaceListDownloadedByUser service = new GetWatchfaceListDownloadedByUser(retrofitFactory, context);
                // Nine arguments forwarded positionally, with the same risk from same-typed
                // neighbours as in the uploaded list.
                Observable<WatchfaceFullResponse> observable = service.getWatchfaceListDownloadedByUser(skip, max, inputQuery, tagsInComma, startTimestamp, endTimestamp, statusInComma, minRating, maxRating);

                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<WatchfaceFullResponse>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        ErrorHandlingHelper.handleCommonError(error, emitter);
                    }

                    @Override
                    public void onNext(WatchfaceFullResponse watchfaceResponseList) {
                        emitter.onNext(watchfaceResponseList);
                    }
                });

                // The downloaded-list service and its subscription go to handleSubscription.
                handleSubscription(subscription, service);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return getDownloadedListObservable;
    }

    @Override
    public Observable<WatchfaceFullResponse> getPublicWatchfaceList(final Integer skip, final Integer max, final String inputQuery, final String tagsInComma,
                                                                    final Integer startTimestamp, final Integer endTimestamp, final Integer minRating, final Integer maxRating) {
        Observable<WatchfaceFullResponse> getPublicListObservable = Observable.fromEmitter(new Action1<AsyncEmitter<WatchfaceFullResponse>>() {
            @Override
            public void call(final AsyncEmitter<WatchfaceFullResponse> emitter) {

                GetPublicWatchfaceList service = new GetPublicWatchfaceList(retrofitFactory, context);
                // The eight values are forwarded unchanged, with nulls included as null.
                Observable<WatchfaceFullResponse> observable = service.getPublicWatchfaceList(skip, max, inputQuery, tagsInComma, startTimestamp, endTimestamp, minRating, maxRating);

                Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<WatchfaceFullResponse>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        ErrorHandlingHelper.handleCommonError(error, emitter);
                    }

                    @Override
                    public void onNext(WatchfaceFullResponse watchfaceResponseList) {
                        emitter.onNext(watchfaceResponseList);
                    }
                });

                handleSubscription(subscription, service);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        // Like every other operation, this returns a cold Observable, so nothing is requested
        // until the caller subscribes.
        return getPublicListObservable;

    }


}
