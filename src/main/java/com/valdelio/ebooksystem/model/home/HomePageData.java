/*
 * Holds the home page payload: response status and message strings plus five lists (tags, banners,
 * hot courses, plain recommended courses and titled recommendation blocks). Each list is stored by
 * its setter and handed back as the same reference by its getter. Nested static classes describe
 * the block, tag and hot course elements, and each element keeps a UrlOperation next to its url.
 * isDataEmpty checks four of the lists to tell whether there is anything to show.
 */
package com.valdelio.ebooksystem.model.home;

import android.text.TextUtils;

import com.valdelio.ebooksystem.model.BannerEntity;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.TagEntity;
import com.valdelio.ebooksystem.model.UrlOperation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据
 */
public class HomePageData {

    /**
     * Response-level strings, stored and returned unchanged with no parsing or checks.
     */
    private String status;
    private String msg;
    private String msg_log;
    private String redirect_url;

    /**
     * 标签
     */
    private List<RecommendPageTag> recommend_tag;

    /**
     * 广告
     */
    private List<BannerEntity> banner;

    /**
     * 热门课程
     */
    private List<HotCourseEntity> hot_course;

    /**
     * 推荐课程
     */
    private List<Course> recommend_course;

    /**
     * Grouped recommendations: each BlockEntiry carries its own title and course list; isDataEmpty
     * does not look at this list.
     */
    private List<BlockEntiry> recommend_course_with_block;

    public List<BlockEntiry> getRecommend_course_with_block() {
        return recommend_course_with_block;
    }

    public void setRecommend_course_with_block(List<BlockEntiry> recommend_course_with_block) {
        this.recommend_course_with_block = recommend_course_with_block;
    }


    /**
     * One recommendation block: a title, a "more" link with its UrlOperation, a display count, a
     * display type and the courses in it. It implements Serializable, so every field must stay a
     * serializable type for an instance to serialize without NotSerializableException.
     */
    public static class BlockEntiry implements Serializable {
        private String title;
        private String more_url;
        /**
         * Kept as text; it only becomes a number when getShow_num parses it.
         */
        private String show_num;
        private String show_type;
        private ArrayList<Course> course_arr;
        private UrlOperation more_url_op;

        public String getShow_type() {
            return show_type;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        public UrlOperation getMore_url_op() {
            return more_url_op;
        }

        public void setMore_url_op(UrlOperation more_url_op) {
            this.more_url_op = more_url_op;
        }

        public void setShow_num(String show_num) {
            this.show_num = show_num;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMore_url(String more_url) {
            this.more_url = more_url;
        }

        public void setCourse_arr(ArrayList<Course> course_arr) {
            this.course_arr = course_arr;
        }

        /**
         * Parses show_num on every call: "6" yields 6, while null or non-numeric text such as ""
         * or "3a" makes Integer.parseInt throw NumberFormatException.
         */
        public int getShow_num() {
            return Integer.parseInt(show_num);
        }

        public String getTitle() {
            return title;
        }

        public String getMore_url() {
            return more_url;
        }


        public ArrayList<Course> getCourse_arr() {
            return course_arr;
        }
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

    public void setRecommend_tag(List<RecommendPageTag> recommend_tag) {
        this.recommend_tag = recommend_tag;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public void setHot_course(List<HotCourseEntity> hot_course) {
        this.hot_course = hot_course;
    }

    public void setRecommend_course(List<Course> recommend_course) {
        this.recommend_course = recommend_course;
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

    public List<RecommendPageTag> getRecommend_tag() {
        return recommend_tag;
    }

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public List<HotCourseEntity> getHot_course() {
        return hot_course;
    }

    public List<Course> getRecommend_course() {
        return recommend_course;
    }

    /**
     * One recommended tag: display title, tag_id, link url and the UrlOperation stored with it,
     * all passed through unchanged.
     */
    public static class RecommendPageTag {
        private String title;
        private String tag_id;
        private String url;
        private UrlOperation url_op;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getTag_id() {
            return tag_id;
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

    /**
     * One hot course. Every value, including price, origin_price, eval_score and view_num, is held
     * as a string, so any numeric use must parse it at the call site. It also carries its tags and
     * a UrlOperation.
     */
    public static class HotCourseEntity {
        private String global_id;
        private String title;
        private String url;
        private String img_src;
        private String is_free;
        private String price;
        private String origin_price;
        private String duration;
        private String release_time;
        private String notify_time;
        private String eval_score;
        private String view_num;
        private List<TagEntity> tags;
        private UrlOperation url_op;

        public void setGlobal_id(String global_id) {
            this.global_id = global_id;
        }

        public void setImg_src(String img_src) {
            this.img_src = img_src;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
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

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setRelease_time(String release_time) {
            this.release_time = release_time;
        }

        public void setNotify_time(String notify_time) {
            this.notify_time = notify_time;
        }

        public void setEval_score(String eval_score) {
            this.eval_score = eval_score;
        }

        public void setView_num(String view_num) {
            this.view_num = view_num;
        }

        public void setTags(List<TagEntity> tags) {
            this.tags = tags;
        }

        public String getGlobal_id() {
            return global_id;
        }

        /**
         * A null or empty img_src becomes a fixed default lesson image address, so callers always
         * get a non-empty string; any other value is returned as is.
         */
        public String getImg_src() {
            return TextUtils.isEmpty(img_src) ? "http://static.example/webstatic/lesson-default.png" : img_src;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getIs_free() {
            return is_free;
        }

        public String getPrice() {
            return price;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public String getDuration() {
            return duration;
        }

        public String getRelease_time() {
            return release_time;
        }

        public String getNotify_time() {
            return notify_time;
        }

        public String getEval_score() {
            return eval_score;
        }

        public String getView_num() {
            return view_num;
        }

        public List<TagEntity> getTags() {
            return tags;
        }

        public UrlOperation getUrl_op() {
            return url_op;
        }

        public void setUrl_op(UrlOperation url_op) {
            this.url_op = url_op;
        }
    }


    /**
     * Returns false as soon as any of recommend_tag, banner, hot_course or recommend_course is
     * non-null and non-empty, and true otherwise. Example: banner null, recommend_tag empty and
     * hot_course with two entries gives false; all four null or empty gives true.
     */
    public boolean isDataEmpty() {
        // Each list is null-checked before size(), so a missing list counts as empty instead of
        // throwing.
        if ((getRecommend_tag() != null && getRecommend_tag().size() != 0)
                || (getBanner() != null && getBanner().size() != 0)
                || (getHot_course() != null && getHot_course().size() != 0)
                || (getRecommend_course() != null && getRecommend_course().size() != 0)) {
            return false;
        }
        return true;
    }

}
