package cn.selnorex.presenter.interfaces;

/**
 * Result of a third-party login: the platform login and then the server's login both succeeded,
 * or one of them failed.
 */
public interface PVThirdPartyLoginShareCallback {

    /**
     * @param isNew true when the server created the account with this login
     */
    void onLoginSuccess(boolean isNew);

    void onLoginFail();
}
