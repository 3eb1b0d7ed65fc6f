package com.valdelio.ebooksystem.model.payment;

/**
 * Reply to paying: "0" with the new order's id; otherwise request_str may ask the client for
 * another payment step.
 */
public class PayResult {
    private String status;
    private String msg;
    private String order_id;
    private String request_str;

    /**
     * A string, so compare it with "0" using equals.
     */
    public String getStatus() {
        return status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getRequest_str() {
        return request_str;
    }
}
