package com.obmedex.watch.cloudlibrary.entity;

/**
 * The body of account/auth: the e-mail and password to log in with.
 */
public class User {

    private String email;
    private String password;

    public User(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
