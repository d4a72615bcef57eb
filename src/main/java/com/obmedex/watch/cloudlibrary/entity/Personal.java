/*
 * Immutable user profile built once through the constructor and then read through getters.
 * Location is split into country, state and city strings, and dateOfBirth stays a string whose
 * format is not checked here. Height and weight are each a BigDecimal paired with its own
 * HeightWeightUnit, so each number only means something together with its unit. PersonalPost wraps
 * this object with a ProductInfo to send it.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.math.BigDecimal;

public class Personal {
    private String aboutMe;
    private String nickname;
    private Gender gender;
    private String country;
    private String state;
    private String city;
    private String dateOfBirth;
    /**
     * BigDecimal keeps the decimal digits exactly as given, so 175.5 stays 175.5 with no binary
     * rounding. Its scale depends on heightUnit, and no conversion is done here.
     */
    private BigDecimal height;
    private HeightWeightUnit heightUnit;
    private BigDecimal weight;
    private HeightWeightUnit weightUnit;

    /**
     * Stores every argument as it is, with no checks, so null values are kept. Height and weight
     * share the same types, as do their units. A call that swaps the pair, for example passing
     * (70, KG-side unit) where height belongs, still compiles, so argument order has to be
     * followed by hand.
     */
    public Personal(String aboutMe,
                    String nickname,
                    Gender gender,
                    String country,
                    String state,
                    String city,
                    String dateOfBirth,
                    BigDecimal height,
                    HeightWeightUnit heightUnit,
                    BigDecimal weight,
                    HeightWeightUnit weightUnit) {
        this.aboutMe = aboutMe;
        this.nickname = nickname;
        this.gender = gender;
        this.country = country;
        this.state = state;
        this.city = city;
        this.dateOfBirth = dateOfBirth;
        this.height = height;
        this.heightUnit = heightUnit;
        this.weight = weight;
        this.weightUnit = weightUnit;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getNickname() {
        return nickname;
    }

    public Gender getGender() {
        return gender;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public BigDecimal getHeight() {
        return height;
    }

    public HeightWeightUnit getHeightUnit() {
        return heightUnit;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public HeightWeightUnit getWeightUnit() {
        return weightUnit;
    }
}
