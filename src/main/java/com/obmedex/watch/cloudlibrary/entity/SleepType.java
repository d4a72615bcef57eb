/*
 * The five kinds of sleep detail entry. SleepDetail, SleepDetails and SleepDetailsForPost each
 * pair one of them with a time.
 */
package com.obmedex.watch.cloudlibrary.entity;

public enum SleepType {
    BEGIN,
    END,
    DEEP,
    LIGHT,
    AWAKE
}
