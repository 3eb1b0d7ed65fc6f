/*
 * A message carrying one flag in a public, mutable field.
 */
package com.valdelio.ebooksystem.event;

public class MessageCenterBubbleShow {
    public boolean show;

    public MessageCenterBubbleShow(boolean show) {
        this.show = show;
    }
}
