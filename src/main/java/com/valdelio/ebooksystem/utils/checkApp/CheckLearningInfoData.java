package com.valdelio.ebooksystem.utils.checkApp;

import com.valdelio.ebooksystem.model.UrlOperation;

/**
 * Reply to a profile completeness check: "-2" when the info is missing, with the page to fill it in.
 */
public class CheckLearningInfoData {
    /**
     * status is a string, so compare it with "-2" as text, not as a number.
     */
    private String status;
    private String msg;
    private String redirect_url;
    private UrlOperation redirect_url_op;

    public String getStatus() {
        return status;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public UrlOperation getRedirect_url_op() {
        return redirect_url_op;
    }
}
