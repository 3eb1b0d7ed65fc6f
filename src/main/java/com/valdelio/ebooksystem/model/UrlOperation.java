/*
 * Serializable link options: a target page type, head placement and style, and a window target,
 * all kept as raw strings. Getters turn these into usable values: tn defaults to "webview", target
 * becomes a boolean, and head_place together with head_style becomes a ShowHeadType.
 */
package com.valdelio.ebooksystem.model;

import android.text.TextUtils;

import java.io.Serializable;

public class UrlOperation implements Serializable {

    private String tn; // 目标页面类型

    /** this is to show style */
    private String head_place;
    private String head_style;
    private String target;

    public boolean getTarget() {
        // true 表示的是 target:"parent"在当前窗口打开
        // false 表示的是 target:"blank"打开一个新窗口
        boolean openCurrentWindow = true;
        // Only "blank" (any case) gives false; a null, empty or unknown target keeps the default
        // true.
        if (!TextUtils.isEmpty(target)) {
            if ("blank".equalsIgnoreCase(target))
                openCurrentWindow = false;
            else if ("parent".equalsIgnoreCase(target))
                openCurrentWindow = true;
        }
        return openCurrentWindow;
    }

    public UrlOperation(String tn, String head_place, String head_style) {
        this.tn = tn;
        this.head_place = head_place;
        this.head_style = head_style;
    }

    public UrlOperation(String tn) {
        this.tn = tn;
    }

    public UrlOperation() {

    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getTn() {
        // A null or empty tn gives "webview".
        return TextUtils.isEmpty(tn) ? "webview" : tn;
    }

    public ShowHeadType getIs_show_head() {
        ShowHeadType type = ShowHeadType.SHOW_ALL;

        // The "active" placement lets head_style pick the type and "webpage" hides the head; the
        // match here is case-sensitive, and any other or null placement gives SHOW_ALL.
        if (head_place != null && "active".equals(head_place)) {
            type = ShowHeadType.fromString(head_style);
        } else if (head_place != null && "webpage".equals(head_place)) {
            type = ShowHeadType.HIDE;
        }

        return type;
    }

    public enum ShowHeadType {
        HIDE("0"),

        SHOW_ALL("1"),

        SHOW_BACK_AND_TITLE("2"),

        SHOW_TITLE_AND_CLOSE("3"),

        SHOW_TITLE("4");

        private ShowHeadType(String showType) {
            this.showType = showType;
        }

        private String showType;

        /**
         * Compares s case-insensitively with each code, e.g. "3" gives SHOW_TITLE_AND_CLOSE; a
         * null or unmatched string gives SHOW_ALL.
         */
        public static ShowHeadType fromString(String s) {
            if (null != s) {
                for (ShowHeadType type : values()) {
                    if (s.equalsIgnoreCase(type.showType)) {
                        return type;
                    }
                }
            }
            return SHOW_ALL;
        }
    }

}
