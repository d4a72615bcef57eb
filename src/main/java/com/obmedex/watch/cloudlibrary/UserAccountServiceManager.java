/*
 * Exposes the cloud account operations as RxJava 1 Observables: password and third-party sign-in,
 * registration, profile and account edits, password and email changes, avatar transfer, token
 * refresh and an existence check. Every public method follows one pattern. Observable.fromEmitter
 * defers the work until subscription, then a fresh service object is built from the inherited
 * retrofitFactory and context, and its request Observable is subscribed on the IO scheduler.
 * onNext and onCompleted are relayed to the emitter, errors go to
 * ErrorHandlingHelper.handleCommonError, and the inner Subscription is handed to the inherited
 * handleSubscription with its service. Nothing is cached between calls, so each subscriber
 * triggers its own request. getAvatar chains two requests, and checkIfAccountExists turns a
 * not-found error into false.
 */
package com.obmedex.watch.cloudlibrary;

import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.stetho.common.LogUtil;
import com.obmedex.watch.cloudlibrary.entity.AccountDetail;
import com.obmedex.watch.cloudlibrary.entity.AccountInfo;
import com.obmedex.watch.cloudlibrary.entity.AccountMigrationCode;
import com.obmedex.watch.cloudlibrary.entity.AccountSimple;
import com.obmedex.watch.cloudlibrary.entity.AppInfo;
import com.obmedex.watch.cloudlibrary.entity.AvatarPath;
import com.obmedex.watch.cloudlibrary.entity.GenericResult;
import com.obmedex.watch.cloudlibrary.entity.Message;
import com.obmedex.watch.cloudlibrary.entity.MessageWithCode;
import com.obmedex.watch.cloudlibrary.entity.NewEmail;
import com.obmedex.watch.cloudlibrary.entity.Password;
import com.obmedex.watch.cloudlibrary.entity.Personal;
import com.obmedex.watch.cloudlibrary.entity.PersonalPost;
import com.obmedex.watch.cloudlibrary.entity.ProductInfo;
import com.obmedex.watch.cloudlibrary.entity.ThirdPartyAuthenticationResult;
import com.obmedex.watch.cloudlibrary.entity.ThirdPartyToken;
import com.obmedex.watch.cloudlibrary.entity.Token;
import com.obmedex.watch.cloudlibrary.entity.TwitterToken;
import com.obmedex.watch.cloudlibrary.services.AccountChecker;
import com.obmedex.watch.cloudlibrary.services.AccountMigration;
import com.obmedex.watch.cloudlibrary.services.ChangeEmail;
import com.obmedex.watch.cloudlibrary.services.ChangePassword;
import com.obmedex.watch.cloudlibrary.services.GetAvatar;
import com.obmedex.watch.cloudlibrary.services.GetFileWithDynamicUrl;
import com.obmedex.watch.cloudlibrary.services.GetPersonalData;
import com.obmedex.watch.cloudlibrary.services.Login;
import com.obmedex.watch.cloudlibrary.services.PostAvatar;
import com.obmedex.watch.cloudlibrary.services.PostFacebookAuthentication;
import com.obmedex.watch.cloudlibrary.services.PostGoogleAuthentication;
import com.obmedex.watch.cloudlibrary.services.PostPersonalData;
import com.obmedex.watch.cloudlibrary.services.PostTwitterAuthentication;
import com.obmedex.watch.cloudlibrary.services.RefreshToken;
import com.obmedex.watch.cloudlibrary.services.ResendEmail;
import com.obmedex.watch.cloudlibrary.services.ResetPassword;
import com.obmedex.watch.cloudlibrary.services.UpdateAccountDetail;
import com.obmedex.watch.cloudlibrary.services.UserRegistration;
import com.obmedex.watch.cloudlibrary.services.helper.ErrorHandlingHelper;

import okhttp3.ResponseBody;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Exposed service, including login, register, change password, send reset password, get
 * profile, edit profile, change photo.
 */
public class UserAccountServiceManager extends ServiceAbstract implements IUserAccountServiceManager {

