/*
 * Stand-in for com.google.android.gms.fitness.data.Value of the Google Fit library
 * (play-services-fitness, not served): one field's value in a data point. Reading it in the
 * other format than the field's throws, as a wrongly built data point would be refused.
 */
package com.google.android.gms.fitness.data;

public final class Value {

    private final int format;
    private float value;

    Value(int format) {
        this.format = format;
    }

    public void setInt(int value) {
        check(Field.FORMAT_INT32);
        this.value = value;
    }

    public void setFloat(float value) {
        check(Field.FORMAT_FLOAT);
        this.value = value;
    }

    public int asInt() {
        check(Field.FORMAT_INT32);
        return (int) value;
    }

    public float asFloat() {
        check(Field.FORMAT_FLOAT);
        return value;
    }

    private void check(int expected) {
        if (format != expected) {
            throw new IllegalStateException("value format is " + format + ", not " + expected);
        }
    }
}
