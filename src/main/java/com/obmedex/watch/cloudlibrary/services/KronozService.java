/*
 * Declares the Retrofit contract for the cloud back end. Each method binds one HTTP verb and
 * relative path to a typed RxJava Observable, filling path segments, query parameters, JSON bodies
 * or multipart parts from its arguments. A Retrofit instance built on one of the two base
 * addresses turns the interface into a client. The service classes here obtain it through
 * retrofitFactory.getKronozService with an AuthenticationType: NONE for the login call and TOKEN
 * for the uploads. Each returned Observable sends its request when subscribed, so callers pick the
 * threads with subscribeOn and observeOn.
 */
package com.obmedex.watch.cloudlibrary.services;

import com.google.gson.JsonObject;
import com.obmedex.watch.cloudlibrary.entity.Account;
import com.obmedex.watch.cloudlibrary.entity.AccountDetail;
import com.obmedex.watch.cloudlibrary.entity.AccountInfo;
import com.obmedex.watch.cloudlibrary.entity.AccountMigrationCode;
import com.obmedex.watch.cloudlibrary.entity.ActivityDaily;
import com.obmedex.watch.cloudlibrary.entity.ActivityHourly;
import com.obmedex.watch.cloudlibrary.entity.ActivityMinute;
import com.obmedex.watch.cloudlibrary.entity.ActivityPost;
import com.obmedex.watch.cloudlibrary.entity.ActivitySummary;
import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.entity.AvatarPath;
import com.obmedex.watch.cloudlibrary.entity.Banner;
import com.obmedex.watch.cloudlibrary.entity.Challenge;
import com.obmedex.watch.cloudlibrary.entity.ChallengeRecord;
import com.obmedex.watch.cloudlibrary.entity.ChallengeRecordToPost;
import com.obmedex.watch.cloudlibrary.entity.DeviceDetails;
import com.obmedex.watch.cloudlibrary.entity.DeviceInfo;
import com.obmedex.watch.cloudlibrary.entity.Firmwares;
import com.obmedex.watch.cloudlibrary.entity.GenericResult;
import com.obmedex.watch.cloudlibrary.entity.Message;
import com.obmedex.watch.cloudlibrary.entity.MessageWithCode;
import com.obmedex.watch.cloudlibrary.entity.NewEmail;
import com.obmedex.watch.cloudlibrary.entity.Password;
import com.obmedex.watch.cloudlibrary.entity.Personal;
import com.obmedex.watch.cloudlibrary.entity.PersonalPost;
import com.obmedex.watch.cloudlibrary.entity.ProductInfo;
import com.obmedex.watch.cloudlibrary.entity.SleepData;
import com.obmedex.watch.cloudlibrary.entity.SleepUpload;
import com.obmedex.watch.cloudlibrary.entity.ThirdPartyAuthenticationResult;
import com.obmedex.watch.cloudlibrary.entity.ThirdPartyToken;
import com.obmedex.watch.cloudlibrary.entity.Token;
import com.obmedex.watch.cloudlibrary.entity.TwitterToken;
import com.obmedex.watch.cloudlibrary.entity.User;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceFullResponse;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceRating;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceRequest;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceResponse;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceTagsList;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * KronozService class is used to provide communication with the cloud back-end server.
 * It is defined using Retrofit library
 *
 */
public interface KronozService
{
    /**
     * Retrofit resolves every relative path below against the base address it is built with. Both
     * addresses end in a slash and no path starts with one, so "account/auth" is appended after
     * the version segment. A leading slash would instead resolve against the host root and drop
     * that segment.
     */
    String PRODUCTION_URL = "https://prod-api.watch-cloud.example/v1/";
    String STAGING_URL    = "https://api.watch-cloud.example/v1/";

    /**
     * Registers an account from the Account body and answers with a Token, the same type the login
     * call returns.
     */
    @POST("account/jwt")
    Observable<Token> createAccount(@Body Account account);

