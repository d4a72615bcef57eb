/*
 * Activity measures, each holding a text identical to its constant name.
 */
package com.obmedex.watch.cloudlibrary.entity;

public enum ActivityType {

    STEPS("STEPS"),
    DISTANCE("DISTANCE"),
    CAL("CAL"),
    MINRATE("MINRATE"),
    MAXRATE("MAXRATE"),
    AVGRATE("AVGRATE"),
    AUTORATE("AUTORATE"),
    DURATION("DURATION");

    /**
     * Equal to name() for every constant, so getText returns, for example, "STEPS" for STEPS.
     */
    private String text;

    ActivityType(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
