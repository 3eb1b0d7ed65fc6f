/*
 * Holds the category page response in plain fields whose snake_case names match the response keys.
 * A reflective mapper such as Gson can therefore fill them without setters; the tests build a
 * FirstLevelTagEntity that way. The nested entities follow the same pattern, and every accessor
 * just returns its field. A key absent from the response leaves its field null rather than
 * failing.
 */
package com.valdelio.ebooksystem.model.category;

import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.UrlOperation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Category page: the first-level tags, and for the current tag its banner, hot courses and the tag
 * tree (tag_level links an id to its child ids, tag_meta holds each id's title and link).
 */
public class CategoryPageData implements Serializable {
    private String status;
    private String msg;
    private String cur_tag_id;
    private List<FirstLevelTagEntity> first_level_tag;
    private List<Course> banner;
    private List<RecommendCourseEntity> recommend_course;
    /**
     * To walk the tree, look an id up here for its child ids, then look up each child in tag_meta
     * for its title and link. HashMap.get returns null for an id with no entry, so callers must
     * allow for that.
     */
    private HashMap<String, String[]> tag_level;
    private HashMap<String, TagMetaEntity> tag_meta;

    public String getCur_tag_id() {
        return cur_tag_id;
    }

    public List<FirstLevelTagEntity> getFirst_level_tag() {
        return first_level_tag;
    }

    public List<Course> getBanner() {
        return banner;
    }

    public List<RecommendCourseEntity> getRecommend_course() {
        return recommend_course;
    }

    public HashMap<String, String[]> getTag_level() {
        return tag_level;
    }

    public HashMap<String, TagMetaEntity> getTag_meta() {
        return tag_meta;
    }

    public static class FirstLevelTagEntity implements Serializable {
        private String tag_id;
        private String title;
        private String url;

        public String getTag_id() {
            return tag_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class RecommendCourseEntity implements Serializable {
        private String img_src;
        private String url;
        /**
         * Paired with url; the tests hand such a url and a UrlOperation to Router to open the
         * target screen.
         */
        private UrlOperation url_op;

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

    public static class TagMetaEntity implements Serializable {
        private String title;
        private String url;
        private UrlOperation url_op;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public UrlOperation getUrl_op() {
            return url_op;
        }
    }
}
