/*
 * Holds the shopping cart page reply. It contains the common status, message and redirect fields,
 * the usable card count, the fee breakdown, the pay type, three URLs each paired with a
 * UrlOperation, and the cart items in res_arr. Values arrive as strings. getValid_card_num,
 * getCard_fee and getSurplus_score_fee parse them and fall back to zero, while the Str getters
 * expose the raw text. Each item is a ResArrEntity with course details, offer times and a list of
 * TeacherEntity entries, and each entry holds a UrlOpEntity.
 */
package com.valdelio.ebooksystem.model.payment;

import android.text.TextUtils;

import com.valdelio.ebooksystem.model.UrlOperation;

import java.util.List;

public class ShoppingCartPageData {

    /**
     * These four fields match the ones in MyCourseData and PayResultStatus, and their accessors
     * simply store and return the value.
     */
    private String status;
    private String msg;
    private String msg_log;
    private String redirect_url;
    /**
     * Kept as text; use getValid_card_num to read it as a number.
     */
    private String valid_card_num;
    /**
     * select_url, calc_pay_method_url and quick_pay_async_url each have a UrlOperation field of
     * the same name with _op appended, set and read through separate accessors.
     */
    private String select_url;
    private UrlOperation select_url_op;
    private String calc_pay_method_url;
    private UrlOperation calc_pay_method_url_op;
    /**
     * All four fee fields are strings. Only card_fee and surplus_score_fee have parsing getters;
     * total_fee and money_fee are returned as stored.
     */
    private String total_fee;
    private String card_fee;
    private String surplus_score_fee;
    private String money_fee;
    private String pay_type;

    /**
     * This pair's accessors sit after the nested item class at the end of the file.
     */
    private String quick_pay_async_url;
    private UrlOperation quick_pay_async_url_op;

    /**
     * Stays null until setRes_arr is called, and getRes_arr does not replace a missing list with
     * an empty one.
     */
    private List<ResArrEntity> res_arr;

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

    public void setValid_card_num(String valid_card_num) {
        this.valid_card_num = valid_card_num;
    }

    public void setSelect_url(String select_url) {
        this.select_url = select_url;
    }

    public void setSelect_url_op(UrlOperation select_url_op) {
        this.select_url_op = select_url_op;
    }

    public void setCalc_pay_method_url(String calc_pay_method_url) {
        this.calc_pay_method_url = calc_pay_method_url;
    }

