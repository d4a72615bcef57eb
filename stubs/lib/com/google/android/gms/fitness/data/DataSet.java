/*
 * Stand-in for com.google.android.gms.fitness.data.DataSet of the Google Fit library
 * (play-services-fitness, not served): the data points of one data source.
 */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataSet {

    private final DataSource dataSource;
    private final List<DataPoint> dataPoints = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        return new DataSet(dataSource);
    }

    public DataPoint createDataPoint() {
        return new DataPoint(dataSource.getDataType());
    }

    /**
     * A point needs its time interval, else it is refused.
     */
    public void add(DataPoint dataPoint) {
        if (dataPoint.getEndTime(TimeUnit.MILLISECONDS) <= 0
                || dataPoint.getStartTime(TimeUnit.MILLISECONDS) > dataPoint.getEndTime(TimeUnit.MILLISECONDS)) {
            throw new IllegalArgumentException("a data point needs a time interval");
        }
        dataPoints.add(dataPoint);
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(dataPoints);
    }
}
