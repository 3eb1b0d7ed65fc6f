/*
 * Carries a payment result as strings: the common status, message and redirect fields plus the
 * order's status, name and fee breakdown. The getters for total_fee, card_fee and
 * surplus_score_fee prefix the yuan sign for display, while money_fee and the other fields are
 * returned as stored.
 */
package com.valdelio.ebooksystem.model.payment;

public class PayResultStatus {

    private String status;
    private String msg;
    private String msg_log;
    private String redirect_url;
    private String order_status;
    private String order_name;
    private String total_fee;
    private String card_fee;
    private String surplus_score_fee;
    private String money_fee;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg_log(String msg_log) {
        this.msg_log = msg_log;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setCard_fee(String card_fee) {
        this.card_fee = card_fee;
    }

    public void setSurplus_score_fee(String surplus_score_fee) {
        this.surplus_score_fee = surplus_score_fee;
    }

    public void setMoney_fee(String money_fee) {
        this.money_fee = money_fee;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg_log() {
        return msg_log;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_name() {
        return order_name;
    }

    /**
     * A stored 12.5 is returned as ￥12.5. No getter exposes the raw value, so a caller that needs
     * a number must strip the sign first.
     */
    public String getTotal_fee() {
        return "￥" + total_fee;
    }

    public String getCard_fee() {
        return "￥" + card_fee;
    }

    public String getSurplus_score_fee() {
        return "￥" + surplus_score_fee;
    }

    /**
     * Unlike the other fee getters, this returns the value without the yuan sign, so callers add
     * any prefix themselves.
     */
    public String getMoney_fee() {
        return money_fee;
    }
}
