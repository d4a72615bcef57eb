/*
 * Holds a list of WeatherChannel objects; getChannel returns the list itself.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class WeatherResults {
    private List<WeatherChannel> channel;

    public List<WeatherChannel> getChannel() {
        return channel;
    }
}