    /**
     * Holds no state of its own. Every argument goes to the superclass, which provides the
     * retrofitFactory, context and appInfo fields that the methods below read on each
     * subscription.
     */
    public UserAccountServiceManager(Context context, AppInfo appInfo,
                                     String appId, String appPassword, boolean isProductionBuild) {
        super(context, appInfo, appId, appPassword, isProductionBuild);
    }

    @Override
    public Observable<Token> userLogIn(@NonNull final String email, @NonNull final
    String password) {
        // Nothing is sent when userLogIn returns. fromEmitter runs the Action1 once per
        // subscriber, so subscribing twice to the returned Observable logs in twice, each time
        // with a separate Login instance.
        Observable<Token> loginObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<Token>>() {
                    @Override
                    public void call(final AsyncEmitter<Token> loginEmitter) {
                        // The Login is created inside call rather than once per manager. Each
                        // subscription therefore owns its service object, which is later passed
                        // with its Subscription to handleSubscription.
                        final Login loginService = new Login(retrofitFactory, context);
                        Observable<Token> userLoginObservable =
                                loginService.userLogin(email, password);
                        // subscribeOn runs the Login request on an IO thread, and unsubscribeOn
                        // moves teardown there too. observeOn also delivers the Token on IO, so
                        // callers that update views need their own observeOn on the returned
                        // Observable.
                        Subscription subscription = userLoginObservable.subscribeOn(Schedulers.io
                                ())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<Token>() {
                                    @Override
                                    public void onCompleted() {
                                        // Completion is forwarded so the returned Observable ends
                                        // when the Login Observable ends; without it the
                                        // subscriber would wait indefinitely after the Token.
                                        loginEmitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // This class never calls emitter.onError itself. The
                                        // helper receives the emitter and decides what the
                                        // subscriber sees. Every method routes errors this way
                                        // except checkIfAccountExists, which first filters out
                                        // not-found.
                                        ErrorHandlingHelper.handleCommonError(e, loginEmitter);
                                    }

                                    @Override
                                    public void onNext(Token token) {
                                        // Each Token from Login is relayed as is. Because the
                                        // emitter uses BUFFER mode, values that arrive before the
                                        // downstream has requested them wait in the emitter's
                                        // buffer instead of being dropped.
                                        loginEmitter.onNext(token);
                                    }
                                });
                        // Called right after subscribe returns, while the request may still be
                        // running on the IO thread. It receives both the Subscription and the
                        // service that produced it.
                        handleSubscription(subscription, loginService);
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);
        return loginObservable;
    }

    @Override
    public Observable<Token> register(@NonNull final AccountSimple accountSimple) {
        // Same deferred pattern as userLogIn. The AccountSimple is captured by reference and
        // reaches UserRegistration only when the returned Observable is subscribed, not when
        // register is called.
        Observable<Token> registerObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<Token>>() {
                    @Override
                    public void call(final AsyncEmitter<Token> registerEmitter) {
                        final UserRegistration userRegistration = new UserRegistration(retrofitFactory, context);
                        Observable<Token> registrationObservable =
                                userRegistration.register(accountSimple);
                        Subscription subscription = registrationObservable.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<Token>() {
                                    @Override
                                    public void onCompleted() {
                                        registerEmitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        ErrorHandlingHelper.handleCommonError(throwable, registerEmitter);
                                    }

                                    @Override
                                    public void onNext(Token token) {
                                        // Whatever Token the registration response yields is
                                        // relayed unchanged; this class does not store it.
                                        registerEmitter.onNext(token);
                                    }
                                });
                        handleSubscription(subscription, userRegistration);
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);
        return registerObservable;
    }

