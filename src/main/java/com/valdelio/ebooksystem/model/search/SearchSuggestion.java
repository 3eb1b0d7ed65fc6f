package com.valdelio.ebooksystem.model.search;

import java.util.List;

/**
 * Course titles that complete the typed query.
 */
public class SearchSuggestion {
    private String status;
    private String msg;
    private List<String> items;

    /**
     * Null when the reply has no items.
     */
    public List<String> getItems() {
        return items;
    }
}
