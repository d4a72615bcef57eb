/*
 * Stand-in for com.google.android.gms.fitness.data.DataType of the Google Fit library
 * (play-services-fitness, not served): the data types the app writes, each with its fields and
 * the scope category that grants it.
 */
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.List;

public final class DataType {

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", "activity", Field.FIELD_STEPS);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", "location", Field.FIELD_DISTANCE);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", "activity", Field.FIELD_CALORIES);

    private final String name;
    private final String category;
    private final List<Field> fields;

    private DataType(String name, String category, Field... fields) {
        this.name = name;
        this.category = category;
        this.fields = Arrays.asList(fields);
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    /**
     * The part of the scope name that grants this type (fitness.activity, fitness.location).
     */
    public String getCategory() {
        return category;
    }
}
