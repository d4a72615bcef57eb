/*
 * Declares sign-in through Facebook, Twitter and Google, plus sharing a Uri; login results go to a
 * PVThirdPartyLoginShareCallback instead of being returned, while share returns a boolean
 * directly.
 */
package cn.selnorex.presenter.interfaces;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface PVThirdPartyLoginShare {

    /**
     * facebook 第三方登录
     */
    void facebookLogin(Context mContext, PVThirdPartyLoginShareCallback mCallback);

    /**
     * twitter 第三方登录
     */
    void twitterLogin(Context mContext, String consumerKey, String consumerSecret, PVThirdPartyLoginShareCallback mCallback);

    /**
     * 第三方分享
     */
    boolean share(Context mContext, Uri uri);

    void googleLogin(Context mContext, String clientId,PVThirdPartyLoginShareCallback mCallback);

    /**
     * Matches the signature of Android's Activity.onActivityResult, so a host activity can pass
     * its results here.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
