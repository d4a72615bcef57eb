/*
 * Stand-in for com.google.android.gms.fitness.data.DataSource of the Google Fit library
 * (play-services-fitness, not served): which app writes which data type.
 */
package com.google.android.gms.fitness.data;

import android.content.Context;

public final class DataSource {

    public static final int TYPE_RAW = 0;

    private final DataType dataType;

    private DataSource(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public static final class Builder {
        private DataType dataType;
        private String appPackageName;

        public Builder setAppPackageName(Context context) {
            appPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public DataSource build() {
            if (dataType == null || appPackageName == null) {
                throw new IllegalStateException("a data source needs a data type and an app");
            }
            return new DataSource(dataType);
        }
    }
}
