/*
 * Two weather values, MINIMUM and MAXIMUM.
 */
package com.obmedex.watch.cloudlibrary.entity;

public enum SupportedWeatherType {
    MINIMUM,
    MAXIMUM
}