    /**
     * Exchanges email and password for a Token. Login calls it through a NONE client, because the
     * user has no token yet, and stores the result before emitting it.
     */
    @POST("account/auth")
    Observable<Token> authorizeUser(@Body User user);

    /**
     * Returns a new Token from a GET with no arguments or body, unlike createAccount and
     * authorizeUser, which send credentials in a JSON body.
     */
    @GET("jwt/refresh")
    Observable<Token> refreshToken();

    /**
     * Email and password changes use PUT with a JSON body and answer with a Message, not a Token.
     */
    @PUT("jwt/account/email")
    Observable<Message> changeEmail(@Body NewEmail email);

    @PUT("jwt/account/password")
    Observable<Message> changePassword(@Body Password password);

    /**
     * The email goes into the path, not a body; Retrofit URL-encodes path values by default, so
     * characters invalid in a path segment are escaped before the GET is sent.
     */
    @GET("account/password/reset/{email}")
    Observable<Message> resetPassword(@Path("email") String email);

    /**
     * Sends AccountInfo but receives an AccountDetail, so the request and response types differ.
     */
    @PUT("jwt/detail/self")
    Observable<AccountDetail> updateAccountDetail(@Body AccountInfo account);

    //weather
    @GET
    Observable<Object> getPlaceListWithCityName(@Url String url);

    // challenge
    @GET("data/challenges/goals/{date}")
    Observable<Challenge> getChallengeGoals(@Path("date") String date);

    /**
     * Posts the same ChallengeRecordToPost type that postChallengeRecords uses, but this call
     * answers with a Challenge; PostChallengeGoals wraps it.
     */
    @POST("data/challenges/goals")
    Observable<Challenge> postChallengeGoals(@Body ChallengeRecordToPost goals);

    @GET("data/challenges/records")
    Observable<ChallengeRecord> getChallengeRecords();

    /**
     * Wrapped by PostChallengeRecords, which forwards the ChallengeRecord it receives.
     */
    @POST("data/challenges/records")
    Observable<ChallengeRecord> postChallengeRecords(@Body ChallengeRecordToPost records);

    //pairing
    @POST("pairing/pair")
    Observable<ProductInfo> postPairingInformation(@Body ProductInfo deviceId);

    /**
     * Returns paired devices as a list of DeviceDetails, while the next call returns a single
     * DeviceInfo for one model name.
     */
    @GET("pairing/paired")
    Observable<List<DeviceDetails>> getPairedInformation();

    @GET("pairing/paired/{model}")
    Observable<DeviceInfo> getPairedModelInformation(@Path("model") String model);

    /**
     * Unpairing is a GET with the id as a path segment and no body; the parameter is named
     * deviceInfo but fills the deviceId placeholder.
     */
    @GET("pairing/unpair/{deviceId}")
    Observable<DeviceInfo> getUnpairedDeviceInformation(@Path("deviceId") String deviceInfo);

    //activity
    @POST("data/tracking/activities")
    Observable<ActivityPost> postActivities(@Body ActivityPost activities);

    /**
     * ActivityType is not a String, so Retrofit turns it into a path segment through its string
     * converters, by default its toString result. Date and period are inserted as given, apart
     * from URL encoding.
     */
    @GET("data/tracking/activities/daily/{activity}/{date}/{period}")
    Observable<List<ActivityDaily>> getDailyActivityWithPeriod(@Path("activity") ActivityType activity,
                                                               @Path("date") String date,
                                                               @Path("period") String period);

    /**
     * Same daily series as above, bounded by an explicit start and end date instead of a date and
     * period.
     */
    @GET("data/tracking/activities/daily/{activity}/range/{start_date}/{end_date}")
    Observable<List<ActivityDaily>> getDailyActivityWithRange(@Path("activity") ActivityType activity,
                                                               @Path("start_date") String startDate,
                                                               @Path("end_date") String endDate);

    /**
     * Returns one ActivityHourly for a single date; the range variant below returns a list of
     * them.
     */
    @GET("data/tracking/activities/hourly/{activity}/{date}")
    Observable<ActivityHourly> getHourlyActivity(@Path("activity") ActivityType activity,
                                                         @Path("date") String date);

