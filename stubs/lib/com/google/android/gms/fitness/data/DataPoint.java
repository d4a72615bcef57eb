/*
 * Stand-in for com.google.android.gms.fitness.data.DataPoint of the Google Fit library
 * (play-services-fitness, not served): the values of a data type's fields over a time interval.
 */
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final DataType dataType;
    private final Map<Field, Value> values = new HashMap<>();
    private long startTimeNanos;
    private long endTimeNanos;

    DataPoint(DataType dataType) {
        this.dataType = dataType;
        for (Field field : dataType.getFields()) {
            values.put(field, new Value(field.getFormat()));
        }
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        startTimeNanos = timeUnit.toNanos(startTime);
        endTimeNanos = timeUnit.toNanos(endTime);
        return this;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTimeNanos, TimeUnit.NANOSECONDS);
    }

    /**
     * Throws for a field that is not one of the data type's.
     */
    public Value getValue(Field field) {
        Value value = values.get(field);
        if (value == null) {
            throw new IllegalArgumentException(field.getName() + " is not a field of " + dataType.getName());
        }
        return value;
    }
}
