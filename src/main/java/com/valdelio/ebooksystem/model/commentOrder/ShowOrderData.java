/*
 * Holds a reply listing orders. Each OrderArrEntity exposes read-only fields for its id, readable
 * name, creation time, rating state and the tutor's name and score.
 */
package com.valdelio.ebooksystem.model.commentOrder;

import java.util.List;

/**
 * The user's orders with the state of their tutor rating.
 */
public class ShowOrderData {
    /**
     * status and msg have no accessors in this class.
     */
    private String status;
    private String msg;
    private List<OrderArrEntity> order_arr;

    /**
     * Null unless the list was set; no empty default is supplied.
     */
    public List<OrderArrEntity> getOrder_arr() {
        return order_arr;
    }

    public static class OrderArrEntity {
        private String order_id;
        private String order_name_for_human;
        private String create_time;
        /**
         * "0" not rated yet, "1" expired, "2" rated
         */
        private String kefu_score_status;
        /**
         * Display text kept apart from the status code above.
         */
        private String kefu_score_status_title;
        private String kefu_nick_name;
        /**
         * A float, as ShowServeEvaluateActivity reads the "starNum" extra with getFloatExtra.
         */
        private float kefu_score;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_name_for_human() {
            return order_name_for_human;
        }

        public String getCreate_time() {
            return create_time;
        }

        /**
         * A string, so compare with equals, for example "2".equals(getKefu_score_status()) for a
         * rated order.
         */
        public String getKefu_score_status() {
            return kefu_score_status;
        }

        public String getKefu_score_status_title() {
            return kefu_score_status_title;
        }

        public String getKefu_nick_name() {
            return kefu_nick_name;
        }

        /**
         * 0.0f when never set, the float field's default.
         */
        public float getKefu_score() {
            return kefu_score;
        }
    }
}
