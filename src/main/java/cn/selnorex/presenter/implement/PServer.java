/*
 * Sends the presenter layer's cloud requests through one enum instance. initParameter first builds
 * six service managers from the product name and app credentials. Most public methods then wrap
 * one manager call in an RxJava Observable that does its network work on the IO scheduler and
 * reports on the Android main thread. Results go to the caller's PVServerCallback through
 * onSuccessCallBack or onFailCallBack, tagged with a RequestType. Upload methods read unsent rows
 * through pvdbCall, mark them as in progress, post them, and use the ids the server echoes back to
 * move or flag those rows. Login, registration and token refresh write the account and token into
 * pvspCall, and a change of account wipes local data first.
 */
package cn.selnorex.presenter.implement;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import cn.selnorex.db.mode.HeartRateDB;
import cn.selnorex.db.mode.SleepDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.interfaces.PVDBCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.interfaces.PVServerCallback.RequestType;
import cn.selnorex.presenter.logic.NetSleepCache;
import cn.selnorex.presenter.logic.NetSportCache;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.ExperienceUtil;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.watch.cloudlibrary.ActivityServiceManager;
import com.obmedex.watch.cloudlibrary.CommunityServiceManager;
import com.obmedex.watch.cloudlibrary.DeviceServiceManager;
import com.obmedex.watch.cloudlibrary.IActivityServiceManager;
import com.obmedex.watch.cloudlibrary.ICommunityServiceManager;
import com.obmedex.watch.cloudlibrary.IDeviceServiceManager;
import com.obmedex.watch.cloudlibrary.IPlaceInformationManager;
import com.obmedex.watch.cloudlibrary.IUserAccountServiceManager;
import com.obmedex.watch.cloudlibrary.IWeatherInformationManager;
import com.obmedex.watch.cloudlibrary.PlaceInformationManager;
import com.obmedex.watch.cloudlibrary.UserAccountServiceManager;
import com.obmedex.watch.cloudlibrary.WeatherInformationManager;
import com.obmedex.watch.cloudlibrary.entity.AccountDetail;
import com.obmedex.watch.cloudlibrary.entity.AccountInfo;
import com.obmedex.watch.cloudlibrary.entity.AccountMigrationCode;
import com.obmedex.watch.cloudlibrary.entity.AccountSimple;
import com.obmedex.watch.cloudlibrary.entity.ActivityDailyList;
import com.obmedex.watch.cloudlibrary.entity.ActivityHourlyList;
import com.obmedex.watch.cloudlibrary.entity.ActivityItem;
import com.obmedex.watch.cloudlibrary.entity.ActivitySummary;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.entity.AppInfo;
import com.obmedex.watch.cloudlibrary.entity.AvatarPath;
import com.obmedex.watch.cloudlibrary.entity.Banner;
import com.obmedex.watch.cloudlibrary.entity.City;
import com.obmedex.watch.cloudlibrary.entity.DeviceDetails;
import com.obmedex.watch.cloudlibrary.entity.DeviceInfo;
import com.obmedex.watch.cloudlibrary.entity.Firmwares;
import com.obmedex.watch.cloudlibrary.entity.Gender;
import com.obmedex.watch.cloudlibrary.entity.GenericResult;
import com.obmedex.watch.cloudlibrary.entity.HeightWeightUnit;
import com.obmedex.watch.cloudlibrary.entity.Message;
import com.obmedex.watch.cloudlibrary.entity.NewEmail;
import com.obmedex.watch.cloudlibrary.entity.Password;
import com.obmedex.watch.cloudlibrary.entity.Period;
import com.obmedex.watch.cloudlibrary.entity.Personal;
import com.obmedex.watch.cloudlibrary.entity.ProductInfo;
import com.obmedex.watch.cloudlibrary.entity.SleepDataDetail;
import com.obmedex.watch.cloudlibrary.entity.SleepDetailsForPost;
import com.obmedex.watch.cloudlibrary.entity.SleepType;
import com.obmedex.watch.cloudlibrary.entity.SupportedWeatherType;
import com.obmedex.watch.cloudlibrary.entity.ThirdPartyAuthenticationResult;
import com.obmedex.watch.cloudlibrary.entity.ThirdPartyToken;
import com.obmedex.watch.cloudlibrary.entity.Token;
import com.obmedex.watch.cloudlibrary.entity.TwitterToken;
import com.obmedex.watch.cloudlibrary.entity.WeatherInfoDetail;
import com.obmedex.watch.cloudlibrary.exceptions.CloudLibraryException;
import com.obmedex.watch.cloudlibrary.exceptions.PlaceServiceException;
import com.obmedex.watch.cloudlibrary.exceptions.WeatherServiceException;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Enum singleton, so every caller shares the same managers, productName and store references. The
 * managers start as null and stay null until initParameter runs, so any request method called
 * before that throws a NullPointerException while building its Observable.
 */
public enum PServer implements PVServerCall {
    INSTANCE;
    private static final String TAG = PServer.class.getSimpleName();
    /**
     * Store for account, profile, device and token values. The request methods below read it to
     * build device payloads, and the success handlers write it after the server confirms a change.
     */
    private PVSPCall pvspCall = PSP.INSTANCE;
    /**
     * Local database access. The upload methods use it to find unsent sport, sleep and heart-rate
     * rows and to update them, and a change of account wipes those tables through it.
     */
    private PVDBCall pvdbCall = PDB.INSTANCE;

    /**
     * The service managers are created together in initParameter from the same AppInfo,
     * credentials and release flag. Every request method and cancelRequest dereferences them
     * without a null check.
     */
    private IUserAccountServiceManager userServiceManager;
    private IActivityServiceManager activityServiceManager;
    private IDeviceServiceManager deviceServiceManager;
    private IPlaceInformationManager placeInformationManager;
    private IWeatherInformationManager weatherInformationManager;
    private ICommunityServiceManager iCommunityServiceManager;
    /**
     * Product name passed to AppInfo and used again as the key for banner lookups. It stays an
     * empty string until initParameter runs, and both banner methods return without any callback
     * while it is empty.
     */
    private String productName;

    /**
     * Starts productName as an empty string rather than null, so the TextUtils.isEmpty checks in
     * the banner methods work before initialisation.
     */
    PServer() {
        productName = "";
    }

    /**
     * Must run before any request method, because it is the only place the managers are assigned.
     * Calling it again replaces all six managers and the product name. Requests already in flight
     * keep the managers they were started on.
     */
    public void initParameter(String productName, String apkVersion, String appUserId, String appUserPassword, boolean isRelease) {
        this.productName = productName;
        // The device field is built as manufacturer, a hyphen, then model. The OS release is
        // turned into a String by concatenating an empty string, so every AppInfo argument is
        // text.
        AppInfo appInfo = new AppInfo(
                productName
                , apkVersion
                , Build.MANUFACTURER + "-" + Build.MODEL
                , Build.VERSION.RELEASE + "");
        userServiceManager = new UserAccountServiceManager(PresenterAppContext.INSTANCE.getContext(), appInfo, appUserId, appUserPassword, isRelease);
        activityServiceManager = new ActivityServiceManager(PresenterAppContext.INSTANCE.getContext(), appInfo, appUserId, appUserPassword, isRelease);
        deviceServiceManager = new DeviceServiceManager(PresenterAppContext.INSTANCE.getContext(), appInfo, appUserId, appUserPassword, isRelease);
        placeInformationManager = new PlaceInformationManager(PresenterAppContext.INSTANCE.getContext(), appInfo, appUserId, appUserPassword, isRelease);
        weatherInformationManager = new WeatherInformationManager(PresenterAppContext.INSTANCE.getContext(), appInfo, appUserId, appUserPassword, isRelease);
        iCommunityServiceManager = new CommunityServiceManager(PresenterAppContext.INSTANCE.getContext(), appInfo, appUserId, appUserPassword, isRelease);
    }

    /**
     * Treats the phone as online only when a ConnectivityManager exists, it reports an active
     * network, and that network is both available and connected. Any exception is printed and
     * gives false, so the upload methods simply skip their work.
     */
    @Override
    public boolean checkNetWork() {
        boolean netState = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) PresenterAppContext.INSTANCE.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if ((info != null) && (info.isAvailable()) && (info.isConnected())) {
                    netState = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netState;
    }

