/*
 * A message carrying one page number, fixed at construction and only read afterwards.
 */
package com.valdelio.ebooksystem.event;

public class HomeContentShowPageEvent {

    private int pageNumber;

    public HomeContentShowPageEvent(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
