/*
 * Holds a home-page reply: a header with status, message, log message and redirect address, a
 * title_uniq text, and a list of display blocks. Each block carries layout settings and a list of
 * Course items. Setters keep the raw values, mostly strings. Several getters turn them into typed
 * values with defaults: numbers are parsed with fallbacks, "1" flags become booleans, and null
 * titles or lists become empty ones. Nothing is checked on set, so each default is applied again
 * on every read.
 */
package com.valdelio.ebooksystem.model.home;

import android.text.TextUtils;

import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.UrlOperation;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentContentData {
    private String status;
    private String msg;
    private String msg_log;
    private String redirect_url;
    private String title_uniq;
    private List<BlockArrEntity> block_arr;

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

    public void setBlock_arr(List<BlockArrEntity> block_arr) {
        this.block_arr = block_arr;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle_uniq() {
        // Any null or empty title_uniq reads back as a fixed fallback text, so this getter never
        // returns null.
        return TextUtils.isEmpty(title_uniq) ? "从上个页面取出来的" : title_uniq;
    }

    public void setTitle_uniq(String title_uniq) {
        this.title_uniq = title_uniq;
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

    public List<BlockArrEntity> getBlock_arr() {
        return block_arr;
    }

    /**
     * One display block on the page; its setters keep raw strings, and the getters below decide
     * how each one is read.
     */
    public static class BlockArrEntity {
        private String column_type;
        private String data_type;
        private String show_type;
        private String show_num;
        private String has_head;
        private String has_more;
        private String title;
        private String url;
        private UrlOperation url_op;
        private String s;
        private ArrayList<Course> res_arr;

        private String global_id;
        private String each_line_num;
        private String title_position;
        private String more_title;
        private String note_for_empty;

        private String head_blank_type;

        /**
         * Reached only through getImage_scale and setImage_scale, which use a different name for
         * this same value.
         */
        private String img_width_height_ratio;

        /**
         * Parses the stored ratio on each call. "1.5" gives 1.5. A null value throws
         * NullPointerException and text such as "wide" throws NumberFormatException; both are
         * caught and leave the default 1.1.
         */
        public double getImage_scale() {
            double scale = 1.1;
            try {
                scale = Double.parseDouble(this.img_width_height_ratio);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return scale;
        }

        public void setImage_scale(String image_scale) {
            this.img_width_height_ratio = image_scale;
        }

        public String getHead_blank_type() {
            return head_blank_type;
        }

        public void setHead_blank_type(String head_blank_type) {
            this.head_blank_type = head_blank_type;
        }

        public String getNote_for_empty() {
            return note_for_empty;
        }

        public void setNote_for_empty(String note_for_empty) {
            this.note_for_empty = note_for_empty;
        }

        public String getMore_title() {
            return more_title;
        }

        public void setMore_title(String more_title) {
            this.more_title = more_title;
        }

        public void setGlobal_id(String global_id) {
            this.global_id = global_id;
        }

        /**
         * Falls back to 4 when each_line_num is null or not an integer. "3" gives 3, but " 3"
         * gives 4 because parseInt does not trim spaces.
         */
        public int getEach_line_num() {
            int line_num = 4;
            try {
                line_num = Integer.parseInt(this.each_line_num);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return line_num;
        }


        public String getTitle_position() {
            return title_position;
        }

        public void setTitle_position(String title_position) {
            this.title_position = title_position;
        }

        public void setColumn_type(String column_type) {
            this.column_type = column_type;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        public void setShow_num(String show_num) {
            this.show_num = show_num;
        }

        public void setHas_head(String has_head) {
            this.has_head = has_head;
        }

        public void setHas_more(String has_more) {
            this.has_more = has_more;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrl_op(UrlOperation url_op) {
            this.url_op = url_op;
        }

        public void setS(String s) {
            this.s = s;
        }

        public void setRes_arr(ArrayList<Course> res_arr) {
            this.res_arr = res_arr;
        }

        public String getGlobal_id() {
            return global_id;
        }


        public String getColumn_type() {
            return column_type;
        }

        public String getData_type() {
            return data_type;
        }

        public String getShow_type() {
            return show_type;
        }

        /**
         * "-1" maps to Integer.MAX_VALUE, so it acts as no limit in a minimum: min(10, result)
         * stays 10, while "6" gives 6. Unlike getEach_line_num, nothing is caught here, so a null
         * or non-numeric show_num throws NumberFormatException to the caller.
         */
        public int getShow_num() {
            return "-1".equals(show_num) ? Integer.MAX_VALUE : Integer.parseInt(show_num);
        }

        /**
         * True only for the exact string "1"; null, "0" or "true" all give false. getHas_more
         * reads has_more the same way.
         */
        public boolean getHas_head() {
            return "1".equals(has_head);
        }

        public boolean getHas_more() {
            return "1".equals(has_more);
        }

        /**
         * A null title becomes an empty string, so the result can be shown or compared without a
         * null check.
         */
        public String getTitle() {
            return TextUtils.isEmpty(title) ? "" : title;
        }

        public String getUrl() {
            return url;
        }

        public UrlOperation getUrl_op() {
            return url_op;
        }

        public String getS() {
            return s;
        }

        /**
         * A null list yields a new empty list on each call, and that list is not stored. Items
         * added to it are lost; to keep items, pass a list to setRes_arr.
         */
        public ArrayList<Course> getRes_arr() {
            return res_arr == null ? new ArrayList<>() : res_arr;
        }
    }
}
