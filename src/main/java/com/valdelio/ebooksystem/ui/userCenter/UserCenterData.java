/*
 * Holds the user-center data: status and message strings, a redirect url, the user id, nick name
 * and remaining score, and a valid card count. It also holds url-and-operation pairs for user
 * info, orders, card management, tag selection and about-us, plus a call-center string. Most
 * members are plain getters and setters. The user-info and order fields have getters but no
 * setters here. Two getters substitute fallbacks: the user-info operation when null, and the
 * user-info url when null or empty. The three nested entity types each carry only a tn string,
 * while the info and order links use UrlOperation.
 */
package com.valdelio.ebooksystem.ui.userCenter;

import android.text.TextUtils;

import com.valdelio.ebooksystem.model.UrlOperation;

public class UserCenterData {

    private String status;
    private String msg;
    private String msg_log;
    private String redirect_url;
    private String g_user_id;
    private String nick_name;
    /**
     * Kept as text; no numeric parsing happens in this class.
     */
    private String surplus_score;
    private String user_info_url;
    private UrlOperation user_info_url_op;
    private String user_order_url;
    private UrlOperation user_order_url_op;
    /**
     * A primitive int, so it reads 0 when never set, whereas the String fields read null.
     */
    private int valid_card_num;
    private String manage_card_url;
    private ManageCardUrlOpEntity manage_card_url_op;
    private String select_tag_url;
    private SelectTagUrlOpEntity select_tag_url_op;
    private String call_center;
    private String about_us_url;
    private AboutUsUrlOpEntity about_us_url_op;

    public String getUser_order_url() {
        return user_order_url;
    }

    public UrlOperation getUser_order_url_op() {
        // Unlike the user-info getter, there is no fallback here, so this returns null when the
        // field was never filled.
        return user_order_url_op;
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

    public UrlOperation getUser_info_url_op() {
        // A new UrlOperation is built on each call while the field is null. Callers never share a
        // default instance, and the field itself stays null.
        return user_info_url_op == null ? new UrlOperation("webview", "active", "0") : user_info_url_op;
    }

    public String getUser_info_url() {
        // TextUtils.isEmpty is true for both null and "", so a missing or blank value yields the
        // fixed relative path below. A non-empty value is returned unchanged.
        return   TextUtils.isEmpty(user_info_url) ? "/index.php?c=passportctrl&m=show_login_page&srcurl=&back_to_app=1&url_op=%7B%22tn%22%3A%22webview%22%2C%22is_show_head%22%3A%220%22%2C%22back_addr%22%3A%22pre_active%22%7D" : user_info_url;
    }

    public void setG_user_id(String g_user_id) {
        this.g_user_id = g_user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSurplus_score(String surplus_score) {
        this.surplus_score = surplus_score;
    }

    public void setValid_card_num(int valid_card_num) {
        this.valid_card_num = valid_card_num;
    }

    public void setManage_card_url(String manage_card_url) {
        this.manage_card_url = manage_card_url;
    }

    public void setManage_card_url_op(ManageCardUrlOpEntity manage_card_url_op) {
        this.manage_card_url_op = manage_card_url_op;
    }

    public void setSelect_tag_url(String select_tag_url) {
        this.select_tag_url = select_tag_url;
    }

    public void setSelect_tag_url_op(SelectTagUrlOpEntity select_tag_url_op) {
        this.select_tag_url_op = select_tag_url_op;
    }

    public void setCall_center(String call_center) {
        this.call_center = call_center;
    }

    public void setAbout_us_url(String about_us_url) {
        this.about_us_url = about_us_url;
    }

    public void setAbout_us_url_op(AboutUsUrlOpEntity about_us_url_op) {
        this.about_us_url_op = about_us_url_op;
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

    public String getG_user_id() {
        return g_user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSurplus_score() {
        return surplus_score;
    }

    public int getValid_card_num() {
        return valid_card_num;
    }

    public String getManage_card_url() {
        return manage_card_url;
    }

    public ManageCardUrlOpEntity getManage_card_url_op() {
        return manage_card_url_op;
    }

    public String getSelect_tag_url() {
        return select_tag_url;
    }

    public SelectTagUrlOpEntity getSelect_tag_url_op() {
        return select_tag_url_op;
    }

    public String getCall_center() {
        return call_center;
    }

    public String getAbout_us_url() {
        return about_us_url;
    }

    public AboutUsUrlOpEntity getAbout_us_url_op() {
        return about_us_url_op;
    }

    /**
     * Same shape as ManageCardUrlOpEntity and AboutUsUrlOpEntity: a single tn string with a setter
     * and getter, and no fallback when it is null.
     */
    public static class SelectTagUrlOpEntity {
        private String tn;

        public void setTn(String tn) {
            this.tn = tn;
        }

        public String getTn() {
            return tn;
        }
    }

    /**
     * Returned as stored by getManage_card_url_op, which can be null when never set.
     */
    public static class ManageCardUrlOpEntity {
        private String tn;

        public void setTn(String tn) {
            this.tn = tn;
        }

        public String getTn() {
            return tn;
        }
    }

    /**
     * Returned as stored by getAbout_us_url_op; nothing here supplies a default tn.
     */
    public static class AboutUsUrlOpEntity {
        private String tn;

        public void setTn(String tn) {
            this.tn = tn;
        }

        public String getTn() {
            return tn;
        }
    }
}
