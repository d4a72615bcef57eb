/*
 * Holds one user's profile: login type, credentials, names, icon number, gender, birth date,
 * weight, height, unit, country, locale, a registration string and a selected position. Both
 * constructors read the country of the app's current locale through
 * GlobalApplication.getContext(), so they need the application context to be ready. Serializable
 * lets the whole object go through Java serialization.
 */
package com.obmedex.zefit4.mode;

import com.obmedex.zefit4.GlobalApplication;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
    public boolean isThirdPartyLogin;//标识：是否是第三方登录
    public String email;
    public String password;
    public String name;
    public String firstName;//名字
    public String lastName;//姓氏
    public int iconNum;
    public int gender;
    public int birthdayYear;
    public int birthdayMonth;
    public int birthdayDay;
    public int weight;
    public int height;
    public int unit;
    public String country;
    public String locale;
    public String isRegister;
    public int selectPos;

    /**
     * Gives every String a non-null value, and sets gender, birth date, weight and height to -1.
     */
    public UserInfo() {
        isThirdPartyLogin = false;
        email = "";
        password = "";
        name = "";
        firstName = "";
        lastName = "";
        iconNum = 0;
        gender = -1;
        birthdayYear = -1;
        birthdayMonth = -1;
        birthdayDay = -1;
        weight = -1;
        height = -1;
        unit = 0;
        country = "";
        // Keeps only the country part, e.g. "US" for an en_US configuration. It is empty when the
        // locale names no country.
        locale = GlobalApplication.getContext().getResources().getConfiguration().locale.getCountry();
        isRegister = "";
        selectPos = 0;
    }


    /**
     * Leaves isThirdPartyLogin false and email, password, name, firstName and lastName null as
     * Java field defaults, so code reading them after this constructor must allow null.
     */
    public UserInfo(int gender, int birthdayYear, int birthdayMonth, int birthdayDay, int weight, int height, int unit, String country, String isRegister) {
        this.iconNum = 0;
        this.gender = gender;
        this.birthdayYear = birthdayYear;
        this.birthdayMonth = birthdayMonth;
        this.birthdayDay = birthdayDay;
        this.weight = weight;
        this.height = height;
        this.unit = unit;
        this.country = country;
        this.locale = GlobalApplication.getContext().getResources().getConfiguration().locale.getCountry();
        this.isRegister = isRegister;
        this.selectPos = 0;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "isThirdPartyLogin=" + isThirdPartyLogin +
                ", email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", name='" + name + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", iconNum=" + iconNum +
                ", gender=" + gender +
                ", birthdayYear=" + birthdayYear +
                ", birthdayMonth=" + birthdayMonth +
                ", birthdayDay=" + birthdayDay +
                ", weight=" + weight +
                ", height=" + height +
                ", unit=" + unit +
                ", country='" + country + '\'' +
                ", locale='" + locale + '\'' +
                ", isRegister='" + isRegister + '\'' +
                ", selectPos=" + selectPos +
                '}';
    }
}
