package com.obmedex.watch.cloudlibrary;

import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.AccountDetail;
import com.obmedex.watch.cloudlibrary.entity.AccountInfo;
import com.obmedex.watch.cloudlibrary.entity.AccountMigrationCode;
import com.obmedex.watch.cloudlibrary.entity.AccountSimple;
import com.obmedex.watch.cloudlibrary.entity.AvatarPath;
import com.obmedex.watch.cloudlibrary.entity.GenericResult;
import com.obmedex.watch.cloudlibrary.entity.Message;
import com.obmedex.watch.cloudlibrary.entity.NewEmail;
import com.obmedex.watch.cloudlibrary.entity.Password;
import com.obmedex.watch.cloudlibrary.entity.Personal;
import com.obmedex.watch.cloudlibrary.entity.ThirdPartyAuthenticationResult;
import com.obmedex.watch.cloudlibrary.entity.ThirdPartyToken;
import com.obmedex.watch.cloudlibrary.entity.Token;
import com.obmedex.watch.cloudlibrary.entity.TwitterToken;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * Account, login and profile calls. register and userLogIn both yield a Token. Twitter login needs
 * a TwitterToken, while Facebook and Google share ThirdPartyToken. accountMigration hands back the
 * raw okhttp ResponseBody, so the caller must read and close it.
 */
public interface IUserAccountServiceManager extends IBaseServiceManager {
    /**
     * register a new account
     *
     * @param accountInfo the account you want to register with
     */
    Observable<Token> register(@NonNull AccountSimple accountInfo);

    /**
     * check if the account exists
     *
     * @param email the account to check with
     * @return if exists return true or return false
     */
    Observable<Boolean> checkIfAccountExists(@NonNull String email);

    /**
     * update the account detail
     *
     * @param accountInfo the account to update with
     */
    Observable<AccountDetail> updateAccountDetail(@NonNull AccountInfo accountInfo);

    /**
     * refresh the token
     */
    Observable<Token> refreshToken();

    /**
     * accountMigration
     *
     * @param data migration code
     */
    Observable<ResponseBody> accountMigration(@NonNull AccountMigrationCode data);



    /**
     * get the account information
     */
    Observable<Personal> getPersonalData();

    /**
     * submit the personal data to server
     *
     * @param personal the update account information
     */
    Observable<Personal> postPersonalData(@NonNull Personal personal);

    /**
     * get avatar
     *
     * @param path avatar path
     */
    Observable<String> getAvatar(@NonNull String path);

    /**
     * upload the user avatar
     *
     * @param filePath the  avatar path
     */
    Observable<AvatarPath> postAvatar(@NonNull String filePath);

    /**
     * auth fb login
     *
     * @param token the token to validate with
     */
    Observable<ThirdPartyAuthenticationResult> postFacebookLogin(@NonNull ThirdPartyToken token);

    /**
     * auth google login
     *
     * @param token the token to validate with
     */
    Observable<ThirdPartyAuthenticationResult> postGoogleLogin(@NonNull ThirdPartyToken token);

    /**
     * auth twitter login
     *
     * @param token the token to validate with
     */
    Observable<ThirdPartyAuthenticationResult> postTwitterLogin(@NonNull TwitterToken token);

    /**
     * reset password
     *
     * @param email user's email
     */
    Observable<Message> resetPassword(@NonNull String email);



    /**
     * Unlike resetPassword, which needs only an email, this takes a Password entity. The outcome
     * comes back as a server Message.
     */
    Observable<Message> changePassword(@NonNull Password password);

    /**
     * The new address travels in a NewEmail entity, and the result is a Message.
     */
    Observable<Message> changeEmail(@NonNull NewEmail email);

    /**
     * Takes no argument. The outcome is a GenericResult rather than a Message.
     */
    Observable<GenericResult> resendEmail();

    /**
     * login with account and password
     *
     * @param email account
     * @param password account password
     */
    Observable<Token> userLogIn(@NonNull String email, @NonNull String password);


}
