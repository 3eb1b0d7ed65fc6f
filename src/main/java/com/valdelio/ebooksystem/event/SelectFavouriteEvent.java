/*
 * An event object with no fields and only a no-argument constructor.
 */
package com.valdelio.ebooksystem.event;

public class SelectFavouriteEvent {

    public SelectFavouriteEvent() {
    }


}
