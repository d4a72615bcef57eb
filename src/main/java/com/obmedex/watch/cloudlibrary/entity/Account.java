/*
 * Bundles a password, an active flag and an AccountDetail. Setters exist for the password and the
 * detail, but active can only be set in the constructor.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class Account {

    private String password;
    private boolean active;
    /**
     * Stored under a snake_case name, while its accessors are getAccountDetail and
     * setAccountDetail.
     */
    private AccountDetail account_detail;

    public Account(String password, boolean active, AccountDetail accountDetail) {
        this.password = password;
        this.active = active;
        this.account_detail = accountDetail;
    }

    public String getPassword() {
        return password;
    }

    public boolean isActive() {
        return active;
    }

    public AccountDetail getAccountDetail() {
        return account_detail;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccountDetail(AccountDetail account_detail) {
        this.account_detail = account_detail;
    }
}
