/*
 * A message carrying one item index in a public, mutable field.
 */
package com.valdelio.ebooksystem.event;

public class RefreshProfessionalCoursesItem {
    public int currentItem;

    public RefreshProfessionalCoursesItem(int currentItem) {
        this.currentItem = currentItem;
    }
}
