/*
 * A message pairing a query string with a position. Both are fixed at construction and read only
 * through getters.
 */
package com.valdelio.ebooksystem.event;

public class setDefaultQuery {

    private String query;

    private int postion;

    public setDefaultQuery(String query, int postion) {
        this.query = query;
        this.postion = postion;
    }

    public String getQuery() {
        return query;
    }

    public int getPostion() {
        return postion;
    }
}
