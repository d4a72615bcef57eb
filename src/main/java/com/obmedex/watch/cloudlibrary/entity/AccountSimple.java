package com.obmedex.watch.cloudlibrary.entity;

/**
 * What a caller gives to create an account. UserRegistration builds the Account that is sent
 * from it, so this class is never serialized.
 */
public class AccountSimple {

    private String email;
    private String password;
    private String firstName;
    private String lastName;

    public AccountSimple(String email, String password, String firstName, String lastName) {
        this.email = email;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
