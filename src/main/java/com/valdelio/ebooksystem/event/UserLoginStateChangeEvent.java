package com.valdelio.ebooksystem.event;

/**
 * To notify the change of user login state:
 * - a user log in
 * - user log out
 */
public class UserLoginStateChangeEvent {

    /**
     * Carries no data; receivers must read the current login state themselves.
     */
    public UserLoginStateChangeEvent() {
    }
}