    @Override
    public Observable<Personal> postPersonalData(@NonNull final Personal personalData) {
        // The profile is not posted bare. It is wrapped with product details first, so
        // PostPersonalData receives a PersonalPost rather than the Personal passed in.
        Observable<Personal> postPersonalObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<Personal>>() {
                    @Override
                    public void call(final AsyncEmitter<Personal> postEmitter) {
                        PostPersonalData postPersonalData =
                                new PostPersonalData(retrofitFactory, context);
                        // ProductInfo gets null as its first argument and the inherited appInfo as
                        // its second. Because this runs inside call, the wrapper is rebuilt per
                        // subscription and reads appInfo as it is at that moment.
                        ProductInfo productInfo = new ProductInfo(null, appInfo);
                        PersonalPost personalPost = new PersonalPost(personalData,
                                productInfo);
                        Observable<Personal> observable =
                                postPersonalData.postPersonalData(personalPost);
                        Subscription subscription = observable.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<Personal>() {
                                    @Override
                                    public void onCompleted() {
                                        postEmitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        ErrorHandlingHelper.handleCommonError(throwable,
                                                postEmitter);
                                    }

                                    @Override
                                    public void onNext(Personal personal) {
                                        // The emitted Personal is whatever PostPersonalData
                                        // returns, not the personalData argument, so it can differ
                                        // from what was sent.
                                        postEmitter.onNext(personal);
                                    }
                                });
                        handleSubscription(subscription, postPersonalData);
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);
        return postPersonalObservable;
    }

    @Override
    public Observable<Personal> getPersonalData() {

        // Takes no arguments. Which account's data is read is decided by GetPersonalData using the
        // shared retrofitFactory and context.
        Observable<Personal> getPersonalObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<Personal>>() {
                    @Override
                    public void call(final AsyncEmitter<Personal> personalAsyncEmitter) {
                        GetPersonalData getPersonalData = new GetPersonalData(retrofitFactory, context);
                        Observable<Personal> observable = getPersonalData.getPersonalData();
                        Subscription subscription = observable.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<Personal>() {
                                    @Override
                                    public void onCompleted() {
                                        personalAsyncEmitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        ErrorHandlingHelper.handleCommonError(throwable, personalAsyncEmitter);
                                    }

                                    @Override
                                    public void onNext(Personal personal) {
                                        personalAsyncEmitter.onNext(personal);
                                    }
                                });
                        handleSubscription(subscription, getPersonalData);
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);
        return getPersonalObservable;
    }

