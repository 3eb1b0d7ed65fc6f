/*
 * Holds a video play response and steps through its candidate URLs. On the first call to
 * getPlay_url_arr, the candidates are reordered once with NetSpeedUtil.sortUrlsByConnSpeed.
 * getNext then takes the first remaining URL, removes it, and moves the previous current URL into
 * failedUrls. getFailedUrlsHost reports the hosts collected in that list.
 */
package com.valdelio.ebooksystem.model;

import android.text.TextUtils;

import com.valdelio.ebooksystem.utils.NetSpeedUtil;

import io.vov.vitamio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoBridgeUrlData {
    private String status;
    private String msg;
    private String msg_log;
    private String redirect_url;
    private String title;
    private String duration;  //视频时长
    private String filesize;  //视频大小
    private List<String> play_url_arr; //视频地址
    /**
     * Starts empty and only grows: getNext adds to it, and so does getFailedUrlsHost when
     * addCurrent is true.
     */
    private List<String> failedUrls = new ArrayList<>();
    private String currentUrl;
    private boolean isUrlSorted;
    private boolean playSuccLogged;

    /**
     * 获取当前播放地址，若尚未选取则从play_url_arr中取第一个
     *
     * @return current play url
     */
    public String getCurrentUrl() {
        // The first call picks the first candidate; if none is left, currentUrl stays null.
        if (currentUrl == null) {
            if (hasNext()) {
                getNext();
            }
        }
        return currentUrl;
    }

    /**
     * Counts only the candidates still waiting, not the current URL.
     */
    public boolean hasNext() {
        return play_url_arr != null && play_url_arr.size() > 0;
    }

    /**
     * Records the current url as failed and takes the next candidate from play_url_arr.
     */
    public String getNext() {
        if (!TextUtils.isEmpty(currentUrl)) {
            failedUrls.add(currentUrl);
        }
        // Call only when hasNext() is true, or get(0) fails. Reading through getPlay_url_arr()
        // sorts the list before the first removal, and remove(0) then works on that same sorted
        // list held in the field.
        currentUrl = getPlay_url_arr().get(0);
        play_url_arr.remove(0);
        return currentUrl;
    }

    /**
     * get all failed video url's host
     */
    public String getFailedUrlsHost(boolean addCurrent) {
        if (addCurrent && !TextUtils.isEmpty(currentUrl)) {
            failedUrls.add(currentUrl);
        }
        return StringUtils.join(failedUrls, ",").replaceAll("https?://", "").replaceAll("/.*?,", ",").replaceAll("/.*$", "");
    }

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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setPlay_url_arr(List<String> play_url_arr) {
        this.play_url_arr = play_url_arr;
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

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize() {
        // A null or non-numeric filesize leaves the result at 0.
        long size = 0;
        try {
            size = Long.parseLong(filesize);
        } catch (Exception e) {
        }
        return size;
    }

    public List<String> getPlay_url_arr() {
        // The flag is set even when the list is null, so sorting happens at most once and is not
        // applied to a list passed to setPlay_url_arr later.
        if (!isUrlSorted) {
            if (play_url_arr != null) {
                play_url_arr = NetSpeedUtil.sortUrlsByConnSpeed(play_url_arr);
            }
            isUrlSorted = true;
        }
        return play_url_arr;
    }

    public boolean isPlaySuccLogged() {
        return playSuccLogged;
    }

    public void setPlaySuccLogged(boolean playSuccLogged) {
        this.playSuccLogged = playSuccLogged;
    }
}
