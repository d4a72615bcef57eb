/*
 * Single-valued product selector.
 */
package com.obmedex.healthdataintegrationlibrary;

public enum  Product {
    ZETIME
}
