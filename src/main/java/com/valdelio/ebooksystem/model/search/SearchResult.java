package com.valdelio.ebooksystem.model.search;

import com.valdelio.ebooksystem.model.Course;

import java.util.List;

/**
 * One page of courses matching a search.
 */
public class SearchResult {
    private String status;
    private String msg;
    private List<Course> result_arr;

    /**
     * Null when the reply has no result_arr.
     */
    public List<Course> getResult_arr() {
        return result_arr;
    }
}
