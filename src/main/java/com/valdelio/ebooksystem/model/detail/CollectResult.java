package com.valdelio.ebooksystem.model.detail;

import com.google.gson.annotations.SerializedName;
import com.valdelio.ebooksystem.model.UrlOperation;

/**
 * Reply to following or unfollowing a course; on failure it may carry a redirect (e.g. to login).
 */
public class CollectResult {
    private String status;
    private String msg;
    private String redirect_url;
    /**
     * The JSON key stays redirect_url_op even if this field is renamed.
     */
    @SerializedName("redirect_url_op")
    private UrlOperation redirect_op;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public UrlOperation getRedirect_op() {
        return redirect_op;
    }
}
