package cn.selnorex.thirdpartyloginshare.interfaces;

/**
 * Login callback. loginType is one of the TYPE_ constants below.
 */
public interface IThirdPartyLoginSuccess {

    int TYPE_FACEBOOK = 0;
    int TYPE_TWITTER = 1;
    int TYPE_GOOGLE = 2;
    int TYPE_WE_CHAT = 3;


    /**
     *
     * @param loginType {@link #TYPE_FACEBOOK}, {@link #TYPE_TWITTER}, {@link #TYPE_GOOGLE}, {@link #TYPE_WE_CHAT}
     */
    void onLoginSuccess(int loginType,String userId,String userName, String accessToken);

    void onLoginFail();
}
