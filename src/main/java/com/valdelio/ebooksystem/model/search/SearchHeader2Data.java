package com.valdelio.ebooksystem.model.search;

/**
 * One choice of the search result filters. type 0 is the study stage, 1 the update status and 2 the
 * payment type; each is sent as its own query parameter, the names that SearchFragmentResult strips
 * before adding the next choice.
 */
public class SearchHeader2Data {
    /**
     * Indexed by type, so type must be 0, 1 or 2, in the order the class comment gives.
     */
    private static final String[] PARAMETERS = {"learn_phrase", "progress", "is_free"};

    private String title;
    private String request;
    private int type;
    private boolean selected;

    public SearchHeader2Data(String title, String request, int type) {
        this.title = title;
        this.request = request;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The query part for this choice, e.g. "&learn_phrase=jc".
     */
    public String getRequest() {
        // Any other type throws ArrayIndexOutOfBoundsException. request is appended without
        // encoding, so it must already be a valid query value.
        return "&" + PARAMETERS[type] + "=" + request;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
