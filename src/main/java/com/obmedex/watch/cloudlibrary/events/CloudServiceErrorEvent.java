/*
 * Event object carrying a single Error, which getError returns unchanged.
 */
package com.obmedex.watch.cloudlibrary.events;

import com.obmedex.watch.cloudlibrary.entity.Error;

public class CloudServiceErrorEvent {

    private Error error;

    public CloudServiceErrorEvent(Error error) {
        this.error = error;
    }

    public Error getError() {
        return error;
    }
}
