package com.valdelio.ebooksystem.model.order;

import com.valdelio.ebooksystem.model.UrlOperation;

/**
 * Reply to a tutor rating: "0" stored, "-1" refused with a message, "-2" redirect (e.g. to login).
 */
public class ServerEvaluateData {
    private String status;
    private String msg;
    private String redirect_url;
    /**
     * Read together with redirect_url when status is "-2". The field name itself is the JSON key
     * here.
     */
    private UrlOperation redirect_url_op;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public UrlOperation getRedirect_url_op() {
        return redirect_url_op;
    }
}
