/*
 * Wraps a single WeatherChannel, exposed through getChannel with no other state.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class WeatherResult {
    private WeatherChannel channel;

    public WeatherChannel getChannel() {
        return channel;
    }
}
