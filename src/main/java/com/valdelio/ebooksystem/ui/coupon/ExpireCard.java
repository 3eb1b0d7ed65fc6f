package com.valdelio.ebooksystem.ui.coupon;

/**
 * How many of the user's unused cards expire soon.
 */
public class ExpireCard {
    private String status;
    private String msg;
    private int expire_card_num;

    public int getExpire_card_num() {
        return expire_card_num;
    }
}
