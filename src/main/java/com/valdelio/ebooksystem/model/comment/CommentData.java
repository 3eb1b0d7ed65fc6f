/*
 * Holds a reply's fields. The top level exposes only getters for the count, the comment flag and
 * the items, while ItemsEntity also has setters for name, title and time, so rows can be filled in
 * code.
 */
package com.valdelio.ebooksystem.model.comment;

import java.util.List;

/**
 * One page of a course's comments, the total count, and whether the current user has commented.
 */
public class CommentData {
    /**
     * status and msg have no accessors in this class.
     */
    private String status;
    private String msg;
    private int total_num;
    /**
     * [0,1] => [no, yes]
     */
    private int is_comment;
    private List<ItemsEntity> items;

    public int getTotal_num() {
        return total_num;
    }

    /**
     * Only exactly 1 reads as true; 0 and any other value read as false.
     */
    public boolean getIs_Comment() {
        return is_comment == 1;
    }

    /**
     * Returns the held list itself, which is null unless set.
     */
    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        private String nick_name;
        private String title;
        /**
         * score has no getter or setter here.
         */
        private String score;
        private String create_time;

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
