/*
 * Holds the reply to a tutor name search. getItems gives the matches, each with the tutor's guid
 * and nick name; status and msg are kept but have no getters here.
 */
package com.valdelio.ebooksystem.model.order;

import java.util.ArrayList;

/**
 * Tutors (kefu) whose name matches the search, for rating an order.
 */
public class SearchTeacherData {
    private String status;
    private String msg;
    /**
     * This field is never assigned in this class, so it stays null unless the parsed reply fills
     * it.
     */
    private ArrayList<ItemsEntity> items;

    public ArrayList<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        private String kefu_guid;
        private String kefu_nick_name;

        public String getKefu_guid() {
            return kefu_guid;
        }

        public String getKefu_nick_name() {
            return kefu_nick_name;
        }
    }
}
