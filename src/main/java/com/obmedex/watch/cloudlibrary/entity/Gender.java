/*
 * Two-value gender choice, stored in Personal next to the other profile fields.
 */
package com.obmedex.watch.cloudlibrary.entity;

public enum Gender {
    MALE,
    FEMALE
}