    @GET("data/tracking/activities/hourly/{activity}/range/{start_date}/{end_date}")
    Observable<List<ActivityHourly>> getActivityHourlyWithRange(@Path("activity") ActivityType activity,
                                                                @Path("start_date") String startDate,
                                                                @Path("end_date") String endDate);

    @GET("data/tracking/activities/minute/{activity}/{date}")
    Observable<ActivityMinute> getMinuteActivity(@Path("activity") ActivityType activity,
                                                 @Path("date") String date);

    @GET("data/tracking/activities/summary/{date}/{period}")
    Observable<List<ActivitySummary>> getActivitySummary(@Path("date") String date,
                                                         @Path("period") String period);

    //personal
    @GET("data/personal")
    Observable<Personal> getPersonalData();

    @POST("data/personal")
    Observable<Personal> postPersonalData(@Body PersonalPost personalPost);

    //avatar
    @GET("data/personal/avatar")
    Observable<AvatarPath> getAvatar();

    @Multipart
    @POST("data/personal/avatar")
    Observable<AvatarPath> uploadAvatar(@Part MultipartBody.Part file);

    //Watchfaces
    @Multipart
    @POST("watchface")
    Observable<WatchfaceResponse> postWatchface(@Part("data") RequestBody requestBody,
                                                @Part MultipartBody.Part file);

    /**
     * Every filter is a boxed number or a String so it can be null, and Retrofit leaves out a
     * query parameter whose value is null. For example, skip 0, max 10 and all others null produce
     * "watchface/user/download/list?skip=0&max=10".
     */
    @GET("watchface/user/download/list")
    Observable<WatchfaceFullResponse> getWatchfaceListDownloadedByUser(@Query("skip") Integer skip,
                                                                       @Query("max") Integer max,
                                                                       @Query("search") String search,
                                                                       @Query("tags") String tags,
                                                                       @Query("from") Integer from,
                                                                       @Query("to") Integer to,
                                                                       @Query("status") String status,
                                                                       @Query("rmin") Integer rmin,
                                                                       @Query("rmax") Integer rmax);

    @GET("watchface/user/upload/list")
    Observable<WatchfaceFullResponse> getWatchfaceListUploadedByUser(@Query("skip") Integer skip,
                                                                     @Query("max") Integer max,
                                                                     @Query("search") String search,
                                                                     @Query("tags") String tags,
                                                                     @Query("from") Integer from,
                                                                     @Query("to") Integer to,
                                                                     @Query("status") String status,
                                                                     @Query("rmin") Integer rmin,
                                                                     @Query("rmax") Integer rmax);

    /**
     * Takes the same filters as the two user lists except status, so public faces cannot be
     * narrowed by status.
     */
    @GET("watchface/public/list")
    Observable<WatchfaceFullResponse> getPublicWatchfaceList(@Query("skip") Integer skip,
                                                             @Query("max") Integer max,
                                                             @Query("search") String search,
                                                             @Query("tags") String tags,
                                                             @Query("from") Integer from,
                                                             @Query("to") Integer to,
                                                             @Query("rmin") Integer rmin,
                                                             @Query("rmax") Integer rmax);

    @GET("watchface/{watchfaceId}")
    Observable<WatchfaceResponse> getWatchface(@Path("watchfaceId") String watchfaceId);

    @GET("watchface/tag/list")
    Observable<WatchfaceTagsList> getTagsList();

    /**
     * The rating is an int path segment, so it cannot be omitted; the stored value can be read
     * back with getCurrentRatingByUser.
     */
    @PUT("watchface/{watchfaceId}/rating/{rating}")
    Observable<Message> reportWatchfaceRated(@Path("watchfaceId") String watchfaceId,
                                             @Path("rating") int rating);

    @GET("watchface/{watchfaceId}/rating")
    Observable<WatchfaceRating> getCurrentRatingByUser(@Path("watchfaceId") String watchfaceId);

