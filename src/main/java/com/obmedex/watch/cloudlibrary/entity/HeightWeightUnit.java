/*
 * Unit system for a measurement; Personal keeps one for height and one for weight.
 */
package com.obmedex.watch.cloudlibrary.entity;

public enum HeightWeightUnit {
    IMPERIAL,
    METRIC
}
