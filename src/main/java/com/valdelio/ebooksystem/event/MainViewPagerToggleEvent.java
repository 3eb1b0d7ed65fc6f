/*
 * A message carrying one index, fixed at construction with no setter.
 */
package com.valdelio.ebooksystem.event;

public class MainViewPagerToggleEvent {

    private int index;

    public MainViewPagerToggleEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
