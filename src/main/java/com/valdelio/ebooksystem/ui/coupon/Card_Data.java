/*
 * Holds the user's coupon cards in three lists, all of one entry type. Each getter returns its
 * list as the reply filled it, so a list is null when the reply did not carry it. Entries are
 * Serializable, so a single card can be put into a Bundle or Intent as one extra.
 */
package com.valdelio.ebooksystem.ui.coupon;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's coupon cards: unused, used and expired.
 */
public class Card_Data {
    private String status;
    private String msg;
    private ArrayList<ValidCardArrEntity> valid_card_arr;
    private ArrayList<ValidCardArrEntity> used_card_arr;
    private ArrayList<ValidCardArrEntity> expire_card_arr;

    public ArrayList<ValidCardArrEntity> getValid_card_arr() {
        return valid_card_arr;
    }

    public ArrayList<ValidCardArrEntity> getUsed_card_arr() {
        return used_card_arr;
    }

    public ArrayList<ValidCardArrEntity> getExpire_card_arr() {
        return expire_card_arr;
    }

    /**
     * The same type serves unused, used and expired cards. Every field is kept as the string the
     * server sent, so amounts, rates and times must be parsed by whoever reads them.
     */
    public static class ValidCardArrEntity implements Serializable {
        private String title;
        /**
         * "4" money off (score is the amount), "5" discount (discount is the rate)
         */
        private String card_type;
        private String score;
        private String discount;
        /**
         * Conditions on using the card, kept as raw strings with no parsing in this class.
         */
        private String total_fee_limit;
        private String product_limit;
        /**
         * seconds since 1970
         */
        private String valid_beg_time;
        /**
         * End of the validity period, read together with valid_beg_time.
         */
        private String valid_end_time;

        public String getTitle() {
            return title;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getScore() {
            return score;
        }

        public String getDiscount() {
            return discount;
        }

        public String getTotal_fee_limit() {
            return total_fee_limit;
        }

        public String getProduct_limit() {
            return product_limit;
        }

        public String getValid_beg_time() {
            return valid_beg_time;
        }

        public String getValid_end_time() {
            return valid_end_time;
        }
    }
}