    @Override
    public Observable<Message> resetPassword(@NonNull final String email) {
        // Only the email string is passed to ResetPassword. The Message it returns is relayed
        // unchanged, and completion and errors follow the common pattern.
        Observable<Message> resetPasswordObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                ResetPassword resetPassword = new ResetPassword(retrofitFactory, context);
                Observable<Message> observable = resetPassword.resetPassword(email);
                Subscription subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<Message>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable error) {
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(Message entity) {
                                emitter.onNext(entity);
                            }
                        });
                handleSubscription(subscription, resetPassword);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return resetPasswordObservable;
    }

    @Override
    public Observable<ResponseBody> accountMigration(@NonNull final AccountMigrationCode
                                                             code) {
        // Unlike the other methods, the result is a raw okhttp3 ResponseBody rather than a parsed
        // entity. The subscriber is left to read the body and close it.
        Observable<ResponseBody> accountMigrationObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<ResponseBody>>() {
                    @Override
                    public void call(final AsyncEmitter<ResponseBody> emitter) {
                        AccountMigration accountMigration =
                                new AccountMigration(retrofitFactory, context);
                        Observable<ResponseBody> observable =
                                accountMigration.accountMigration(code);
                        Subscription subscription = observable.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<ResponseBody>() {
                                    @Override
                                    public void onCompleted() {
                                        // Each of the three callbacks writes a marker line through
                                        // Stetho's LogUtil before relaying. This lets the order of
                                        // onNext, onCompleted or onError be followed in the log;
                                        // relaying itself matches the other methods.
                                        LogUtil.e("............onCompleted");
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        LogUtil.e("............onError");
                                        ErrorHandlingHelper.handleCommonError(error, emitter);
                                    }

                                    @Override
                                    public void onNext(ResponseBody entity) {
                                        LogUtil.e("............onNext");
                                        emitter.onNext(entity);
                                    }
                                });
                        handleSubscription(subscription, accountMigration);
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);
        return accountMigrationObservable;
    }

    @Override
    public Observable<Message> changeEmail(@NonNull final NewEmail email) {
        // The NewEmail entity is passed whole to ChangeEmail, and the reply Message is relayed as
        // is. No check of the new address happens in this class.
        Observable<Message> changeEmailObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                ChangeEmail changeEmail = new ChangeEmail(retrofitFactory, context);
                Observable<Message> observable = changeEmail.changeEmail(email);
                Subscription subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<Message>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable error) {
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(Message entity) {
                                emitter.onNext(entity);
                            }
                        });
                handleSubscription(subscription, changeEmail);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return changeEmailObservable;
    }

    @Override
    public Observable<Message> changePassword(@NonNull final Password password) {
        // The Password entity goes to ChangePassword unchanged. No validation happens here, so
        // empty or mismatched values reach the service and any rejection comes back through the
        // error path.
        Observable<Message> changePasswordObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Message>>() {
            @Override
            public void call(final AsyncEmitter<Message> emitter) {
                ChangePassword changePassword = new ChangePassword(retrofitFactory, context);
                Observable<Message> observable = changePassword.changePassword(password);
                Subscription subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<Message>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable error) {
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(Message entity) {
                                emitter.onNext(entity);
                            }
                        });
                handleSubscription(subscription, changePassword);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return changePasswordObservable;
    }

    @Override
    public Observable<Token> refreshToken() {
        // Takes no argument; RefreshToken obtains whatever it needs from retrofitFactory and
        // context. The new Token is emitted to the subscriber but not kept by this class, so
        // storing it is up to the caller or the service.
        Observable<Token> refreshTokenObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<Token>>() {
                    @Override
                    public void call(final AsyncEmitter<Token> emitter) {
                        RefreshToken refreshToken = new RefreshToken(retrofitFactory, context);
                        Observable<Token> observable = refreshToken.refreshToken();
                        Subscription subscription = observable.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<Token>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        ErrorHandlingHelper.handleCommonError(error, emitter);
                                    }

                                    @Override
                                    public void onNext(Token entity) {
                                        emitter.onNext(entity);
                                    }
                                });
                        handleSubscription(subscription, refreshToken);
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);
        return refreshTokenObservable;
    }

    @Override
    public Observable<GenericResult> resendEmail() {
        // The GenericResult is passed on without inspection. Whatever outcome it describes arrives
        // through onNext, and only transport or service errors reach the error helper.
        Observable<GenericResult> resendEmailObservable = Observable.fromEmitter(new Action1<AsyncEmitter<GenericResult>>() {
            @Override
            public void call(final AsyncEmitter<GenericResult> emitter) {
                ResendEmail resendEmail = new ResendEmail(retrofitFactory, context);
                Observable<GenericResult> observable = resendEmail.resendEmail();
                Subscription subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<GenericResult>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable error) {
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(GenericResult entity) {
                                emitter.onNext(entity);
                            }
                        });
                handleSubscription(subscription, resendEmail);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return resendEmailObservable;
    }

    @Override
    public Observable<AccountDetail> updateAccountDetail(@NonNull final AccountInfo accountInfo) {
        // Sends an AccountInfo and emits an AccountDetail. Input and output are different types,
        // so the emitted object reflects what UpdateAccountDetail returns, not the accountInfo
        // argument.
        Observable<AccountDetail> updateAccountObservable = Observable
                .fromEmitter(new Action1<AsyncEmitter<AccountDetail>>() {
                    @Override
                    public void call(final AsyncEmitter<AccountDetail> emitter) {
                        UpdateAccountDetail updateAccountDetail =
                                new UpdateAccountDetail(retrofitFactory, context);
                        Observable<AccountDetail> observable =
                                updateAccountDetail.updateAccountDetail(accountInfo);
                        Subscription subscription = observable.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<AccountDetail>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        ErrorHandlingHelper.handleCommonError(error, emitter);
                                    }

                                    @Override
                                    public void onNext(AccountDetail entity) {
                                        emitter.onNext(entity);
                                    }
                                });
                        handleSubscription(subscription, updateAccountDetail);
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);
        return updateAccountObservable;
    }

    @Override
    public Observable<String> getAvatar(@NonNull final String imageFileName) {
        // Runs two requests in sequence. GetAvatar first fetches an AvatarPath, then each path
        // triggers a download. The String passed to the subscriber comes from the download step,
        // not from GetAvatar.
        Observable<String> avatarObservable =
                Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
                    @Override
                    public void call(final AsyncEmitter<String> emitter) {
                        GetAvatar getAvatar = new GetAvatar(retrofitFactory, context);
                        // imageFileName is not used by this first request; it is only handed to
                        // the download in the concatMap step below.
                        Observable<AvatarPath> observable = getAvatar.getAvatarPath();
                        Subscription subscription =
                                observable.subscribeOn(Schedulers.io())
                                        .unsubscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io())
                                        .concatMap(new Func1<AvatarPath, Observable<String>>() {
                                            @Override
                                            public Observable<String> call(AvatarPath
                                                                                   avatarPath) {
                                                // The path returned by the first request is used
                                                // directly as the download address. The download
                                                // service is created per emitted path, inside this
                                                // function.
                                                String avatarDownloadUrl = avatarPath.getPath();
                                                GetFileWithDynamicUrl downloadAvatar =
                                                        new GetFileWithDynamicUrl(retrofitFactory,
                                                                context);
                                                return downloadAvatar.downloadAvatar(avatarDownloadUrl,
                                                        imageFileName);
                                            }
                                        })
                                        .subscribe(new Subscriber<String>() {
                                            @Override
                                            public void onCompleted() {
                                                emitter.onCompleted();
                                            }

                                            // An error from either request, the path lookup or the
                                            // download, arrives here, because concatMap forwards
                                            // inner errors to the outer subscriber.
                                            @Override
                                            public void onError(Throwable error) {
                                                ErrorHandlingHelper.handleCommonError(error,
                                                        emitter);
                                            }

                                            @Override
                                            public void onNext(String avatarPath) {
                                                emitter.onNext(avatarPath);
                                            }
                                        });
                        // Only the GetAvatar service is passed along. The one Subscription still
                        // spans the whole chain, since unsubscribing it also unsubscribes the
                        // active concatMap inner download.
                        handleSubscription(subscription, getAvatar);
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);
        return avatarObservable;
    }

    @Override
    public Observable<AvatarPath> postAvatar(@NonNull final String filePath) {
        // The filePath string is handed unchanged to PostAvatar.uploadAvatar. The emitted
        // AvatarPath is of the same type getAvatar reads before downloading.
        Observable<AvatarPath> avatarObservable =
                Observable.fromEmitter(new Action1<AsyncEmitter<AvatarPath>>() {
                    @Override
                    public void call(final AsyncEmitter<AvatarPath> emitter) {
                        PostAvatar postAvatar = new PostAvatar(retrofitFactory, context);
                        Observable<AvatarPath> observable = postAvatar.uploadAvatar(filePath);
                        Subscription subscription = observable
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Subscriber<AvatarPath>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        ErrorHandlingHelper.handleCommonError(error,
                                                emitter);
                                    }

                                    @Override
                                    public void onNext(AvatarPath avatarPath) {
                                        emitter.onNext(avatarPath);
                                    }
                                });
                        handleSubscription(subscription, postAvatar);
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);
        return avatarObservable;
    }

    @Override
    public Observable<ThirdPartyAuthenticationResult> postFacebookLogin(@NonNull final
                                                                        ThirdPartyToken token) {
        // The three third-party sign-in methods share this shape and differ only in service class
        // and token type. Facebook and Google take a ThirdPartyToken, Twitter a TwitterToken, and
        // all three emit ThirdPartyAuthenticationResult.
        Observable<ThirdPartyAuthenticationResult> loginObservable = Observable.fromEmitter(new Action1<AsyncEmitter<ThirdPartyAuthenticationResult>>() {
            @Override
            public void call(final AsyncEmitter<ThirdPartyAuthenticationResult> emitter) {
                PostFacebookAuthentication postFacebookAuthentication = new PostFacebookAuthentication(retrofitFactory, context);
                Observable<ThirdPartyAuthenticationResult> observable =
                        postFacebookAuthentication.postFacebookAuthentication(token);
                Subscription subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<ThirdPartyAuthenticationResult>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable error) {
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(ThirdPartyAuthenticationResult entity) {
                                emitter.onNext(entity);
                            }
                        });
                // As elsewhere, the Facebook service is paired with its Subscription so both are
                // handed to handleSubscription together.
                handleSubscription(subscription, postFacebookAuthentication);
            }

        }, AsyncEmitter.BackpressureMode.BUFFER);
        return loginObservable;
    }

    @Override
    public Observable<ThirdPartyAuthenticationResult> postGoogleLogin(@NonNull final
                                                                      ThirdPartyToken token) {
        Observable<ThirdPartyAuthenticationResult> loginObservable = Observable.fromEmitter(new Action1<AsyncEmitter<ThirdPartyAuthenticationResult>>() {
            @Override
            public void call(final AsyncEmitter<ThirdPartyAuthenticationResult> emitter) {
                // Same flow as the Facebook variant, using PostGoogleAuthentication with the same
                // ThirdPartyToken type.
                PostGoogleAuthentication postGoogleAuthentication = new PostGoogleAuthentication(retrofitFactory, context);
                Observable<ThirdPartyAuthenticationResult> observable =
                        postGoogleAuthentication.postGoogleAuthentication(token);

                Subscription subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<ThirdPartyAuthenticationResult>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable error) {
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(ThirdPartyAuthenticationResult entity) {
                                emitter.onNext(entity);
                            }
                        });
                handleSubscription(subscription, postGoogleAuthentication);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return loginObservable;
    }

    @Override
    public Observable<ThirdPartyAuthenticationResult> postTwitterLogin(@NonNull final TwitterToken token) {
        // TwitterToken is a separate entity type, unlike the ThirdPartyToken used for Facebook and
        // Google, so it is posted through its own service.
        Observable<ThirdPartyAuthenticationResult> loginObservable = Observable.fromEmitter(new Action1<AsyncEmitter<ThirdPartyAuthenticationResult>>() {
            @Override
            public void call(final AsyncEmitter<ThirdPartyAuthenticationResult> emitter) {
                PostTwitterAuthentication postTwitterAuthentication = new PostTwitterAuthentication(retrofitFactory, context);
                Observable<ThirdPartyAuthenticationResult> observable =
                        postTwitterAuthentication.postTwitterAuthentication(token);
                Subscription subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<ThirdPartyAuthenticationResult>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable error) {
                                ErrorHandlingHelper.handleCommonError(error, emitter);
                            }

                            @Override
                            public void onNext(ThirdPartyAuthenticationResult entity) {
                                emitter.onNext(entity);
                            }
                        });
                handleSubscription(subscription, postTwitterAuthentication);
            }

        }, AsyncEmitter.BackpressureMode.BUFFER);
        return loginObservable;
    }

    @Override
    public Observable<Boolean> checkIfAccountExists(@NonNull final String email) {
        // Maps the lookup to a Boolean. Any MessageWithCode from AccountChecker means true, a
        // not-found error means false, and any other error goes to the common handler. The inner
        // Observable deliberately reuses the name observable, shadowing the outer local.
        Observable<Boolean> observable = Observable.fromEmitter(new Action1<AsyncEmitter<Boolean>>() {
            @Override
            public void call(final AsyncEmitter<Boolean> emitter) {
                AccountChecker accountChecker = new AccountChecker(retrofitFactory, context);
                Observable<MessageWithCode> observable = accountChecker.checkIfAccountExists(email);
                Subscription subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<MessageWithCode>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable error) {
                                // A "not found" response means the account does not exist
                                if (ErrorHandlingHelper.checkIfItIsNotFound(error)) {
                                    // The not-found case ends the stream normally. Looking up an
                                    // unknown address yields onNext(false) then onCompleted, so
                                    // the subscriber sees no error. AccountChecker's own stream
                                    // has already terminated with the error, so no second
                                    // completion follows.
                                    emitter.onNext(false);
                                    emitter.onCompleted();
                                }else {
                                    // Every other failure, such as a network error or a different
                                    // server status, reaches the subscriber through the shared
                                    // helper, as in the other methods.
                                    ErrorHandlingHelper.handleCommonError(error, emitter);
                                }
                            }

                            @Override
                            public void onNext(MessageWithCode result) {
                                // The content of result is ignored; any response at all counts as
                                // the account existing. Each emission produces one true, so two
                                // responses would give true twice.
                                emitter.onNext(true);
                            }
                        });
                // The AccountChecker and its Subscription are registered like every other request,
                // even though the error branch completes the emitter itself.
                handleSubscription(subscription, accountChecker);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return observable;
    }

}
