package com.obmedex.watch.cloudlibrary.entity;

public class GenericResult {
    private String code;
    private String msg;

    // need this method because the API returns a string that we want as an Integer
    public int getCode() {
        // Throws NumberFormatException when code is null or not a whole decimal int, such as 12.5.
        return Integer.parseInt(code);
    }
}
