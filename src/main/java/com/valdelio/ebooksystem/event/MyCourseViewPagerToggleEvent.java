/*
 * A message carrying one index, set by the constructor and exposed only through its getter.
 */
package com.valdelio.ebooksystem.event;

public class MyCourseViewPagerToggleEvent {

    private int index;

    public MyCourseViewPagerToggleEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
