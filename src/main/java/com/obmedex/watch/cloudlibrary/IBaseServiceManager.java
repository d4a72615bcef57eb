package com.obmedex.watch.cloudlibrary;

/**
 * Common base of every service manager interface; it only adds cancellation.
 */
public interface IBaseServiceManager {
    /**
     * Cancel current ongoing request.
     */
    void cancelCurrentRequest();

    /**
     * Cancel all request.
     */
    void cancelAllRequests();
}
