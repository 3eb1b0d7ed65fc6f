package com.valdelio.ebooksystem.ui.selectfavourite;

/**
 * Reply to storing the chosen tags.
 */
public class UserState {
    /**
     * No getters: neither field is read through this class.
     */
    private String status;
    private String msg;
}
