package com.valdelio.ebooksystem.model.search;

import java.util.List;

/**
 * Search start page: the hot queries and the user's query history.
 */
public class SearchMainPageData {
    private String status;
    private String msg;
    private List<String> hot_query;
    private List<String> history_query;

    /**
     * Either list is null when its key is missing from the reply.
     */
    public List<String> getHot_query() {
        return hot_query;
    }

    public List<String> getHistory_query() {
        return history_query;
    }
}
