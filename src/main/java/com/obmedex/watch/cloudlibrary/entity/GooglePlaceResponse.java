/*
 * Top level of an autocomplete reply, holding the list of GooglePlace predictions.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class GooglePlaceResponse {
    private List<GooglePlace> predictions;

    public List<GooglePlace> getPredictions() {
        return predictions;
    }
}