    /**
     * Registers a new account. AccountSimple takes the account and password plus two empty
     * strings. When a Token arrives, saveLoginRegisterData runs with loginOrRes set to true. Given
     * a decodable token, that wipes local data and settings before storing the new account, and
     * only then is REGISTER success reported.
     */
    @Override
    public void register(String account, String password, PVServerCallback pvServerCallback) {
        AccountSimple accountSimple = new AccountSimple(account, password, "", "");
        Observable<Token> registerListObservable = userServiceManager.register(accountSimple);
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // delivers onNext and onError on the Android UI thread, so callbacks may touch views.
        // Every request in this enum uses the same three scheduler calls.
        registerListObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Token>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.REGISTER);
                    }

                    @Override
                    public void onNext(Token token) {
                        // The raw token string is stored here. saveLoginRegisterData adds the
                        // Bearer prefix itself, so a prefix must not be added at this point.
                        saveLoginRegisterData(account, password, token.getTokenString(), true);
                        onSuccessCallBack(pvServerCallback, null, RequestType.REGISTER);
                    }
                });
    }

    /**
     * Logs in with an account and password. On failure with code 401 or 403, onFailCallBack posts
     * a password-error event instead of the token-expired event that other request types send.
     */
    @Override
    public void login(String account, String password, PVServerCallback pvServerCallback) {
        Observable<Token> loginObservable = userServiceManager.userLogIn(account, password);
        loginObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Token>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.LOGIN);
                    }

                    @Override
                    public void onNext(Token token) {
                        // Passing false makes saveLoginRegisterData keep local data when the
                        // token's account id matches the stored one or when none is stored.
                        // saveLoginRegisterData catches its own exceptions, so LOGIN success is
                        // reported even if the token could not be parsed and nothing was saved.
                        saveLoginRegisterData(account, password, token.getTokenString(), false);
                        onSuccessCallBack(pvServerCallback, null, RequestType.LOGIN);
                    }
                });
    }

    /**
     * Asks the server to reset the password for the account. Nothing is stored locally, and the
     * returned Message is not passed on, so the callback only learns success or failure.
     */
    @Override
    public void forgetPassword(String account, PVServerCallback pvServerCallback) {
        Observable<Message> loginObservable = userServiceManager.resetPassword(account);
        loginObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.FORGET_PASSWORD);
                    }

                    @Override
                    public void onNext(Message message) {
                        onSuccessCallBack(pvServerCallback, null, RequestType.FORGET_PASSWORD);
                    }
                });

    }

    /**
     * Changes the password on the server. The stored password is replaced only inside onNext, so a
     * failed request leaves the old value in place.
     */
    @Override
    public void modifyPassword(String password, PVServerCallback pvServerCallback) {
        Observable<Message> loginObservable = userServiceManager.changePassword(new Password(password));
        loginObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.MODIFY_PASSWORD);
                    }

                    @Override
                    public void onNext(Message s) {
                        // Keeps the stored password in step with the server, because
                        // saveLoginRegisterData and later logins read it from this store.
                        pvspCall.setPassword(password);
                        onSuccessCallBack(pvServerCallback, null, RequestType.MODIFY_PASSWORD);
                    }
                });

    }

    /**
     * Sends a migration code. The response body is ignored, and success carries no objects. A 401
     * or 403 failure posts the dedicated account-migration event from onFailCallBack.
     */
    @Override
    public void accountMigration(String code, PVServerCallback pvServerCallback) {
        Observable<ResponseBody> accountMigrationObservable = userServiceManager.accountMigration(new AccountMigrationCode(code));
        accountMigrationObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e(TAG, "accountMigration....onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "accountMigration....onError");
                        onFailCallBack(pvServerCallback, e, RequestType.ACCOUNT_MIGRATION);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LogUtil.e(TAG, "accountMigration....onNext");
                        onSuccessCallBack(pvServerCallback, null, RequestType.ACCOUNT_MIGRATION);
                    }
                });
    }

    /**
     * Changes the account email on the server. The stored email is updated only after the server
     * confirms, which matches how modifyPassword treats the password.
     */
    @Override
    public void changeEmail(String emailAddress, PVServerCallback pvServerCallback) {
        Observable<Message> loginObservable = userServiceManager.changeEmail(new NewEmail(emailAddress));
        loginObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.CHANGE_EMAIL);
                    }

                    @Override
                    public void onNext(Message s) {
                        pvspCall.setEmail(emailAddress);
                        onSuccessCallBack(pvServerCallback, null, RequestType.CHANGE_EMAIL);
                    }
                });

    }

    /**
     * Requests a resend of the account email. The GenericResult is dropped, so the caller receives
     * only RESEND_EMAIL success or failure.
     */
    @Override
    public void resendEmail(PVServerCallback pvServerCallback) {
        Observable<GenericResult> resendEmailObservable = userServiceManager.resendEmail();
        resendEmailObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GenericResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.RESEND_EMAIL);
                    }

                    @Override
                    public void onNext(GenericResult message) {
                        onSuccessCallBack(pvServerCallback, null, RequestType.RESEND_EMAIL);
                    }
                });
    }

    /**
     * Downloads the profile and copies it field by field into the store, then reports success with
     * no objects. A null Personal skips the copy, but success is still reported.
     */
    @Override
    public void getUserInfo(PVServerCallback pvServerCallback) {
        Observable<Personal> getDataObservable = userServiceManager.getPersonalData();
        getDataObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Personal>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.GET_USER_INFO);
                    }

                    @Override
                    public void onNext(Personal personal) {
                        if (personal != null) {
                            String birthdayStr = personal.getDateOfBirth();
                            // Expects the birth date as three dash-separated numbers, year first,
                            // then month, then day. Fewer parts or non-numeric parts throw inside
                            // onNext after any earlier setter has already run.
                            String[] strs = birthdayStr.split("-");
                            pvspCall.setName(personal.getNickname());
                            // Encodes gender as 0 for MALE and 1 for anything else, the reverse of
                            // the mapping in setUserInfo. That keeps the stored integer
                            // round-tripping through both methods.
                            pvspCall.setGender(personal.getGender().equals(Gender.MALE) ? 0 : 1);
                            pvspCall.setBirthdayYear(Integer.parseInt(strs[0]));
                            pvspCall.setBirthdayMonth(Integer.parseInt(strs[1]));
                            pvspCall.setBirthdayDay(Integer.parseInt(strs[2]));
                            // Height and weight come as BigDecimal and are narrowed to float for
                            // the store, so extra decimal precision from the server is lost.
                            pvspCall.setHeight(personal.getHeight().floatValue());
                            pvspCall.setWeight(personal.getWeight().floatValue());
                            // Only the height unit decides the stored unit flag: 0 for METRIC, 1
                            // otherwise. The weight unit is not read, because setUserInfo always
                            // sends the same unit for both.
                            pvspCall.setUnit(personal.getHeightUnit().equals(HeightWeightUnit.METRIC) ? 0 : 1);
                            pvspCall.setCountry(personal.getCountry());
                        }
                        onSuccessCallBack(pvServerCallback, null, RequestType.GET_USER_INFO);
                    }
                });
    }

    /**
     * Updates the account's name, time zone and locale. The parameter order differs from the
     * AccountInfo constructor, which takes locale, timeZone, firstName, lastName, so arguments
     * must be kept in that order when edited.
     */
    @Override
    public void setUserDetail(PVServerCallback pvServerCallback, String firstName, String lastName, String timeZone, String locale) {
        AccountInfo accountInfo = new AccountInfo(locale, timeZone, firstName, lastName);
        Observable<AccountDetail> accountDetailObservable = userServiceManager.updateAccountDetail(accountInfo);
        accountDetailObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AccountDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.SET_USER_DETAIL);
                    }

                    @Override
                    public void onNext(AccountDetail accountDetails) {
                        onSuccessCallBack(pvServerCallback, null, RequestType.SET_USER_DETAIL);
                    }
                });
    }

    /**
     * Sends the profile to the server. The unit and gender integers use the same 0 and 1 encoding
     * that getUserInfo writes. Nothing is written to the local store here, so the caller must keep
     * the store in step on success.
     */
    @Override
    public void setUserInfo(String name, int gender, String birthday, float height, float weight, int unit, String country, String province, PVServerCallback pvServerCallback) {
        // Any unit other than 0 becomes IMPERIAL, and any gender other than 0 becomes FEMALE. For
        // example, unit 2 is sent as IMPERIAL.
        HeightWeightUnit heightWeightUnit = unit == 0 ? HeightWeightUnit.METRIC : HeightWeightUnit.IMPERIAL;
        Gender gender1 = gender == 0 ? Gender.MALE : Gender.FEMALE;
        // The name fills both name slots of Personal, and one text field is sent empty. Height and
        // weight go through String.valueOf first: for example, 170.5f becomes "170.5" and so
        // BigDecimal 170.5, instead of the long binary expansion that a float-to-double
        // constructor would give. Both measurements share one unit.
        Personal personal = new Personal(name, name, gender1, country, "",
                province, birthday, new BigDecimal(String.valueOf(height)), heightWeightUnit, new BigDecimal(String.valueOf(weight)), heightWeightUnit);
        Observable<Personal> loginObservable = userServiceManager.postPersonalData(personal);
        loginObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Personal>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.SET_USER_INFO);
                    }

                    @Override
                    public void onNext(Personal s) {

                        onSuccessCallBack(pvServerCallback, null, RequestType.SET_USER_INFO);
                    }
                });
    }

    /**
     * Fetches the account's paired devices. The list is handed back as the only element of the
     * objects array.
     */
    @Override
    public void getPairDevice(PVServerCallback pvServerCallback) {
        Observable<List<DeviceDetails>> getPairDeviceObservable = deviceServiceManager.getPairedInformation();
        getPairDeviceObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DeviceDetails>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.GET_PAIR_DEVICE);
                    }

                    @Override
                    public void onNext(List<DeviceDetails> deviceList) {
                        onSuccessCallBack(pvServerCallback, new Object[]{deviceList}, RequestType.GET_PAIR_DEVICE);
                    }
                });
    }

    /**
     * Registers the current watch with the account. The DeviceInfo is built entirely from stored
     * values (watch id, device type, MAC, name and version), so those must be saved before this is
     * called.
     */
    @Override
    public void pair(PVServerCallback pvServerCallback) {
        DeviceInfo fake = new DeviceInfo(pvspCall.getWatchID(), pvspCall.getDeviceType(), pvspCall.getMAC(), pvspCall.getDeviceName(), pvspCall.getDeviceVersion());
        Observable<ProductInfo> pairObservable = deviceServiceManager.postPairingInformation(fake);
        pairObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProductInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.PAIR);
                    }

                    @Override
                    public void onNext(ProductInfo productInfo) {
                        onSuccessCallBack(pvServerCallback, null, RequestType.PAIR);
                    }
                });
    }

    /**
     * Unpairs by the stored watch id alone. The returned DeviceInfo is discarded, and success
     * carries no objects.
     */
    @Override
    public void unPair(PVServerCallback pvServerCallback) {
        Observable<DeviceInfo> unPairObservable = deviceServiceManager.getUnpairedDeviceInformation(pvspCall.getWatchID());
        unPairObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeviceInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.UN_PAIR);
                    }

                    @Override
                    public void onNext(DeviceInfo deviceInfo) {
                        onSuccessCallBack(pvServerCallback, null, RequestType.UN_PAIR);
                    }
                });
    }

    /**
     * Uploads every unsent sport-cache row in one request. Without a network, or with nothing to
     * send, it returns without calling the callback at all. Rows are marked in progress before
     * posting, and only the ids echoed by the server are moved out of the cache into the sport
     * table.
     */
    @Override
    public void uploadSportData(PVServerCallback pvServerCallback) {
        if (!checkNetWork()) {
            return;
        }
        try {
            LogUtil.i(TAG, "上传运动数据:检查中");
            DeviceInfo fake = new DeviceInfo(pvspCall.getWatchID(), pvspCall.getDeviceType(), pvspCall.getMAC(), pvspCall.getDeviceName(), pvspCall.getDeviceVersion());
            List<SportCacheDB> sportCacheDBList = pvdbCall.getNoUploadSportCacheList();
            if (sportCacheDBList == null || sportCacheDBList.size() == 0) {
                LogUtil.i(TAG, "上传运动数据：没有需要上传的");
                return;
            }
            List<ActivityItem> activityItemList = new ArrayList<>();
            String ids = "";
            for (SportCacheDB sportCacheDB : sportCacheDBList) {
                // Cached timestamps are in seconds and ActivityItem takes milliseconds. For
                // example, 1600000000 becomes 1600000000000. The 1000L operand keeps the product
                // in long arithmetic.
                long startTimeStamp = sportCacheDB.getTimeStamp() * 1000L;
                // The same instant is used as start and end. Steps, distance, calories and sport
                // time come from the cache, and the three trailing fields, which the heart-rate
                // upload fills with the rate, are zero.
                ActivityItem activityItem = new ActivityItem(startTimeStamp, startTimeStamp, sportCacheDB.getStep(), sportCacheDB.getDistance(), sportCacheDB.getCalories(), sportCacheDB.getSportTime(), 0, 0, 0);
                activityItemList.add(activityItem);
                // Marks each row as in progress before the request starts, so a later call to
                // getNoUploadSportCacheList can leave it out while this upload is pending.
                pvdbCall.setSportCacheUpdateIng(sportCacheDB.getId());
                // Builds a comma-terminated id list. For example, rows 3 and 5 give "3,5,", which
                // is sent with the request so the server can echo back the ids it accepted.
                ids = ids + sportCacheDB.getId() + ",";
            }
            LogUtil.i(TAG, "上传运动数据:请求ids : " + ids);
            Observable<String> uploadObservable = activityServiceManager.postActivities(fake, activityItemList, ids);
            uploadObservable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            onFailCallBack(pvServerCallback, e, RequestType.UPLOAD_SPORT_DATA);
                        }

                        @Override
                        public void onNext(String ids) {
                            LogUtil.i(TAG, "上传运动数据:响应ids : " + ids);
                            // An empty or null reply skips the bookkeeping, but UPLOAD_SPORT_DATA
                            // success is still reported. The marked rows then stay in the cache in
                            // their in-progress state.
                            if (!TextUtils.isEmpty(ids)) {
                                // String.split drops trailing empty strings, so a reply of "3,5,"
                                // gives just "3" and "5". A non-numeric part makes parseInt throw
                                // inside this handler.
                                String[] strs = ids.split(",");
                                int id;
                                List<SportCacheDB> uploadSuccessList = new LinkedList<>();
                                SportCacheDB sportCacheDB;
                                for (String str : strs) {
                                    id = Integer.parseInt(str);
                                    sportCacheDB = pvdbCall.getSportCache(id);
                                    if (sportCacheDB != null) {
                                        uploadSuccessList.add(sportCacheDB);
                                        // Each accepted row is removed from the cache, and a copy
                                        // is kept so the sport table gets it next. Ids with no
                                        // cache row, such as a duplicate id echoed a second time,
                                        // are skipped because the first pass already deleted that
                                        // row.
                                        pvdbCall.delSportCache(id);
                                    }
                                }
                                if (uploadSuccessList.size() > 0) {
                                    // Moves the accepted rows into the sport table in one call,
                                    // and only when at least one was found.
                                    pvdbCall.addSportBySportCache(uploadSuccessList);
                                }
                            }
                            onSuccessCallBack(pvServerCallback, null, RequestType.UPLOAD_SPORT_DATA);
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while reading the database or building the request are printed
            // only, and the callback is not told.
            e.printStackTrace();
        }
    }

    /**
     * Uploads a single sleep record and then refreshes that day from the server. It returns
     * silently when offline, when the record is null, or when the record lacks a positive BEGIN or
     * END time. After the upload succeeds it downloads one day of sleep for the calendar and
     * replaces the local rows for that date.
     */
    @Override
    public void addSleepData(Calendar calendar, SleepDB sleepDB, PVServerCallback pvServerCallback) {
        if (!checkNetWork()) {
            return;
        }
        if (sleepDB == null) {
            return;
        }
        try {
            LogUtil.i(TAG, "新增睡眠数据...");
            SimpleDateFormat simpleDateFormat = TimeUtil.getSimpleDateFormatByType(1);
            // Entry times are parsed in the fixed GMT+8 zone rather than the device's zone, so the
            // same stored text always gives the same instant whatever the phone is set to.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));

            DeviceInfo fake = new DeviceInfo(pvspCall.getWatchID(), pvspCall.getDeviceType(), pvspCall.getMAC(), pvspCall.getDeviceName(), pvspCall.getDeviceVersion());
            List<SleepDetailsForPost> filterList = new ArrayList<>();
            filterList.clear();
            long beginTimeStamp = 0, endTimeStamp = 0, timeStamp;
            // The detail string is a comma-separated list of entries. Each entry holds a time and
            // a sleep-type word joined by an ampersand.
            String[] strItems = sleepDB.getDetail().split(",");
            for (String item : strItems) {
                String[] strs = item.split("&");
                // Entries that do not split into exactly two parts are skipped. A time that does
                // not match the format throws ParseException, which ends the whole method in the
                // catch below.
                if (strs.length == 2) {
                    timeStamp = simpleDateFormat.parse(strs[0]).getTime();
                    SleepType sleepType = null;
                    // Only BEGIN, LIGHT, DEEP, AWAKE and END are recognised, and any other word
                    // leaves sleepType null. A repeated BEGIN or END overwrites the earlier
                    // boundary, so the last one wins.
                    switch (strs[1]) {
                        case "BEGIN":
                            sleepType = SleepType.BEGIN;
                            beginTimeStamp = timeStamp;
                            break;
                        case "LIGHT":
                            sleepType = SleepType.LIGHT;
                            break;
                        case "DEEP":
                            sleepType = SleepType.DEEP;
                            break;
                        case "AWAKE":
                            sleepType = SleepType.AWAKE;
                            break;
                        case "END":
                            sleepType = SleepType.END;
                            endTimeStamp = timeStamp;
                            break;
                    }
                    if (sleepType != null) {
                        filterList.add(new SleepDetailsForPost(timeStamp, sleepType));
                    }
                }
            }
            // The server call needs both boundaries. For example, a record with LIGHT and DEEP
            // entries but no END leaves endTimeStamp at 0 and is not sent.
            if (filterList.size() <= 0 || beginTimeStamp <= 0 || endTimeStamp <= 0) {
                return;
            }
            // The last argument is the literal "addSleepData" rather than a row id, because this
            // record is not tracked through the upload flags used by uploadSleepData.
            Observable<String> downloadSleepDataObservable = activityServiceManager.uploadSleepData(beginTimeStamp, endTimeStamp, filterList, fake, "addSleepData");
            downloadSleepDataObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            onFailCallBack(pvServerCallback, e, RequestType.ADD_SLEEP_DATA);
                        }

                        @Override
                        public void onNext(String ids) {//返回的ID暂时无用
                            LogUtil.i(TAG, "新增睡眠成功...!!!");
                            // Downloads one day of sleep for the same calendar, so the local table
                            // holds the server's merged result rather than only the record just
                            // sent. The inner callback turns that download into the outer
                            // ADD_SLEEP_DATA result.
                            PServer.this.getSleepData(calendar, Period.OneDay, new PVServerCallback() {
                                @Override
                                public void onSuccess(RequestType requestType, Object[] objects) {
                                    boolean result = false;
                                    // Relies on getSleepData returning the array {period, list}.
                                    // Any other shape, an empty list or a conversion that yields
                                    // no rows leaves result false.
                                    if (requestType == RequestType.GET_SLEEP_DATA && objects != null && objects.length == 2 && objects[0] instanceof Period) {
                                        List<SleepDataDetail> sleepDataDetailList = (List<SleepDataDetail>) objects[1];
                                        if (sleepDataDetailList.size() != 0) {
                                            List<SleepDB> sleepDBList = ModeConvertUtil.sleepSERToSleepDBList(sleepDataDetailList);
                                            if (sleepDBList != null && sleepDBList.size() > 0) {
                                                // The date key is formatted from the calendar with
                                                // pattern type 2, and delSleep takes that key to
                                                // remove the day's existing rows.
                                                String date = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
                                                LogUtil.i(TAG, "获取当天的睡眠成功,准备删除当天睡眠...!!!");
                                                // Deletes before inserting, so the server's version
                                                // replaces the day instead of adding duplicates next
                                                // to older local rows.
                                                pvdbCall.delSleep(date);
                                                LogUtil.i(TAG, "删除当天的睡眠成功,准备保存当天的睡眠...!!!");
                                                pvdbCall.addSleepList(sleepDBList);
                                                LogUtil.i(TAG, "保存当天睡眠成功，新增睡眠完毕!!!");
                                                result = true;
                                                onSuccessCallBack(pvServerCallback, null, RequestType.ADD_SLEEP_DATA);
                                            }
                                        }
                                    }

                                    // A failed download or an empty result reaches onFailCallBack
                                    // with a null throwable. No instanceof test matches null, so
                                    // the caller gets error code 0.
                                    if (!result) {
                                        onFailCallBack(pvServerCallback, null, RequestType.ADD_SLEEP_DATA);
                                    }
                                }

                                @Override
                                public void onFail(RequestType requestType, int reason) {
                                    onFailCallBack(pvServerCallback, null, RequestType.ADD_SLEEP_DATA);
                                }
                            });//主动调用一次睡眠下载
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads each unsent sleep record in its own request, using the same detail parsing as
     * addSleepData. Because every record subscribes separately, the callback can fire once per
     * valid record, in whatever order the replies arrive. It returns silently when offline or when
     * nothing is pending.
     */
    @Override
    public void uploadSleepData(PVServerCallback pvServerCallback) {
        if (!checkNetWork()) {
            return;
        }
        try {
            LogUtil.i(TAG, "上传睡眠数据:检查中");
            List<SleepDB> sleepDBList = pvdbCall.getNoUploadSleepList();
            if (sleepDBList == null || sleepDBList.size() == 0) {
                LogUtil.i(TAG, "上传睡眠数据:没有需要上传的");
                return;
            }
            SimpleDateFormat simpleDateFormat = TimeUtil.getSimpleDateFormatByType(1);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));

            DeviceInfo fake = new DeviceInfo(pvspCall.getWatchID(), pvspCall.getDeviceType(), pvspCall.getMAC(), pvspCall.getDeviceName(), pvspCall.getDeviceVersion());
            List<SleepDetailsForPost> filterList = new ArrayList<>();
            long beginTimeStamp, endTimeStamp, timeStamp;
            for (SleepDB sleepDB : sleepDBList) {
                // A new list and zeroed boundaries for each record keep entries and times from one
                // night from leaking into the next.
                filterList = new ArrayList<>();
                beginTimeStamp = 0;
                endTimeStamp = 0;
                String[] strs = sleepDB.getDetail().split(",");
                for (String str : strs) {
                    String[] strItems = str.split("&");
                    // Malformed entries are skipped here rather than aborting, but a time that
                    // fails to parse still throws and ends the whole loop, leaving later records
                    // unsent.
                    if (strItems.length != 2) {
                        continue;
                    }
                    timeStamp = simpleDateFormat.parse(strItems[0]).getTime();
                    SleepType sleepType = null;
                    switch (strItems[1]) {
                        case "BEGIN":
                            sleepType = SleepType.BEGIN;
                            beginTimeStamp = timeStamp;
                            break;
                        case "LIGHT":
                            sleepType = SleepType.LIGHT;
                            break;
                        case "DEEP":
                            sleepType = SleepType.DEEP;
                            break;
                        case "AWAKE":
                            sleepType = SleepType.AWAKE;
                            break;
                        case "END":
                            sleepType = SleepType.END;
                            endTimeStamp = timeStamp;
                            break;
                    }
                    if (sleepType != null) {
                        filterList.add(new SleepDetailsForPost(timeStamp, sleepType));
                    }
                }
                // Records without a positive BEGIN and END are skipped and never marked in
                // progress, so they stay pending and are checked again on every later call.
                if (filterList.size() <= 0 || beginTimeStamp <= 0 || endTimeStamp <= 0) {
                    continue;
                }
                // Marked only once the record is known to be sendable, so the in-progress flag
                // always matches a request that was really started.
                pvdbCall.setSleepUploadIng(sleepDB.getId());
                LogUtil.i(TAG, "上传睡眠数据:请求id : " + sleepDB.getId());
                // The record's own id is sent as the tag, and the reply echoes it back so onNext
                // knows which row to flag.
                Observable<String> downloadSleepDataObservable = activityServiceManager.uploadSleepData(beginTimeStamp, endTimeStamp, filterList, fake, String.valueOf(sleepDB.getId()));
                downloadSleepDataObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                onFailCallBack(pvServerCallback, e, RequestType.UPLOAD_SLEEP_DATA);
                            }

                            @Override
                            public void onNext(String ids) {
                                LogUtil.i(TAG, "上传睡眠数据:响应id : " + ids);
                                // Each echoed id is flagged as uploaded. An empty reply flags
                                // nothing but still reports success, which leaves the row in its
                                // in-progress state.
                                if (!TextUtils.isEmpty(ids)) {
                                    String[] strArray = ids.split(",");
                                    int id;
                                    for (String str : strArray) {
                                        id = Integer.parseInt(str);
                                        pvdbCall.uploadSleepFlag(id);
                                    }
                                }
                                onSuccessCallBack(pvServerCallback, null, RequestType.UPLOAD_SLEEP_DATA);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads every unsent heart-rate row in one request, reusing the activity-posting endpoint.
     * Each minute entry becomes its own ActivityItem. Success in onNext turns the echoed rows'
     * submit data into detail data.
     */
    @Override
    public void uploadHeartRateData(PVServerCallback pvServerCallback) {
        if (!checkNetWork()) {
            return;
        }
        try {
            LogUtil.i(TAG, "上传心率数据:检查中");

            DeviceInfo fake = new DeviceInfo(pvspCall.getWatchID(), pvspCall.getDeviceType(), pvspCall.getMAC(), pvspCall.getDeviceName(), pvspCall.getDeviceVersion());

            List<HeartRateDB> heartRateDBList = pvdbCall.getNoUploadHeartRateList();
            if (heartRateDBList == null || heartRateDBList.size() == 0) {
                LogUtil.i(TAG, "上传心率数据:没有需要上传的");
                return;
            }
            List<ActivityItem> activityItemList = new ArrayList<>();
            String ids = "";
            String[] strItems;
            String[] strs;
            long timeStamp;
            int avgRate;
            String date;
            for (HeartRateDB heartRateDB : heartRateDBList) {
                // The submit string is a comma-separated list of entries. Each entry is a minute
                // number and a rate joined by an ampersand.
                strItems = heartRateDB.getSubmit().split(",");
                date = heartRateDB.getDate();
                for (String strItem : strItems) {
                    strs = strItem.split("&");
                    if (strs.length != 2) {
                        continue;
                    }
                    avgRate = Integer.parseInt(strs[1]);
                    // Turns the row's date plus the minute number into seconds, then into
                    // milliseconds. For example, entry "90&72" produces one item at
                    // dateMinToTimeStamp(date, 90) * 1000 with a rate of 72.
                    timeStamp = ModeConvertUtil.dateMinToTimeStamp(date, Integer.parseInt(strs[0])) * 1000L;
                    // The step, distance, calorie and time fields are zero, and the rate fills all
                    // three trailing fields, so the item carries only heart-rate data.
                    ActivityItem activityItem = new ActivityItem(timeStamp, timeStamp, 0, 0, 0, 0, avgRate, avgRate, avgRate);
                    activityItemList.add(activityItem);
                }
                // Every row's id joins the request, even when none of its entries parsed, and
                // every row is marked in progress as well. Such a row is then sent with no items
                // of its own.
                ids = ids + heartRateDB.getId() + ",";
                pvdbCall.setHeartRateUploadIng(heartRateDB.getId());
            }
            LogUtil.i(TAG, "上传心率数据:请求ids : " + ids);
            // A non-numeric minute or rate in any row throws parseInt's NumberFormatException
            // before this call, so no row is posted. The rows already marked stay marked.
            Observable<String> uploadObservable = activityServiceManager.postActivities(fake, activityItemList, ids);
            uploadObservable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            onFailCallBack(pvServerCallback, e, RequestType.UPLOAD_HEART_RATE_DATA);
                        }

                        @Override
                        public void onNext(String ids) {
                            LogUtil.i(TAG, "上传心率数据:响应ids : " + ids);
                            if (!TextUtils.isEmpty(ids)) {
                                String[] strArrays = ids.split(",");
                                for (String str : strArrays) {
                                    // Each echoed id has its submitted data moved into detail. A
                                    // non-numeric part throws inside this handler.
                                    pvdbCall.updateHeartRateSubmitToDetail(Integer.parseInt(str));
                                }
                            }
                            onSuccessCallBack(pvServerCallback, null, RequestType.UPLOAD_HEART_RATE_DATA);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches activity summaries for the period around the calendar's time. Success returns
     * {period, list} so a shared callback can tell which period the list belongs to.
     */
    @Override
    public void getSportSummaryData(Calendar calendar, Period period, PVServerCallback pvServerCallback) {
        Date date = calendar.getTime();
        Observable<List<ActivitySummary>> activitySummaryObservable = activityServiceManager.getActivitySummary(date, period);
        activitySummaryObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ActivitySummary>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.GET_SPORT_SUMMARY_DATA);
                    }

                    @Override
                    public void onNext(List<ActivitySummary> activitySummaryList) {
                        onSuccessCallBack(pvServerCallback, new Object[]{period, activitySummaryList}, RequestType.GET_SPORT_SUMMARY_DATA);
                    }
                });
    }

    /**
     * Passes the four activity types and the date range straight to the manager. The daily lists
     * come back as the only element of the objects array.
     */
    @Override
    public void getSportDailyData(ActivityType activityType1, ActivityType activityType2, ActivityType activityType3, ActivityType activityType4, Date startTime, Date endTime, PVServerCallback pvServerCallback) {
        Observable<List<ActivityDailyList>> dailyObservable = activityServiceManager.getActivityDailyWithRange(activityType1, activityType2, activityType3, activityType4, startTime, endTime);
        dailyObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ActivityDailyList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.GET_SPORT_DAILY_DATA);
                    }

                    @Override
                    public void onNext(List<ActivityDailyList> activityDailyListList) {
                        onSuccessCallBack(pvServerCallback, new Object[]{activityDailyListList}, RequestType.GET_SPORT_DAILY_DATA);
                    }
                });
    }

    /**
     * Same as getSportDailyData but with hourly buckets and the GET_SPORT_HOURLY_DATA tag, so one
     * callback can handle both kinds.
     */
    @Override
    public void getSportHourlyData(ActivityType activityType1, ActivityType activityType2, ActivityType activityType3, ActivityType activityType4, Date startTime, Date endTime, PVServerCallback pvServerCallback) {
        Observable<List<ActivityHourlyList>> hourlyObservable = activityServiceManager.getActivityHourlyWithRange(activityType1, activityType2, activityType3, activityType4, startTime, endTime);
        hourlyObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ActivityHourlyList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.GET_SPORT_HOURLY_DATA);
                    }

                    @Override
                    public void onNext(List<ActivityHourlyList> activityHourlyList) {
                        onSuccessCallBack(pvServerCallback, new Object[]{activityHourlyList}, RequestType.GET_SPORT_HOURLY_DATA);
                    }
                });
    }

    /**
     * Downloads sleep details for the period. Success returns {period, list}, the exact shape that
     * addSleepData's inner callback checks before replacing the day's rows.
     */
    @Override
    public void getSleepData(Calendar calendar, Period period, PVServerCallback pvServerCallback) {
        Date date = calendar.getTime();
        Observable<List<SleepDataDetail>> observable = activityServiceManager.downloadSleepData(date, period);
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SleepDataDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i(TAG, "下载睡眠失败");
                        onFailCallBack(pvServerCallback, e, RequestType.GET_SLEEP_DATA);
                    }

                    @Override
                    public void onNext(List<SleepDataDetail> sleepDataDetailList) {
                        LogUtil.i(TAG, "下载睡眠成功");
                        onSuccessCallBack(pvServerCallback, new Object[]{period, sleepDataDetailList}, RequestType.GET_SLEEP_DATA);
                    }
                });
    }

    /**
     * Fetches one day of a single activity type as a raw string, which is passed on unparsed. The
     * try block catches only exceptions thrown while building the Observable; errors during the
     * request arrive in onError.
     */
    @Override
    public void getDaySportData(ActivityType activityType, Calendar calendar, PVServerCallback pvServerCallback) {
        try {
            Observable<String> hourlyObservable = activityServiceManager.getActivityForSpecificDay(activityType, calendar.getTime());
            hourlyObservable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            onFailCallBack(pvServerCallback, e, RequestType.GET_SPORT_DETAIL_DATA_DAY);
                        }

                        @Override
                        public void onNext(String activityHourly) {
                            onSuccessCallBack(pvServerCallback, new Object[]{activityHourly}, RequestType.GET_SPORT_DETAIL_DATA_DAY);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a week of one activity type. isMondayFirstDay is passed through to the manager so
     * the week's boundaries follow the caller's first weekday.
     */
    @Override
    public void getWeekSportData(ActivityType activityType, Calendar calendar, boolean isMondayFirstDay, PVServerCallback pvServerCallback) {
        try {
            Observable<String> hourlyObservable = activityServiceManager.getWeeklyActivity(activityType, calendar.getTime(), isMondayFirstDay);
            hourlyObservable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            onFailCallBack(pvServerCallback, e, RequestType.GET_SPORT_DETAIL_DATA_WEEK);
                        }

                        @Override
                        public void onNext(String activityHourly) {
                            onSuccessCallBack(pvServerCallback, new Object[]{activityHourly}, RequestType.GET_SPORT_DETAIL_DATA_WEEK);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a month of one activity type and returns the raw string under the
     * GET_SPORT_DETAIL_DATA_MONTH tag.
     */
    @Override
    public void getMonthSportData(ActivityType activityType, Calendar calendar, PVServerCallback pvServerCallback) {
        try {
            Observable<String> hourlyObservable = activityServiceManager.getMonthlyActivity(activityType, calendar.getTime());
            hourlyObservable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            onFailCallBack(pvServerCallback, e, RequestType.GET_SPORT_DETAIL_DATA_MONTH);
                        }

                        @Override
                        public void onNext(String activityHourly) {
                            onSuccessCallBack(pvServerCallback, new Object[]{activityHourly}, RequestType.GET_SPORT_DETAIL_DATA_MONTH);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads a week of sleep details, passing false as the manager's flag, and logs each detail
     * before returning the list as the only element of the objects array.
     */
    @Override
    public void getSleepWeekData(Calendar calendar, PVServerCallback pvServerCallback) {
        Date date = calendar.getTime();
        Observable<List<SleepDataDetail>> observable = activityServiceManager.downloadWeeklySleepData(date, false);

        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SleepDataDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.GET_SLEEP_DETAIL_DATA_WEEK);
                    }

                    @Override
                    public void onNext(List<SleepDataDetail> sleepData) {
                        for (SleepDataDetail sleepDataDetail : sleepData) {
                            LogUtil.i(TAG, "---" + sleepDataDetail.getDetails());
                        }
                        onSuccessCallBack(pvServerCallback, new Object[]{sleepData}, RequestType.GET_SLEEP_DETAIL_DATA_WEEK);
                    }
                });
    }

    /**
     * Requests minute-level AVGRATE data for the calendar's day. The calendar goes back with the
     * string as {data, calendar}, so the receiver knows which day the reply covers even when
     * several requests overlap.
     */
    @Override
    public void getHeartRateData(Calendar calendar, PVServerCallback pvServerCallback) {
        Date date = calendar.getTime();
        Observable<String> observable = activityServiceManager.getHeartRateDataInMinutes(ActivityType.AVGRATE, date);
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(pvServerCallback, e, RequestType.GET_HEART_RATE_DETAIL_DATA);
                    }

                    @Override
                    public void onNext(final String heartRateDataInMinutes) {
                        LogUtil.i(TAG, "心率详情:" + heartRateDataInMinutes);
                        onSuccessCallBack(pvServerCallback, new Object[]{heartRateDataInMinutes, calendar}, RequestType.GET_HEART_RATE_DETAIL_DATA);
                    }
                });
    }

    /**
     * Asks for the latest firmware for a version scheme. An empty or null scheme returns at once,
     * and the callback is never invoked.
     */
    @Override
    public void getFirmwareVersion(String versionScheme, PVServerCallback callback) {
        if (TextUtils.isEmpty(versionScheme)) {
            return;
        }
        Observable<Firmwares> observable = deviceServiceManager.getLatestFirmwareInformation(versionScheme);
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Firmwares>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(callback, e, RequestType.GET_FIRMWARE_VERSION);
                    }

                    @Override
                    public void onNext(Firmwares firmwares) {
                        onSuccessCallBack(callback, new Object[]{firmwares}, RequestType.GET_FIRMWARE_VERSION);
                    }
                });
    }

    /**
     * Gets a new token from the server. On failure the caller's callback runs, and a 401 or 403
     * also posts the token-expired event.
     */
    @Override
    public void refreshToken(PVServerCallback pvServerCallback) {
        Observable<Token> observable = userServiceManager.refreshToken();
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Token>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("Token", "刷新Token : 调用刷新Token失败，退出登录");
                        onFailCallBack(pvServerCallback, e, RequestType.REFRESH_TOKEN);
                    }

                    @Override
                    public void onNext(Token token) {
                        LogUtil.i("Token", "刷新Token : 调用刷新Token成功，保存Token，完毕!!!");
                        // Stored with the same Bearer prefix that saveLoginRegisterData adds, so
                        // anything reading the token sees one format whichever path wrote it.
                        pvspCall.setToken("Bearer " + token.getTokenString());
                        onSuccessCallBack(pvServerCallback, null, RequestType.REFRESH_TOKEN);
                    }
                });
    }

    /**
     * Looks up the avatar path for the stored account id and only logs the outcome. It takes no
     * callback, so nothing outside this method receives the path, and it does nothing without a
     * stored account id.
     */
    @Override
    public void getImage() {
        String accountId = pvspCall.getAccountID();
        if (TextUtils.isEmpty(accountId)) {
            return;
        }

        Observable<String> observable = userServiceManager.getAvatar(accountId);
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i(TAG, "获取图片路径错误");
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.i(TAG, "获取头像路径成功 path : " + s);
                    }
                });
    }

    /**
     * Uploads the image at filePath as the avatar and returns the resulting AvatarPath as the only
     * element of the objects array.
     */
    @Override
    public void uploadImage(String filePath, PVServerCallback callback) {
        Observable<AvatarPath> observable = userServiceManager.postAvatar(filePath);
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AvatarPath>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(callback, e, RequestType.UPLOAD_IMAGE);
                    }

                    @Override
                    public void onNext(AvatarPath avatarPath) {
                        onSuccessCallBack(callback, new Object[]{avatarPath}, RequestType.UPLOAD_IMAGE);
                    }
                });

    }

    /**
     * Downloads firmware from the given url. The manager emits a string, which is handed back as
     * objects[0].
     */
    @Override
    public void downloadFirmware(String url, final PVServerCallback callback) {
        Observable<String> observable = deviceServiceManager.downloadFirmwareWithUrl(url);
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(callback, e, RequestType.DOWNLOAD_FIRMWARE);
                    }

                    @Override
                    public void onNext(String s) {
                        onSuccessCallBack(callback, new Object[]{s}, RequestType.DOWNLOAD_FIRMWARE);
                    }
                });
    }

    /**
     * With allFunction set, cancels all requests on the activity, device, user, weather and place
     * managers. Otherwise it cancels only the user manager's current request. Exceptions are
     * printed and ignored.
     */
    @Override
    public void cancelRequest(boolean allFunction) {
        try {
            if (allFunction) {
                activityServiceManager.cancelAllRequests();
                deviceServiceManager.cancelAllRequests();
                userServiceManager.cancelAllRequests();
                weatherInformationManager.cancelAllRequests();
                placeInformationManager.cancelAllRequests();
            } else {
                userServiceManager.cancelCurrentRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Facebook
     */
    @Override
    public void facebookLogin(String token, PVServerCallback callback) {
        // Third-party login hands the raw authentication result back to the caller. Unlike login
        // and register, it does not call saveLoginRegisterData, so storing the account and token
        // is left to the receiver.
        ThirdPartyToken thirdPartyToken = new ThirdPartyToken(token);
        Observable<ThirdPartyAuthenticationResult> observable = userServiceManager.postFacebookLogin(thirdPartyToken);
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdPartyAuthenticationResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(callback, e, RequestType.FACEBOOK_LOGIN);
                    }

                    @Override
                    public void onNext(ThirdPartyAuthenticationResult resultStr) {
                        onSuccessCallBack(callback, new Object[]{resultStr}, RequestType.FACEBOOK_LOGIN);
                    }
                });
    }

    /**
     * Twitter
     */
    @Override
    public void twitterLogin(String token, String secret, PVServerCallback callback) {
        // Twitter login sends both the token and its secret, and returns the authentication result
        // as objects[0] under TWITTER_LOGIN.
        TwitterToken twitterToken = new TwitterToken(token, secret);
        Observable<ThirdPartyAuthenticationResult> observable = userServiceManager.postTwitterLogin(twitterToken);
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdPartyAuthenticationResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(callback, e, RequestType.TWITTER_LOGIN);
                    }

                    @Override
                    public void onNext(ThirdPartyAuthenticationResult resultStr) {
                        onSuccessCallBack(callback, new Object[]{resultStr}, RequestType.TWITTER_LOGIN);
                    }
                });
    }

    /**
     * Google
     */
    @Override
    public void googleLogin(String token, PVServerCallback callback) {
        // Google login follows the Facebook path with a ThirdPartyToken, and is told apart only by
        // the GOOGLE_LOGIN tag.
        ThirdPartyToken googleToken = new ThirdPartyToken(token);
        Observable<ThirdPartyAuthenticationResult> observable = userServiceManager.postGoogleLogin(googleToken);
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdPartyAuthenticationResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(callback, e, RequestType.GOOGLE_LOGIN);
                    }

                    @Override
                    public void onNext(ThirdPartyAuthenticationResult resultStr) {
                        onSuccessCallBack(callback, new Object[]{resultStr}, RequestType.GOOGLE_LOGIN);
                    }
                });
    }


    /**
     * Check Account
     */
    @Override
    public void checkAccountIsExist(String emailOrUid, PVServerCallback callback) {
        // Asks whether an account exists for an email or uid. The Boolean answer is objects[0],
        // and a failed request arrives through onFail rather than as false.
        Observable<Boolean> observable = userServiceManager.checkIfAccountExists(emailOrUid);
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(callback, e, RequestType.CHECK_ACCOUNT_IS_EXIST);
                    }

                    @Override
                    public void onNext(Boolean doseAccountExist) {
                        onSuccessCallBack(callback, new Object[]{doseAccountExist}, RequestType.CHECK_ACCOUNT_IS_EXIST);
                    }
                });
    }


    /**
     * Weather Interface
     */

    @Override
    public void getCityList(String cityNameForDisplay, String region, final PVServerCallback callback) {
        // Searches places by display name within a region. Each city name is logged, then the
        // list, which may be null, is returned under GET_CITY.
        LogUtil.i(TAG, "获取城市列表:" + cityNameForDisplay);
        Observable<List<City>> observable = placeInformationManager.getPlaceList(cityNameForDisplay, region);
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<City>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(callback, e, RequestType.GET_CITY);
                    }

                    @Override
                    public void onNext(List<City> s) {
                        if (s != null) {
                            for (City city : s) {
                                LogUtil.i(TAG, "--city : " + city.getCityName());
                            }
                        }
                        onSuccessCallBack(callback, new Object[]{s}, RequestType.GET_CITY);
                    }
                });
    }

    @Override
    public void getCityListByCityName(String name, final PVServerCallback callback) {
        LogUtil.i(TAG, "获取城市列表:" + name);
        // Searches places by city name alone. The distinct GET_CITY_BY_OBMEDEX tag lets a shared
        // callback keep these results apart from getCityList.
        Observable<List<City>> observable = placeInformationManager.getPlaceListByCityName(name);
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<City>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(callback, e, RequestType.GET_CITY_BY_OBMEDEX);
                    }

                    @Override
                    public void onNext(List<City> s) {
                        if (s != null) {
                            for (City city : s) {
                                LogUtil.i(TAG, "--city : " + city.getCityName());
                            }
                        }
                        onSuccessCallBack(callback, new Object[]{s}, RequestType.GET_CITY_BY_OBMEDEX);
                    }
                });
    }

    @Override
    public void getCityEnglishName(City city, String region, final PVServerCallback callback) {
        // Resolves a city's English name within a region and returns the City the manager emits,
        // which may be null, as objects[0].
        Observable<City> observable = placeInformationManager.getCityEnglishName(city, region);
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<City>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.i(TAG, "--byEnglisthName-onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(callback, e, RequestType.GET_CITY_BY_ENGLISH);
                    }

                    @Override
                    public void onNext(City city) {
                        if (city != null) {
                            LogUtil.e(TAG, "name:" + city.getCityNameInEnglish() + "/" + city.getCityName() + "/" + city.getCityNameForDisplay() + "/\n" + city.toString());
                        }
                        onSuccessCallBack(callback, new Object[]{city}, RequestType.GET_CITY_BY_ENGLISH);
                    }
                });
    }

    @Override
    public void getWeatherByLocation(double latitude, double longitude, PVServerCallback callback) {
    }

    @Override
    public void getWeather(City city, SupportedWeatherType supportedWeatherType, final PVServerCallback callback) {
        // Fetches weather for a city. Only after a successful reply is the city saved as the
        // selected one, so a failed lookup never replaces the previous choice.
        Observable<List<WeatherInfoDetail>> observable = weatherInformationManager.getWeatherWithCity(city, supportedWeatherType);
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<WeatherInfoDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(callback, e, RequestType.GET_WEATHER_BY_CITY);
                    }

                    @Override
                    public void onNext(List<WeatherInfoDetail> s) {
                        if (weatherInformationManager != null) {
                            weatherInformationManager.saveSelectedCity(city, PresenterAppContext.INSTANCE.getContext());
                        }
                        onSuccessCallBack(callback, new Object[]{s}, RequestType.GET_WEATHER_BY_CITY);
                    }
                });
    }

    @Override
    public void getWeather(double latitude, double longitude, SupportedWeatherType supportedWeatherType, final PVServerCallback callback) {
        // Fetches weather by coordinates. Unlike the city variant, it saves no selected city, and
        // results carry the GET_WEATHER_BY_LATITUDE_LONGITUDE tag.
        Observable<List<WeatherInfoDetail>> observable = weatherInformationManager.getWeatherWithLocationFromWWO(latitude, longitude, supportedWeatherType);
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<WeatherInfoDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onFailCallBack(callback, throwable, RequestType.GET_WEATHER_BY_LATITUDE_LONGITUDE);
                    }

                    @Override
                    public void onNext(List<WeatherInfoDetail> s) {
                        onSuccessCallBack(callback, new Object[]{s}, RequestType.GET_WEATHER_BY_LATITUDE_LONGITUDE);
                    }
                });
    }

    @Override
    public void getActivityImageURL(PVServerCallback callback) {
        // Fetches the banner list for productName. It returns with no callback until initParameter
        // has set a non-empty name.
        if (TextUtils.isEmpty(productName)) {
            return;
        }
        Observable<List<Banner>> observable = iCommunityServiceManager.getBanner(productName);
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Banner>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(callback, e, RequestType.GET_ACTIVITY_IMAGE_URL);
                    }

                    @Override
                    public void onNext(List<Banner> urlList) {
                        // Logs each banner URL before passing the list on. A null list would throw
                        // here, so the manager is relied on to emit a list.
                        for (Banner banner : urlList) {
                            LogUtil.i(TAG, "----------" + banner.getUrl());
                        }
                        onSuccessCallBack(callback, new Object[]{urlList}, RequestType.GET_ACTIVITY_IMAGE_URL);
                    }
                });
    }

    @Override
    public void getActivityImage(PVServerCallback callback) {
        if (TextUtils.isEmpty(productName)) {
            return;
        }
        // Uses getBannerAndDownloadImages instead of getBanner, and returns the banners under the
        // separate GET_ACTIVITY_IMAGE tag.
        Observable<List<Banner>> observable = iCommunityServiceManager.getBannerAndDownloadImages(productName);
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Banner>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailCallBack(callback, e, RequestType.GET_ACTIVITY_IMAGE);
                    }

                    @Override
                    public void onNext(List<Banner> images) {
                        onSuccessCallBack(callback, new Object[]{images}, RequestType.GET_ACTIVITY_IMAGE);
                    }
                });

    }

    /**
     * Lets every request accept a null callback. A success with no listener is simply dropped.
     */
    private void onSuccessCallBack(PVServerCallback callBack, Object[] objects, RequestType requestType) {
        if (callBack != null) {
            callBack.onSuccess(requestType, objects);
        }
    }

    /**
     * Turns any failure into an integer code for the caller and, for codes 401 and 403, posts an
     * app-wide EventBus message. Throwables of other types, and null, leave the code at 0.
     */
    private void onFailCallBack(PVServerCallback callBack, Throwable throwable, RequestType requestType) {
        int errCode = 0;
        try {
            // Each library exception type is tested in turn, and the first match supplies the code
            // through its own getCode.
            if (throwable instanceof WeatherServiceException) {
                errCode = ((WeatherServiceException) throwable).getCode();
            } else if (throwable instanceof CloudLibraryException) {
                errCode = ((CloudLibraryException) throwable).getCode();
            } else if (throwable instanceof PlaceServiceException) {
                errCode = ((PlaceServiceException) throwable).getCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG, "---errorCode : " + errCode);
        // The caller hears about the failure before the EventBus message is posted, so its onFail
        // handler runs first.
        if (callBack != null) {
            callBack.onFail(requestType, errCode);
        }
        // Only codes 401 and 403 post an event. For example, a login failing with 403 posts the
        // password-error type, while a profile request failing with 401 posts the token-expired
        // type.
        if (errCode == 401 || errCode == 403) {
            String type = "MSG_TYPE_TOKEN_EXPIRED";
            // LOGIN and ACCOUNT_MIGRATION get their own message types so the UI can tell a wrong
            // password or a migration error from an expired session. Every other request, REGISTER
            // included, uses the token-expired type.
            if (requestType == RequestType.LOGIN) {
                type = "MSG_TYPE_PASSWORD_ERROR";
                LogUtil.i(TAG, "发送密码错误的EventBus事件!!!");
            } else if (requestType == RequestType.ACCOUNT_MIGRATION) {
                type = "MSG_TYPE_ACCOUNT_MIGRATION";
                LogUtil.i(TAG, "发送账户迁移错误的EventBus事件!!!");
            } else {
                LogUtil.i(TAG, "token失效：发送退出登录的EventBus事件!!!");
            }
            EventBus.getDefault().post(new UIModuleCallBackInfo(type));//密码错误的问题 与一般情况的登录失效做区分
        }
    }

    /**
     * 处理登录或注册成功后的保存数据,包括判断用户是否之前已经登录过
     *
     * @param userAccount 本地输入的账户
     * @param userpWassw  本地输入的密码
     * @param loginOrRes  true:为注册，false:为登录
     */
    private void saveLoginRegisterData(String userAccount, String userpWassw, String token, boolean loginOrRes) {
        // Stores the account after a login or registration. The JSON payload is decoded from the
        // token, local data is wiped when the account changes or a registration happens, and the
        // new identity is saved. Any exception stops the method part-way, with everything before
        // it already done.
        LogUtil.i(TAG, "token empty : " + TextUtils.isEmpty(token));
        // An empty token returns before anything is touched, so neither data nor settings change.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        try {
            String encodedToken = token;
            // Splits the token on dots and decodes the second segment as URL-safe Base64 JSON. A
            // token with fewer than two segments throws here and is caught below.
            String[] jsonStr = encodedToken.split("\\.");
            byte[] data = Base64.decode(jsonStr[1], Base64.URL_SAFE);
            String finalStr = new String(data);
            JSONObject jObject = new JSONObject(finalStr);
            // Reads first_name and last_name from the context object and the account id from
            // "sub". A missing key throws JSONException, and nothing is wiped or saved.
            JSONObject jContext = jObject.getJSONObject("context");
            String firstName = jContext.getString("first_name");
            String lastName = jContext.getString("last_name");
            String accountID = jObject.getString("sub");
            String oldAccountID = pvspCall.getAccountID();

            boolean isAlreadyExperience = false;
            // Treated as the same account only for a login where no id is stored or the stored id
            // equals the token's id. For example, a stored id A and a token id B gives false, and
            // so does any registration.
            boolean isLoginOldAccount = loginOrRes || (!TextUtils.isEmpty(oldAccountID) && !oldAccountID.equals(accountID)) ? false : true;
            if (isLoginOldAccount) {
                LogUtil.i(TAG, "两次登录的账户相同");
                // For the same account, only an app update resets the experience flag and records
                // the current time and version code. Otherwise settings and data are left as they
                // are.
                if (ExperienceUtil.isUpdateSoftware()) {
                    this.pvspCall.setIsAlreadyExperience(false);
                    this.pvspCall.setLastExperienceTime(System.currentTimeMillis());
                    this.pvspCall.setLastSoftwareVersionCode(PresenterAppContext.INSTANCE.getContext().getPackageManager().getPackageInfo(PresenterAppContext.INSTANCE.getContext().getPackageName(), 0).versionCode);
                }
            } else {
                LogUtil.i(TAG, loginOrRes ? "注册,清空数据库" : "两次登录的账户不同");
                // Clears sport, sport cache, sleep, heart rate and reminders, so no rows from the
                // previous account can be uploaded under the new one.
                pvdbCall.delAllSport();
                pvdbCall.delAllSportCache();
                pvdbCall.delAllSleep();
                pvdbCall.delAllHeartRate();
                pvdbCall.delAllReminder();
                if (ExperienceUtil.isUpdateSoftware()) {
                    isAlreadyExperience = false;
                } else {
                    // The experience flag is read before delSPFile erases the store. It is then
                    // written back at 1582, so a user who already went through it is not sent
                    // through it again just for switching accounts.
                    isAlreadyExperience = this.pvspCall.getIsAlreadyExperience();
                }
                LogUtil.e(TAG, "isAlreadyExperience=" + isAlreadyExperience);
                // Deletes the stored settings and then restores defaults, so every value from the
                // previous account is removed before the new one is written below.
                this.pvspCall.delSPFile();
                this.pvspCall.initConfigValue();
                this.pvspCall.setIsAlreadyExperience(isAlreadyExperience);
                if (ExperienceUtil.isUpdateSoftware()) {
                    this.pvspCall.setLastExperienceTime(System.currentTimeMillis());
                }
                // Empties the app's files directory as part of the account switch, so stored files
                // do not carry over to the new account.
                OtaUtil.clearDirectory(PresenterAppContext.INSTANCE.getContext().getFilesDir());
            }

            pvspCall.setRegisterDate("2013-01-01");//这个目前无法知道
            pvspCall.setFirstName(TextUtils.isEmpty(firstName) ? "" : firstName);
            pvspCall.setLastName(TextUtils.isEmpty(lastName) ? "" : lastName);
            pvspCall.setEmail(userAccount);
            pvspCall.setPassword(userpWassw);
            // Stored with the Bearer prefix, matching refreshToken. The raw token received here
            // must not already include it.
            pvspCall.setToken("Bearer " + token);
            pvspCall.setAccountID(accountID);
            // Enables auto-login and clears the third-party flag, because this path is reached
            // only from password login and registration.
            pvspCall.setAutoLogin(true);
            pvspCall.setThirdPartLogin(false);
            // The sport and sleep net caches are initialised last, after the new account id and
            // token are stored.
            NetSportCache.INSTANCE.init();
            NetSleepCache.INSTANCE.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
