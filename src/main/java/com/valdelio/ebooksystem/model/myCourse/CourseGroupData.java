/*
 * Holds a course-group reply. It has a status, message, log message and redirect header, and a
 * BasicInfoEntity with the group's details, pricing and teachers. A UserInfoEntity carries the
 * viewer's login, purchase and collect state. There are also sale and login addresses with their
 * operations, a kefu_group_id and a list of Course items. Most values are stored and returned as
 * strings; a few getters turn "1" flags into booleans, add the ￥ sign to prices or compare two
 * prices.
 */
package com.valdelio.ebooksystem.model.myCourse;

import android.text.TextUtils;

import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.UrlOperation;

import java.util.List;

public class CourseGroupData {
    private String status;
    private String msg;
    private String msg_log;
    private String redirect_url;
    private BasicInfoEntity basic_info;
    private UserInfoEntity user_info;
    private String sale_url;
    private SaleUrlOpEntity sale_url_op;
    private String kefu_group_id;

    /**
     * login_url and login_url_op have getters but no setters in this class, so no setter here ever
     * changes them.
     */
    private String login_url;
    private UrlOperation login_url_op;

    public String getLogin_url() {
        return login_url;
    }

    public UrlOperation getLogin_url_op() {
        return login_url_op;
    }

    private List<Course> course_arr;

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

    public void setBasic_info(BasicInfoEntity basic_info) {
        this.basic_info = basic_info;
    }

    public void setUser_info(UserInfoEntity user_info) {
        this.user_info = user_info;
    }

    public void setSale_url(String sale_url) {
        this.sale_url = sale_url;
    }

    public void setSale_url_op(SaleUrlOpEntity sale_url_op) {
        this.sale_url_op = sale_url_op;
    }

    public void setKefu_group_id(String kefu_group_id) {
        this.kefu_group_id = kefu_group_id;
    }

