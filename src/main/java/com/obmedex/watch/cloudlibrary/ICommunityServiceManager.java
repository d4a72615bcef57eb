/*
 * Declares the two banner operations, each emitting a List of Banner for a product name, plus the
 * inherited cancel methods.
 */
package com.obmedex.watch.cloudlibrary;

import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Banner;

import java.util.List;

import rx.Observable;

public interface ICommunityServiceManager extends IBaseServiceManager {

    Observable<List<Banner>> getBannerAndDownloadImages(@NonNull final String productName);

    Observable<List<Banner>> getBanner(@NonNull final String productName);

}
