package cn.selnorex.thirdpartyloginshare.interfaces;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 第三方登录，分享 (module side of PVThirdPartyLoginShare)
 */
public interface PMThirdPartyLoginShare {

    /**
     * Opens the system share chooser for an image; false when it could not be opened.
     */
    boolean share(Context context, Uri mineResourceUri);

    void facebookLogin(Context context, IThirdPartyLoginSuccess loginCallBack);

    void twitterLogin(Context context, String consumerKey, String consumerSecret, IThirdPartyLoginSuccess loginCallBack);

    void googleLogin(Context context, String googleServerClientId, IThirdPartyLoginSuccess loginCallBack);

    /**
     * Uses the same parameters as Activity.onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
