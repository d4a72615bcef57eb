package com.obmedex.watch.cloudlibrary.entity;

/**
 * The account_detail of an Account: the AccountInfo fields plus the e-mail and the role. The
 * server answers jwt/detail/self with the same keys.
 */
public class AccountDetail extends AccountInfo {

    private String email;
    private Role role;

    public AccountDetail(String email, String locale, String tz, String first_name, String last_name, Role role) {
        super(locale, tz, first_name, last_name);
        this.email = email;
        this.role = role;
    }
}
