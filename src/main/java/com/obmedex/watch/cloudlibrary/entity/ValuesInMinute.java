package com.obmedex.watch.cloudlibrary.entity;

/**
 * Pairs a minute index with an integer value. The fields are package-private, so classes in this
 * package can change them even though only getters are public.
 */
public class ValuesInMinute {
    int minute;
    int value;

    public ValuesInMinute(int minute, int value) {
        this.minute = minute;
        this.value = value;
    }

    public int getMinute() {
        return minute;
    }

    public int getValue() {
        return value;
    }
}
