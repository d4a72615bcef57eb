/*
 * One autocomplete prediction, with the full description, the place_id and the structured
 * formatting. The place_id is what GooglePlaceDetailResponse-style lookups identify a place by.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class GooglePlace {
    private String description;
    private String place_id;
    private GoogleStructuredFormatting structured_formatting;

    public String getDescription() {
        return description;
    }

    public String getPlace_id() {
        return place_id;
    }

    public GoogleStructuredFormatting getStructuredFormatting() {
        return structured_formatting;
    }
}
