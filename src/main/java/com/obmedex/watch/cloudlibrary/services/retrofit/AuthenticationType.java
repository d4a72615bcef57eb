/*
 * Selects which cached client and interceptor getKronozService builds and returns.
 */
package com.obmedex.watch.cloudlibrary.services.retrofit;

public enum  AuthenticationType {
    BASIC,
    TOKEN,
    NONE
}
