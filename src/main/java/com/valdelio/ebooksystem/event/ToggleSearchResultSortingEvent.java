/*
 * Holds a query URL and a position in public fields filled by the constructor.
 */
package com.valdelio.ebooksystem.event;

public class ToggleSearchResultSortingEvent {
    public String queryUrl;
    public int currentPos;

    public ToggleSearchResultSortingEvent(String querUrl, int position) {
        this.queryUrl = querUrl;
        this.currentPos = position;
    }
}
