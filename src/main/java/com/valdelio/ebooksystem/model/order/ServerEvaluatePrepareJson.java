/*
 * Holds order_id, kefu_guid and kefu_score strings and serializes itself to JSON with Gson.
 */
package com.valdelio.ebooksystem.model.order;

import com.google.gson.Gson;

public class ServerEvaluatePrepareJson {
    private String order_id;
    private String kefu_guid;
    private String kefu_score;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getKefu_guid() {
        return kefu_guid;
    }

    public void setKefu_guid(String kefu_guid) {
        this.kefu_guid = kefu_guid;
    }

    public String getKefu_score() {
        return kefu_score;
    }

    public void setKefu_score(String kefu_score) {
        this.kefu_score = kefu_score;
    }

    /**
     * Returns one JSON object keyed by field name, such as {"order_id":"1","kefu_score":"5"}. Gson
     * leaves out null fields by default.
     */
    public String buildJsonArray() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
