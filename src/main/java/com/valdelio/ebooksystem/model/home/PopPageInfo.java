/*
 * Holds the details of a pop-up: two ids, a type, a title, a description, full and thumbnail image
 * sources, and a redirect address with its operation. A header of status, message and log message
 * sits alongside. Every getter returns its stored field unchanged, with no defaults, so any of
 * them may be null.
 */
package com.valdelio.ebooksystem.model.home;

import com.valdelio.ebooksystem.model.UrlOperation;

import java.io.Serializable;

public class PopPageInfo implements Serializable{
    private String status;
    private String msg;
    private String msg_log;
    private String redirect_url;
    /**
     * This is the only field that is not a String. Java serialization of a PopPageInfo throws
     * NotSerializableException if the object stored here does not implement Serializable; null is
     * written without trouble.
     */
    private UrlOperation redirect_url_op;
    private String pop_id;
    private String pop_info_id;
    private String pop_type;
    private String title;
    private String des;
    private String img_src;
    /**
     * Kept apart from img_src; neither getter falls back to the other when its own value is empty.
     */
    private String img_src_thumbnail;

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

    public void setRedirect_url_op(UrlOperation redirect_url_op) {
        this.redirect_url_op = redirect_url_op;
    }

    public void setPop_id(String pop_id) {
        this.pop_id = pop_id;
    }

    public void setPop_info_id(String pop_info_id) {
        this.pop_info_id = pop_info_id;
    }

    public void setPop_type(String pop_type) {
        this.pop_type = pop_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public void setImg_src_thumbnail(String img_src_thumbnail) {
        this.img_src_thumbnail = img_src_thumbnail;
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

    public UrlOperation getRedirect_url_op() {
        return redirect_url_op;
    }

    public String getPop_id() {
        return pop_id;
    }

    public String getPop_info_id() {
        return pop_info_id;
    }

    public String getPop_type() {
        return pop_type;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getImg_src() {
        return img_src;
    }

    public String getImg_src_thumbnail() {
        return img_src_thumbnail;
    }
}
