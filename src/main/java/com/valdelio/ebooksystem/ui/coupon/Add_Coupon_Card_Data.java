package com.valdelio.ebooksystem.ui.coupon;

/**
 * Reply to claiming a card: "0" added, "-1" refused with a message.
 */
public class Add_Coupon_Card_Data {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