    /**
     * Share and download reports send no body; the face id in the path is the whole request.
     */
    @PUT("watchface/{watchfaceId}/share")
    Observable<Message> reportWatchfaceShared(@Path("watchfaceId") String watchfaceId);

    @PUT("watchface/{watchfaceId}/download")
    Observable<Message> reportWatchfaceDownloaded(@Path("watchfaceId") String watchfaceId);

    /**
     * Same path as reportWatchfaceDownloaded, but with DELETE instead of PUT, so only the verb
     * separates the two actions.
     */
    @DELETE("watchface/{watchfaceId}/download")
    Observable<Message> reportWatchfaceDeleted(@Path("watchfaceId") String watchfaceId);

    /**
     * This call and the next target the same report path; this one uses PUT and the other POST.
     */
    @PUT("watchface/{watchfaceId}/report")
    Observable<Message> reportWatchfaceForReapprovalByUser(@Path("watchfaceId") String watchfaceId);

    @POST("watchface/{watchfaceId}/report")
    Observable<Message> reportWatchfaceForReapproval(@Path("watchfaceId") String watchfaceId);

    /**
     * PUT on the bare face path updates it from a WatchfaceRequest body, while DELETE on the same
     * path below removes it.
     */
    @PUT("watchface/{watchfaceId}")
    Observable<Message> updateWatchface(@Path("watchfaceId") String watchfaceId,
                                        @Body WatchfaceRequest watchfaceRequest);

    @DELETE("watchface/{watchfaceId}")
    Observable<Message> deleteWatchface(@Path("watchfaceId") String watchfaceId);

    //sleep
    @POST("data/sleep/")
    Observable<SleepData> postSleepData(@Body SleepUpload sleepUpload);

    /**
     * The fixed query "withDetail=true" is part of the relative path, so Retrofit appends it on
     * every call after the date and period segments are filled.
     */
    @GET("data/sleep/{date}/{period}?withDetail=true")
    Observable<List<SleepData>> getSleepData(@Path("date") String date,
                                             @Path("period") String period);

    //json data
    @GET("data/storage/{key}")
    Observable<JsonObject> getJsonDataFromServer(@Path("key") String key);

    /**
     * Stores an arbitrary Gson JsonObject under a caller-chosen key; getJsonDataFromServer reads
     * from the same key path.
     */
    @POST("data/storage/{key}")
    Observable<JsonObject> postJsonDataToServer(@Path("key") String key,
                                                @Body JsonObject data);
    //firmware
    @GET("firmware/data/{id}")
    @Streaming
    Observable<ResponseBody> getFirmwareBinary(@Path("id") int id);

    @GET("firmware/last/{product_name}")
    Observable<Firmwares> getLatestFirmwareInformation(@Path("product_name") String productName);

    //banner
    @GET("banner")
    Observable<List<Banner>> getBanner(@Query("filter") String filter);

    //third party authentication
    @POST("connector/facebook/auth")
    Observable<ThirdPartyAuthenticationResult> postFacebookAuthentication(@Body ThirdPartyToken token);

    /**
     * Google sign-in sends the same ThirdPartyToken body as the Facebook call; the Twitter call
     * below needs its own TwitterToken type.
     */
    @POST("connector/google/auth")
    Observable<ThirdPartyAuthenticationResult> postGoogleAuthentication(@Body ThirdPartyToken token);

    @POST("connector/twitter/auth")
    Observable<ThirdPartyAuthenticationResult> postTwitterAuthentication(@Body TwitterToken token);

    //email
    @GET("account/email/check/{email}")
    Observable<MessageWithCode> checkIfEmailExists(@Path("email") String email);

    /**
     * The response is a raw ResponseBody, not a parsed entity, so the caller must read and close
     * it.
     */
    @POST("jwt/account/migration")
    Observable<ResponseBody>accountMigration(@Body AccountMigrationCode code);

    @GET("jwt/validate/resend")
    Observable<GenericResult> resendEmail();

    //file downloading
    @GET
    @Streaming
    Observable<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);
}
