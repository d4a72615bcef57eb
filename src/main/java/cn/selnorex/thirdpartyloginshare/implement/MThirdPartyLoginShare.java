/*
 * Singleton entry point for third-party login and image sharing. `share` opens a system chooser
 * for a PNG image. The three login methods and `onActivityResult` pass their arguments unchanged
 * to `ThirdPartLoginShareManager.INSTANCE`, so the login state lives in that manager, not here.
 */
package cn.selnorex.thirdpartyloginshare.implement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.selnorex.thirdpartyloginshare.ThirdPartLoginShareManager;
import cn.selnorex.thirdpartyloginshare.interfaces.IThirdPartyLoginSuccess;
import cn.selnorex.thirdpartyloginshare.interfaces.PMThirdPartyLoginShare;

/**
 * desc:第三方登录，分享
 */

public enum  MThirdPartyLoginShare implements PMThirdPartyLoginShare {
    /**
     * The single enum constant makes this the only instance; callers reach it as
     * `MThirdPartyLoginShare.INSTANCE`.
     */
    INSTANCE;

    @Override
    public boolean share(Context context, Uri mineResourceUri) {
        try {
            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_STREAM,mineResourceUri);
            intent.setType("image/png");
            intent.setAction(Intent.ACTION_SEND);
            // The chooser has an empty title, so the user picks the receiving app each time.
            Intent intentAll = Intent.createChooser(intent, "");
            context.startActivity(intentAll);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void facebookLogin(Context context, IThirdPartyLoginSuccess loginCallBack) {
        ThirdPartLoginShareManager.INSTANCE.facebookLogin(context,loginCallBack);
    }

    @Override
    public void twitterLogin(Context context,String consumerKey, String consumerSecret, IThirdPartyLoginSuccess loginCallBack) {
        ThirdPartLoginShareManager.INSTANCE.twitterLogin(context, consumerKey, consumerSecret, loginCallBack);
    }

    @Override
    public void googleLogin(Context context,String googleServerClientId, IThirdPartyLoginSuccess loginCallBack) {
        ThirdPartLoginShareManager.INSTANCE.googleLogin(context,googleServerClientId,loginCallBack);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ThirdPartLoginShareManager.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }
}
