/*
 * Plain holder for one banner item: a title, an image address, a link url and the UrlOperation
 * paired with that url, each set and read through its own accessor.
 */
package com.valdelio.ebooksystem.model;

import android.text.TextUtils;

public class BannerEntity {
    private String title;
    private String img_src;
    private String url;

    private UrlOperation url_op;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A null or empty img_src becomes a fixed default banner image address, so this never returns
     * a blank string.
     */
    public String getImg_src() {
        return TextUtils.isEmpty(img_src) ? "http://static.example/webstatic/banner-default.png" : img_src;
    }

    public String getUrl() {
        return url;
    }

    public UrlOperation getUrl_op() {
        return url_op;
    }

    public void setUrl_op(UrlOperation url_op) {
        this.url_op = url_op;
    }
}
