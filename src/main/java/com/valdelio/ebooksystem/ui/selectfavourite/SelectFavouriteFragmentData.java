/*
 * Holds one response for the favourite-tag screen: status and message strings, redirect and set
 * URLs, a list of first-level tags, and a tag tree kept in two maps keyed by tag id. tag_level
 * gives each tag's child ids and tag_meta gives each tag's id, title and query. getTagMetaEntity
 * joins the two maps. It reads the child ids under "root_tag" and builds a fresh, unselected
 * Tag_Meta_Entity for each one. An entry is marked enabled when that child has its own tag_level
 * entry. Both maps must be set through their setters before that method is called.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectFavouriteFragmentData {
    /**
     * Prints every field. The nested entity classes do not override toString, so set_url_op, the
     * list elements and the map values print as class name and hash code. The String[] values in
     * tag_level print as array identities, not their contents.
     */
    @Override
    public String toString() {
        return "SelectFavouriteFragmentData{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", msg_log='" + msg_log + '\'' +
                ", redirect_url='" + redirect_url + '\'' +
                ", cur_tag_id='" + cur_tag_id + '\'' +
                ", set_url='" + set_url + '\'' +
                ", set_url_op=" + set_url_op +
                ", first_level_tag=" + first_level_tag +
                ", tag_level=" + tag_level +
                ", tag_meta=" + tag_meta +
                '}';
    }

    private String status;
    private String msg;
    private String msg_log;
    private String redirect_url;
    private String cur_tag_id;
    private String set_url;
    private SetUrlOpEntity set_url_op;
    private List<FirstLevelTagEntity> first_level_tag;
    /**
     * Maps a tag id ("root_tag" for the top level) to the ids of its child tags.
     */
    private HashMap<String, String[]> tag_level;

    /**
     * Maps a tag id to its metadata.
     */
    private HashMap<String, Tag_Meta_Entity> tag_meta;

    public HashMap<String, Tag_Meta_Entity> getTag_meta() {
        return tag_meta;
    }

    public void setTag_meta(HashMap<String, Tag_Meta_Entity> tag_meta) {
        this.tag_meta = tag_meta;
    }

    public HashMap<String, String[]> getTag_level() {
        return this.tag_level;
    }

    public void setTag_level(HashMap<String, String[]> tag_level) {
        this.tag_level = tag_level;
    }

    /**
     * Carries a tag's id, title and query plus two flags, isAbled and isSelected, that
     * getTagMetaEntity sets on the copies it builds. The setters are named setIsAbled and
     * setIsSelected, while the getters are isAbled and isSelected.
     */
    public static class Tag_Meta_Entity {
        private String tag_id;
        private String title;
        private String query;
        private boolean isAbled;
        private boolean isSelected;

        public boolean isAbled() {
            return isAbled;
        }

        public void setIsAbled(boolean abled) {
            isAbled = abled;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean selected) {
            isSelected = selected;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public String getTag_id() {
            return tag_id;
        }

        public String getTitle() {
            return title;
        }

        public String getQuery() {
            return query;
        }
    }

    public static class SetUrlOpEntity {
        private String tn;

        public void setTn(String tn) {
            this.tn = tn;
        }

        public String getTn() {
            return tn;
        }
    }

    /**
     * Has the same three strings as Tag_Meta_Entity but no enabled or selected flags.
     */
    public static class FirstLevelTagEntity {
        private String tag_id;
        private String title;
        private String query;

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public String getTag_id() {
            return tag_id;
        }

        public String getTitle() {
            return title;
        }

        public String getQuery() {
            return query;
        }
    }

    /**
     * Builds unselected entries for the root tags; an entry is enabled when the tag has child tags.
     */
    public ArrayList<Tag_Meta_Entity> getTagMetaEntity() {
        ArrayList<Tag_Meta_Entity> list = new ArrayList<>();
        // Every entry is visited, but only the "root_tag" key is acted on. If that key is absent
        // the result is an empty list. A null tag_level throws before the loop starts.
        for (Map.Entry<String, String[]> entry : tag_level.entrySet()) {
            if ("root_tag".equals(entry.getKey())) {
                String[] selectId = entry.getValue();
                for (int i = 0; i < selectId.length; i++) {
                    boolean isAbledTem;
                    // A child counts as enabled only if it has its own key in tag_level. An empty
                    // child array still counts, because only null is tested. Example: with
                    // {"root_tag":["a","b"], "a":["a1"]}, "a" is enabled and "b" is not.
                    if (getTag_level().get(selectId[i]) == null) {
                        isAbledTem = false;
                    } else {
                        isAbledTem = true;
                    }
                    // A new object is filled rather than reusing the one in tag_meta, so flags set
                    // later on the returned list leave tag_meta's entries untouched.
                    Tag_Meta_Entity levelData = new Tag_Meta_Entity();
                    levelData.setIsSelected(false);
                    // Each id under "root_tag" needs an entry in tag_meta; a missing one makes get
                    // return null and this call throw NullPointerException.
                    levelData.setTag_id(tag_meta.get(selectId[i]).getTag_id());
                    levelData.setTitle(tag_meta.get(selectId[i]).getTitle());
                    levelData.setQuery(tag_meta.get(selectId[i]).getQuery());
                    levelData.setIsAbled(isAbledTem);
                    list.add(levelData);
                }
            }
        }
        // Order follows the "root_tag" array, so the caller sees the tags in the order the data
        // listed them.
        return list;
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

    public void setCur_tag_id(String cur_tag_id) {
        this.cur_tag_id = cur_tag_id;
    }

    public void setSet_url(String set_url) {
        this.set_url = set_url;
    }

    public void setSet_url_op(SetUrlOpEntity set_url_op) {
        this.set_url_op = set_url_op;
    }

    public void setFirst_level_tag(List<FirstLevelTagEntity> first_level_tag) {
        this.first_level_tag = first_level_tag;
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

    public String getCur_tag_id() {
        return cur_tag_id;
    }

    public String getSet_url() {
        return set_url;
    }

    public SetUrlOpEntity getSet_url_op() {
        return set_url_op;
    }

    public List<FirstLevelTagEntity> getFirst_level_tag() {
        return first_level_tag;
    }
}
