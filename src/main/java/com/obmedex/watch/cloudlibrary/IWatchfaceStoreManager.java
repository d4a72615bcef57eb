package com.obmedex.watch.cloudlibrary;

import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Message;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceFullResponse;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceRating;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceRequest;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceResponse;
import com.obmedex.watch.cloudlibrary.entity.WatchfaceTagsList;

import rx.Observable;

public interface IWatchfaceStoreManager extends IBaseServiceManager
{
    /**
     * submit a new watchface
     *
     * @param watchfaceJsonString the watchface data
     * @param watchfaceFilePath   the watchface binary file path
     */
    Observable<WatchfaceResponse> submitNewWatchface(
            @NonNull WatchfaceRequest watchfaceJsonString,
            @NonNull String watchfaceFilePath);

    /**
     * update the watchface
     *
     * @param watchfaceId         the exist watchface id
     * @param watchfaceJsonString the watchface data
     */
    Observable<Message> modifyWatchface(@NonNull String watchfaceId,
                                        @NonNull WatchfaceRequest watchfaceJsonString);

    /**
     * delete the watchface
     *
     * @param watchfaceId the exist watchface id
     */
    Observable<Message> deleteWatchface(@NonNull String watchfaceId);

    /**
     * get specific watchface
     *
     * @param watchfaceId the exist watchface id
     */
    Observable<WatchfaceResponse> getWatchface(@NonNull String watchfaceId);

    /**
     * inform server the device has downloaded the file from server
     *
     * @param watchfaceId the exist watchface id
     */
    Observable<Message> watchfaceDownloaded(@NonNull String watchfaceId);

    /**
     * inform server the local configuration has been deleted on the client
     *
     * @param watchfaceId the exist watchface id
     */
    Observable<Message> watchfaceDeleted(@NonNull String watchfaceId);

    /**
     * report exist watchface for reapproval
     *
     * @param watchfaceId the exist watchface id
     */
    Observable<Message> reportWatchfaceForReapprovalByUser(@NonNull String watchfaceId);

    /**
     * report exist watchface for reapproval
     *
     * @param watchfaceId the exist watchface id
     */
    Observable<Message> reportWatchfaceForReapproval(@NonNull String watchfaceId);

    /**
     * report exist watchface to share
     *
     * @param watchfaceId the exist watchface id
     */
    Observable<Message> watchfaceShared(@NonNull String watchfaceId);

    /**
     * watchface rated by user
     *
     * @param watchfaceId the exist watchface id
     * @param rate        the rating
     */
    Observable<Message> watchfaceRated(@NonNull String watchfaceId, int rate);

    /**
     * get the watchface rating
     *
     * @param watchfaceId the exist watchface id
     */
    Observable<WatchfaceRating> getWatchfaceRating(@NonNull String watchfaceId);

    /**
     * get the tags list
     */
    Observable<WatchfaceTagsList> getTagsList();

    /**
     * get the public watch face list from store
     */
    Observable<WatchfaceFullResponse> getPublicWatchfaceList(Integer publicId,
                                                             Integer limit,
                                                             String minimumSDKLevel,
                                                             String deviceModel,
                                                             Integer rating,
                                                             Integer startIndex,
                                                             Integer tagId,
                                                             Integer sortId);

    /**
     * get the watch face list downloaded by current user
     */
    Observable<WatchfaceFullResponse> getWatchfaceListDownloadedByUser(Integer downloadedId,
                                                                       Integer privacyLevel,
                                                                       String minimumSDKLevel,
                                                                       String deviceModel,
                                                                       Integer startIndex,
                                                                       Integer limit,
                                                                       String configId,
                                                                       Integer configIdIsIn,
                                                                       Integer orderId);

    /**
     * get the watch face list uploaded by current user
     */
    Observable<WatchfaceFullResponse> getWatchfaceListUploadedByUser(Integer createdId,
                                                                     Integer privacyLevel,
                                                                     String minimumSDKLevel,
                                                                     String deviceModel,
                                                                     Integer startIndex,
                                                                     Integer limit,
                                                                     String configId,
                                                                     Integer configIdIsIn,
                                                                     Integer orderId);
}