    public void setCourse_arr(List<Course> course_arr) {
        this.course_arr = course_arr;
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

    public BasicInfoEntity getBasic_info() {
        return basic_info;
    }

    public UserInfoEntity getUser_info() {
        return user_info;
    }

    public String getSale_url() {
        return sale_url;
    }

    public SaleUrlOpEntity getSale_url_op() {
        return sale_url_op;
    }

    public String getKefu_group_id() {
        return kefu_group_id;
    }

    /**
     * Returned as stored and may be null; no empty check exists here like the one in
     * HomeTablayoutData.isDataEmpty.
     */
    public List<Course> getCourse_arr() {
        return course_arr;
    }

    /**
     * Viewer state for this group; is_login and is_bought are read as booleans, while is_collect
     * is returned as the raw string.
     */
    public static class UserInfoEntity {
        private String is_login;
        private String is_bought;
        private String is_collect;

        public void setIs_login(String is_login) {
            this.is_login = is_login;
        }

        public void setIs_bought(String is_bought) {
            this.is_bought = is_bought;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        /**
         * True only for the exact string "1"; null, "0" or "yes" give false. getIs_bought works
         * the same way on is_bought.
         */
        public boolean getIs_login() {
            return "1".equals(is_login);
        }

        public boolean getIs_bought() {
            return "1".equals(is_bought);
        }

        /**
         * Not converted like the two flags above, so callers must read the raw string themselves,
         * and it may be null.
         */
        public String getIs_collect() {
            return is_collect;
        }
    }

    /**
     * Course-level details: ids, notice, timestamps and status as raw strings, then display,
     * lesson and pricing fields. The pricing getters build display text from price and
     * origin_price.
     */
    public static class BasicInfoEntity {
        private String global_id;
        private String g_user_id;
        private String notice;
        private String create_time;
        private String update_time;
        private String status;
        private String notify_time;
        private String is_video_ready;
        private String valid_deadline;
        private String build_status;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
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

        public String getValid_deadline() {
            return valid_deadline;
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

        public void setClass_id(String class_id) {
            this.class_id = class_id;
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

        public void setProgress(String progress) {
            this.progress = progress;
        }

        /**
         * Takes an int but stores it in a long field, widening the value; getOffprice_duration
         * returns it as a long.
         */
        public void setOffprice_duration(int offprice_duration) {
            this.offprice_duration = offprice_duration;
        }

        public void setDuration_desc(String duration_desc) {
            this.duration_desc = duration_desc;
        }

        public void setTeacher(List<TeacherEntity> teacher) {
            this.teacher = teacher;
        }


        private String type;
        private String img_src;
        private String title;
        private String des;


        private String class_id;
        private String lesson_num;
        private String duration;
        private String is_free;

        private String price;
        private String origin_price;
        private String offprice;
        private String offprice_start_time;
        private String offprice_stop_time;
        private String release_time;
        private String offline_time;
        private String progress;
        private long offprice_duration;
        /**
         * Has no setter here, so it keeps the long default 0 unless it is assigned some other way;
         * getOffPricePredict reads it.
         */
        private long offprice_predict;

        private String duration_desc;
        private List<TeacherEntity> teacher;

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

        public String getImg_src() {
            return img_src;
        }

        public String getTitle() {
            return title;
        }

        /**
         * A null or empty des reads back as a fixed placeholder text instead of an empty line.
         */
        public String getDes() {
            return TextUtils.isEmpty(des) ? "无" : des;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getLesson_num() {
            return lesson_num;
        }

        public String getDuration() {
            return duration;
        }

        /**
         * Only "1" counts as free; anything else, null included, gives false.
         */
        public boolean getIs_free() {
            return "1".equals(is_free);
        }

        /**
         * Raw price with no currency sign, unlike getPriceStr below.
         */
        public String getPrice() {
            return price;
        }

        /**
         * Although named like a plain getter, this adds the ￥ sign: "99" gives "￥99". A null
         * origin_price gives "￥null", because string concatenation writes null as text.
         */
        public String getOrigin_price() {
            return "￥" + origin_price;
        }

        /**
         * Same as getOrigin_price but for price: "49" gives "￥49", and null gives "￥null".
         */
        public String getPriceStr() {
            return "￥" + price;
        }

        /**
         * Puts a fixed label text before the ￥ sign and origin_price, with the same "null" text
         * when origin_price is null.
         */
        public String getOriginPriceStr() {
            return "原价:￥" + origin_price;
        }

        /**
         * Shows the original price only when both prices are non-empty and differ as exact
         * strings. "99" against "49" gives true and "99" against "99" gives false. "99.0" against
         * "99" gives true, since no numeric comparison is made. Any null or empty price gives
         * false.
         */
        public boolean showOriginPrice() {
            boolean showOrigin = false;
            try {
                if (!TextUtils.isEmpty(origin_price) && !TextUtils.isEmpty(price)) {
                    if (origin_price.equals(price)) {
                        showOrigin = false;
                    } else {
                        showOrigin = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return showOrigin;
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

        public String getProgress() {
            return progress;
        }

        /**
         * Returns what setOffprice_duration stored, widened from int, or 0 if it was never set.
         */
        public long getOffprice_duration() {
            return offprice_duration;
        }

        public long getOffPricePredict() {
            return offprice_predict;
        }

        public String getDuration_desc() {
            return duration_desc;
        }

        /**
         * No empty-list fallback is applied, so a null teacher list reaches the caller.
         */
        public List<TeacherEntity> getTeacher() {
            return teacher;
        }

        /**
         * A named teacher entry with an address and a UrlOpEntity that holds a single tn string.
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
             * Has the same single-field shape as SaleUrlOpEntity but is a separate type, so one
             * cannot be passed where the other is expected.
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
     * Operation paired with sale_url. It holds only tn and is unrelated to the UrlOperation type
     * used for login_url_op.
     */
    public static class SaleUrlOpEntity {
        private String tn;

        public void setTn(String tn) {
            this.tn = tn;
        }

        public String getTn() {
            return tn;
        }
    }
}
