/*
 * Holds the cards the server lists as usable for a payment, exposed only as valid_card_arr. Each
 * entry carries a selected flag that setSelected can change on the client, so one card can be
 * marked as chosen without another request.
 */
package com.valdelio.ebooksystem.model.payment;

import java.util.List;

/**
 * The user's cards that can pay for the chosen courses.
 */
public class CardData {
    private String status;
    private String msg;
    private List<ValidCardArrEntity> valid_card_arr;

    public List<ValidCardArrEntity> getValid_card_arr() {
        return valid_card_arr;
    }

    public static class ValidCardArrEntity {
        private String card_id;
        private String title;
        private String short_title;
        /**
         * Starts false unless the reply sets it. After that it changes only through setSelected.
         */
        private boolean selected;

        public String getCard_id() {
            return card_id;
        }

        public String getTitle() {
            return title;
        }

        public String getShort_title() {
            return short_title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