    public void setCalc_pay_method_url_op(UrlOperation calc_pay_method_url_op) {
        this.calc_pay_method_url_op = calc_pay_method_url_op;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setCard_fee(String card_fee) {
        this.card_fee = card_fee;
    }

    public void setSurplus_score_fee(String surplus_score_fee) {
        this.surplus_score_fee = surplus_score_fee;
    }

    public void setMoney_fee(String money_fee) {
        this.money_fee = money_fee;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setRes_arr(List<ResArrEntity> res_arr) {
        this.res_arr = res_arr;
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
     * Parses the stored text as a base-10 int. Null, empty, decimal or out-of-range text makes
     * parseInt throw, and the catch turns that into 0. So "3" gives 3, but "3.0" or null gives 0,
     * and a caller cannot tell a real zero from bad input.
     */
    public int getValid_card_num() {
        int n = 0;
        try {
            n = Integer.parseInt(valid_card_num);
        } catch (Exception e) {
        }
        return n;
    }

    public String getSelect_url() {
        return select_url;
    }

    public UrlOperation getSelect_url_op() {
        return select_url_op;
    }

    public String getCalc_pay_method_url() {
        return calc_pay_method_url;
    }

    public UrlOperation getCalc_pay_method_url_op() {
        return calc_pay_method_url_op;
    }

    /**
     * Returned as stored, without the yuan sign that PayResultStatus adds.
     */
    public String getTotal_fee() {
        return total_fee;
    }

    /**
     * Raw card_fee text for display; getCard_fee gives the parsed value.
     */
    public String getCard_feeStr() {
        return card_fee;
    }

    /**
     * Parses card_fee as a float, so "12.50" gives 12.5f. Null throws NullPointerException and
     * non-numeric text throws NumberFormatException. The catch covers both and leaves 0f.
     */
    public float getCard_fee() {
        float n = 0f;
        try {
            n = Float.parseFloat(card_fee);
        } catch (Exception e) {
        }
        return n;
    }

    public String getSurplus_score_feeStr() {
        return surplus_score_fee;
    }

    /**
     * Same parse as getCard_fee: null or unparsable text yields 0f, so 0f can mean either a real
     * zero or a bad value.
     */
    public float getSurplus_score_fee() {
        float n = 0f;
        try {
            n = Float.parseFloat(surplus_score_fee);
        } catch (Exception e) {
        }
        return n;
    }

    /**
     * money_fee has no parsing getter, so callers get the text exactly as stored.
     */
    public String getMoney_fee() {
        return money_fee;
    }

    public String getPay_type() {
        return pay_type;
    }

    public List<ResArrEntity> getRes_arr() {
        return res_arr;
    }

    /**
     * One cart item. Every field except offprice_duration is a string, so the numbers and times in
     * it stay unparsed here.
     */
    public static class ResArrEntity {
        private String img_src;
        private String title;
        private String des;
        private String lesson_num;
        private String duration;
        private String price;
        private String origin_price;
        private String url;

        /**
         * Stays null if the reply or a setter never supplies it.
         */
        private List<TeacherEntity> teacher;
        private String status;
        private String global_id;
        private String g_user_id;
        private String eval_score;
        private String is_free;
        private String offprice;
        /**
         * The item's only primitive field, so it reads 0 when never set, never null.
         */
        private int offprice_duration;
        private String view_num;
        private String valid_duration;
        private String create_time;
        private String update_time;
        private String notify_time;
        private String is_video_ready;
        private String build_status;
        private String type;
        /**
         * Offer start and stop times stay as text with no conversion, unlike MyCourseData's
         * getNotifyTime.
         */
        private String offprice_start_time;
        private String offprice_stop_time;
        private String release_time;
        private String offline_time;
        private String class_id;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setGlobal_id(String global_id) {
            this.global_id = global_id;
        }

        public void setG_user_id(String g_user_id) {
            this.g_user_id = g_user_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setNotify_time(String notify_time) {
            this.notify_time = notify_time;
        }

        public void setIs_video_ready(String is_video_ready) {
            this.is_video_ready = is_video_ready;
        }

        public void setBuild_status(String build_status) {
            this.build_status = build_status;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setImg_src(String img_src) {
            this.img_src = img_src;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setLesson_num(String lesson_num) {
            this.lesson_num = lesson_num;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public void setOffprice(String offprice) {
            this.offprice = offprice;
        }

        public void setOffprice_start_time(String offprice_start_time) {
            this.offprice_start_time = offprice_start_time;
        }

        public void setOffprice_stop_time(String offprice_stop_time) {
            this.offprice_stop_time = offprice_stop_time;
        }

        public void setRelease_time(String release_time) {
            this.release_time = release_time;
        }

        public void setOffline_time(String offline_time) {
            this.offline_time = offline_time;
        }

        public void setValid_duration(String valid_duration) {
            this.valid_duration = valid_duration;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public void setOffprice_duration(int offprice_duration) {
            this.offprice_duration = offprice_duration;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setEval_score(String eval_score) {
            this.eval_score = eval_score;
        }

        public void setView_num(String view_num) {
            this.view_num = view_num;
        }

        public void setTeacher(List<TeacherEntity> teacher) {
            this.teacher = teacher;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getGlobal_id() {
            return global_id;
        }

        public String getG_user_id() {
            return g_user_id;
        }

        public String getStatus() {
            return status;
        }

        public String getNotify_time() {
            return notify_time;
        }

        public String getIs_video_ready() {
            return is_video_ready;
        }

        public String getBuild_status() {
            return build_status;
        }

        public String getType() {
            return type;
        }

        /**
         * Same fallback as MyCourseData's row: a null or empty img_src yields the fixed default
         * lesson image.
         */
        public String getImg_src() {
            return !TextUtils.isEmpty(img_src) ? img_src : "http://cdn.example/webstatic/lesson-default.png";
        }

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public String getLesson_num() {
            return lesson_num;
        }

        public String getDuration() {
            return duration;
        }

        public String getIs_free() {
            return is_free;
        }

        /**
         * price, origin_price and offprice are returned without the yuan sign, unlike the fee
         * getters in PayResultStatus.
         */
        public String getPrice() {
            return price;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public String getOffprice() {
            return offprice;
        }

        public String getOffprice_start_time() {
            return offprice_start_time;
        }

        public String getOffprice_stop_time() {
            return offprice_stop_time;
        }

        public String getRelease_time() {
            return release_time;
        }

        public String getOffline_time() {
            return offline_time;
        }

        public String getValid_duration() {
            return valid_duration;
        }

        public String getClass_id() {
            return class_id;
        }

        public int getOffprice_duration() {
            return offprice_duration;
        }

        public String getUrl() {
            return url;
        }

        public String getEval_score() {
            return eval_score;
        }

        public String getView_num() {
            return view_num;
        }

        public List<TeacherEntity> getTeacher() {
            return teacher;
        }

        /**
         * A teacher entry with a title, a link and its own UrlOpEntity rather than the shared
         * UrlOperation type.
         */
        public static class TeacherEntity {
            private String title;
            private String url;

            private UrlOpEntity url_op;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUrl_op(UrlOpEntity url_op) {
                this.url_op = url_op;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public UrlOpEntity getUrl_op() {
                return url_op;
            }

            /**
             * Holds only the tn string, with no other fields or logic.
             */
            public static class UrlOpEntity {
                private String tn;

                public void setTn(String tn) {
                    this.tn = tn;
                }

                public String getTn() {
                    return tn;
                }
            }
        }
    }

    /**
     * These accessors belong to the outer class even though they follow the nested classes. They
     * pair quick_pay_async_url with its UrlOperation.
     */
    public void setQuick_pay_async_url(String quick_pay_async_url) {
        this.quick_pay_async_url = quick_pay_async_url;
    }

    public void setQuick_pay_async_url_op(UrlOperation quick_pay_async_url_op) {
        this.quick_pay_async_url_op = quick_pay_async_url_op;
    }

    public String getQuick_pay_async_url() {
        return quick_pay_async_url;
    }

    public UrlOperation getQuick_pay_async_url_op() {
        return quick_pay_async_url_op;
    }
}
