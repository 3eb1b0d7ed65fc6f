/*
 * Holds a single mutable flag telling whether a new chat message exists, set at construction and
 * changeable through its setter.
 */
package com.valdelio.ebooksystem.event;

public class ChatNewMessage {
    private boolean isHaveNewMessage;

    public ChatNewMessage(boolean isHaveNewMessage) {
        this.isHaveNewMessage = isHaveNewMessage;
    }

    public boolean isHaveNewMessage() {
        return isHaveNewMessage;
    }

    public void setIsHaveNewMessage(boolean isHaveNewMessage) {
        this.isHaveNewMessage = isHaveNewMessage;
    }
}
