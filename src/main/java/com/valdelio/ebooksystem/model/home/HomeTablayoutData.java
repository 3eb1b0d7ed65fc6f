/*
 * Holds a channel list of Course items, the id of the channel to focus, and a header with status,
 * message, log message and redirect address. The focus id is kept as a string and parsed on each
 * read. channel_arr is returned as stored and may be null, a case that isDataEmpty covers.
 */
package com.valdelio.ebooksystem.model.home;

import com.valdelio.ebooksystem.model.Course;

import java.util.List;

public class HomeTablayoutData {

    private String status;
    private String msg;
    private String msg_log;
    private String redirect_url;
    private String focus_channel_id;
    private List<Course> channel_arr;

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

    public void setFocus_channel_id(String focus_channel_id) {
        this.focus_channel_id = focus_channel_id;
    }

    public void setChannel_arr(List<Course> channel_arr) {
        this.channel_arr = channel_arr;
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

    /**
     * Falls back to 0 when focus_channel_id is null or not an integer; "12" gives 12.
     */
    public int getFocus_channel_id() {
        int focusChannelId = 0;
        try {
            focusChannelId = Integer.parseInt(focus_channel_id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return focusChannelId;

    }

    public List<Course> getChannel_arr() {
        return channel_arr;
    }

    /**
     * True for a null or empty list, so callers can test this before iterating what getChannel_arr
     * returns.
     */
    public boolean isDataEmpty(){

        return channel_arr == null || channel_arr.size() == 0;
    }

}
