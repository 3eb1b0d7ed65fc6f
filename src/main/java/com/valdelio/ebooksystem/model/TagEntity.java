package com.valdelio.ebooksystem.model;

import java.io.Serializable;

/**
 * A tag, teacher or author link: its title, picture, description and the url with its UrlOperation.
 */
public class TagEntity implements Serializable {
    /**
     * Nothing here sets these fields, so any the response lacks stay null.
     */
    private String title;
    private String des;
    private String img_src;
    private String url;
    private UrlOperation url_op;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getImg_src() {
        return img_src;
    }

    public String getUrl() {
        return url;
    }

    public UrlOperation getUrl_op() {
        return url_op;
    }
}
