/*
 * Outer wrapper whose only content is a WeatherQueryResponse, read through getQuery.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class WeatherQueryRootResponse {
    private WeatherQueryResponse query;

    public WeatherQueryResponse getQuery() {
        return query;
    }
}
