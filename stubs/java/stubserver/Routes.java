// Stand-in for the app's server: the answers of its routes, worked out from the request and the data file.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import stubserver.StubServer.Request;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** One method per route of index.php, keyed "c/m"; JSON names are those of the app's models. */
final class Routes {
    /** Def.Urls.SHOW_USER_INFO_PAGE */
    static final String LOGIN_PAGE = "/index.php?c=passportctrl&m=show_login_page&srcurl=&back_to_app=1&url_op=%7B%22tn%22%3A%22webview%22%2C%22is_show_head%22%3A%220%22%2C%22back_addr%22%3A%22pre_active%22%7D";

    private Routes() {
    }

    static Object answer(StubServer s, Request rq, String route) {
        JsonObject user = s.user(rq);
        switch (route) {
            // sign-in and the user
            case "passportctrl/get_login_status_simple":
                return user == null ? fail("-1", "未登录") : ok();
            case "passportctrl/show_login_page":
                return loginPage(user, null);
            case "passportctrl/login":
                return login(s, rq);
            case "passportctrl/get_user_center_page_data":
                return userCenter(s, user);
            case "passportctrl/check_bachelor_info":
                return profileCheck(user, "bachelor_school");
            case "passportctrl/check_learning_info":
                return profileCheck(user, "learning_object");
            case "passportctrl/show_profile_page":
                return profilePage(user, rq.param("field"));
            case "passportctrl/set_profile":
                return setProfile(user, rq);
            // tags
            case "user_focus_ctrl/get_tag_system":
                return tagSystem(s, focusTag(s, rq, user));
            case "user_focus_ctrl/set_user_focus_tag":
                return setFocusTag(s, rq, user);
            // home, categories, courses
            case "recommend_ctrl/get_column_data":
                return homeTabs(s, rq, user);
            case "recommend_ctrl/get_channel_data":
                return channel(s, rq, user);
            case "recommend_ctrl/get_block_data":
                return blockPage(s, rq.param("id"));
            case "recommend_ctrl/get_cur_exam_info":
                return examInfo(user);
            case "recommend_ctrl/get_tag_level_page_data":
                return categoryPage(s, rq.param("tag_id"));
            case "recommend_ctrl/get_rela_course":
                return related(s, rq.param("id"));
            case "course_ctrl/detail":
                return courseDetail(s, user, rq.param("id"));
            case "recommend_ctrl/get_toppage_data":
                // the detail of the most viewed course
                return courseDetail(s, user, StubServer.str(sorted(s.arr("courses"), "hottest").get(0).getAsJsonObject(), "global_id"));
            case "book_ctrl/show_book":
                return bookPage(s, rq.param("id"));
            case "course_ctrl/group_detail":
                return groupDetail(s, user, rq.param("id"));
            case "pop_ctrl/get_toppage_pop_info":
                return pop(s, rq, "-3");
            case "pop_ctrl/get_absorb_button_info":
                return pop(s, null, "-2");
            // search
            case "search_ctrl/index":
                return searchMain(s, user);
            case "search_ctrl/get_search_result":
                return search(s, rq, user);
            case "search_ctrl/get_suggestion_query":
                return suggestion(s, rq.param("q"));
            case "search_ctrl/clear_history_query":
                if (user != null) {
                    user.add("history_query", new JsonArray());
                }
                return ok();
            // following
            case "collect_ctrl/get_focus_resource":
                return focused(s, user);
            case "collect_ctrl/add_focus_resource":
                return collect(s, user, rq.param("res_id"), true);
            case "collect_ctrl/del_focus_resource":
                return collect(s, user, rq.param("res_id"), false);
            // comments
            case "comment_ctrl/get":
                return comments(s, rq, user);
            case "comment_ctrl/add":
                return addComment(s, rq, user);
            // video
            case "video_ctrl/get_play_url":
                return playUrl(s, user, rq.param("id"));
            case "video_ctrl/test_url":
                return testUrls(s);
            case "apps_update_ctrl/get_update_info":
                return updateInfo(s);
            // cards, cart, orders: the billing stand-in
            case "salectrl/manage_card":
                return Billing.cards(s, user);
            case "salectrl/claim_card":
                return Billing.claim(s, user, rq.param("card_id"));
            case "salectrl/get_remind_of_expire_card":
                return Billing.expiring(s, user);
            case "salectrl/get_shopping_cart":
            case "salectrl/calc_pay_method":
                return Billing.cart(s, user, rq.param("res_id_arr"), rq.param("card_id"));
            case "salectrl/get_valid_card":
                return Billing.validCards(s, user, rq.param("res_id_arr"));
            case "salectrl/quick_pay":
                return Billing.pay(s, user, rq.param("res_id_arr"), rq.param("card_id"));
            case "salectrl/get_order_status":
                return Billing.orderStatus(s, user, rq.param("order_id"));
            case "salectrl/get_user_order":
                return Billing.orders(s, user);
            case "salectrl/get_payed_course":
                return Billing.payedCourses(s, user);
            case "salectrl/search_kefu":
                return Billing.searchKefu(s, rq);
            case "salectrl/set_kefu_score":
                return Billing.rate(s, user, rq.param("input"));
            default:
                return null;
        }
    }

    // ---- sign-in and the user ----

    private static String loginPage(JsonObject user, String error) {
        return page("登录", (user == null ? "" : "<p>当前用户：" + html(StubServer.str(user, "user_name")) + "</p>")
                + (error == null ? "" : "<p>" + html(error) + "</p>")
                + "<form method=\"post\" action=\"/index.php?c=passportctrl&m=login\">"
                + "<input name=\"user_name\" placeholder=\"用户名\">"
                + "<button type=\"submit\">登录</button></form>");
    }

    /** Signs the named user in and hands the user to the app through its JS bridge. */
    private static String login(StubServer s, Request rq) {
        JsonObject user = StubServer.find(s.arr("users"), "user_name", rq.param("user_name"));
        if (user == null) {
            return loginPage(null, "用户不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("user_id", StubServer.str(user, "user_id"));
        info.addProperty("user_name", StubServer.str(user, "user_name"));
        info.addProperty("balance", StubServer.str(user, "balance"));
        info.addProperty("mobile", StubServer.str(user, "mobile"));
        info.addProperty("session_id", s.newSession(StubServer.str(user, "user_id")));
        return page("登录", "<script>bridgeAndroid.setCurUserInfo(" + quote(info.toString()) + ");</script>已登录");
    }

    private static JsonObject userCenter(StubServer s, JsonObject user) {
        JsonObject answer = user == null ? fail("-1", "未登录") : ok();
        answer.addProperty("user_info_url", LOGIN_PAGE);
        answer.add("user_info_url_op", op("webview"));
        answer.addProperty("select_tag_url", "index.php?c=user_focus_ctrl&m=get_tag_system");
        answer.add("select_tag_url_op", op("native_fragment"));
        answer.addProperty("call_center", StubServer.str(s.data(), "call_center"));
        if (user != null) {
            answer.addProperty("g_user_id", StubServer.str(user, "user_id"));
            answer.addProperty("nick_name", StubServer.str(user, "user_name"));
            answer.addProperty("surplus_score", StubServer.str(user, "balance"));
            answer.addProperty("user_order_url", "index.php?c=salectrl&m=get_user_order");
            answer.add("user_order_url_op", op("user_order_page"));
            answer.addProperty("manage_card_url", "index.php?c=salectrl&m=manage_card");
            answer.add("manage_card_url_op", op("manage_card_page"));
            answer.addProperty("valid_card_num", Billing.userCards(s, user, "valid").size());
        }
        return answer;
    }

    /** "-2" with the page to fill the field in when the signed-in user lacks it. */
    private static JsonObject profileCheck(JsonObject user, String field) {
        if (user == null || !isEmpty(StubServer.str(user, field))) {
            return ok();
        }
        JsonObject answer = fail("-2", "请补全信息");
        answer.addProperty("redirect_url", "index.php?c=passportctrl&m=show_profile_page&field=" + field);
        answer.add("redirect_url_op", op("webview"));
        return answer;
    }

    private static String profilePage(JsonObject user, String field) {
        if (user == null || !("bachelor_school".equals(field) || "learning_object".equals(field))) {
            return loginPage(user, "请先登录");
        }
        return page("补全信息", "<form method=\"post\" action=\"/index.php?c=passportctrl&m=set_profile\">"
                + "<input type=\"hidden\" name=\"field\" value=\"" + field + "\">"
                + "<input name=\"value\" placeholder=\"" + ("bachelor_school".equals(field) ? "本科院校" : "目标院校") + "\">"
                + "<button type=\"submit\">保存</button></form>");
    }

    private static String setProfile(JsonObject user, Request rq) {
        String field = rq.param("field");
        String value = rq.param("value");
        if (user == null || isEmpty(value) || !("bachelor_school".equals(field) || "learning_object".equals(field))) {
            return profilePage(user, field);
        }
        user.addProperty(field, value.trim());
        return page("补全信息", "已保存");
    }

    // ---- tags ----

    /** The tag system, with the stored focus tag as the current one. */
    private static JsonObject tagSystem(StubServer s, String focusTag) {
        JsonObject answer = ok();
        JsonObject level = new JsonObject();
        JsonObject meta = new JsonObject();
        JsonArray first = new JsonArray();
        for (JsonElement e : s.arr("tags")) {
            JsonObject tag = e.getAsJsonObject();
            String parent = StubServer.str(tag, "parent");
            if (!level.has(parent)) {
                level.add(parent, new JsonArray());
            }
            level.getAsJsonArray(parent).add(StubServer.str(tag, "tag_id"));
            JsonObject entity = new JsonObject();
            entity.addProperty("tag_id", StubServer.str(tag, "tag_id"));
            entity.addProperty("title", StubServer.str(tag, "title"));
            entity.addProperty("query", StubServer.str(tag, "title"));
            meta.add(StubServer.str(tag, "tag_id"), entity);
            if ("root_tag".equals(parent)) {
                first.add(entity);
            }
        }
        answer.addProperty("cur_tag_id", focusTag == null ? "root_tag" : focusTag);
        answer.addProperty("set_url", "index.php?c=user_focus_ctrl&m=set_user_focus_tag");
        answer.add("first_level_tag", first);
        answer.add("tag_level", level);
        answer.add("tag_meta", meta);
        return answer;
    }

    /** Stores the chosen tags (["id1,id2"]) for the user, or for the device when signed out. */
    private static JsonObject setFocusTag(StubServer s, Request rq, JsonObject user) {
        List<String> chosen = ids(rq.param("user_focus_tag"));
        for (String id : chosen) {
            if (StubServer.find(s.arr("tags"), "tag_id", id) == null) {
                return fail("-1", "标签不存在");
            }
        }
        String joined = String.join(",", chosen);
        if (user != null) {
            user.addProperty("focus_tag", joined);
        } else {
            s.object("devices").addProperty(String.valueOf(rq.cookie("zaxue_did")), joined);
        }
        return ok();
    }

    /** The first chosen tag of the user or device (the cookie's choice when neither stored one). */
    static String focusTag(StubServer s, Request rq, JsonObject user) {
        String stored = user != null ? StubServer.str(user, "focus_tag")
                : StubServer.str(s.object("devices"), String.valueOf(rq.cookie("zaxue_did")));
        List<String> chosen = isEmpty(stored) ? ids(decode(rq.cookie("user_focus_tag"))) : ids("[\"" + stored + "\"]");
        return chosen.isEmpty() ? null : chosen.get(0);
    }

    // ---- home, categories, courses ----

    private static JsonObject homeTabs(StubServer s, Request rq, JsonObject user) {
        if (!"col-top_nav".equals(rq.param("column_id"))) {
            return fail("-1", "栏目不存在");
        }
        JsonArray channels = new JsonArray();
        // focus_channel_id is the index of the channel of the chosen tag; its page is answered from
        // the tag stored when it is asked for, so a reload after a new choice shows the new tag's courses
        int focus = focusChannel(s, rq, user);
        for (JsonElement e : s.arr("channels")) {
            JsonObject channel = e.getAsJsonObject();
            JsonObject tab = new JsonObject();
            tab.addProperty("global_id", StubServer.str(channel, "global_id"));
            tab.addProperty("title", StubServer.str(channel, "title"));
            tab.addProperty("url", "index.php?c=recommend_ctrl&m=get_channel_data&"
                    + (channels.size() == focus ? "focus=1" : "id=" + StubServer.str(channel, "global_id")));
            channels.add(tab);
        }
        JsonObject answer = ok();
        answer.addProperty("focus_channel_id", String.valueOf(focus));
        answer.add("channel_arr", channels);
        return answer;
    }

    /** The index of the channel of the stored focus tag, or 0 (the first) when no channel is that tag's. */
    private static int focusChannel(StubServer s, Request rq, JsonObject user) {
        String tag = focusTag(s, rq, user);
        JsonArray channels = s.arr("channels");
        for (int i = 0; i < channels.size(); i++) {
            if (StubServer.str(channels.get(i).getAsJsonObject(), "global_id").equals(tag)) {
                return i;
            }
        }
        return 0;
    }

    /** A channel page by id, or with focus=1 the channel of the focus tag stored now. */
    private static JsonObject channel(StubServer s, Request rq, JsonObject user) {
        JsonObject channel = "1".equals(rq.param("focus")) ? s.arr("channels").get(focusChannel(s, rq, user)).getAsJsonObject()
                : StubServer.find(s.arr("channels"), "global_id", rq.param("id"));
        if (channel == null) {
            return fail("-1", "频道不存在");
        }
        JsonArray blocks = new JsonArray();
        JsonArray sources = channel.getAsJsonArray("blocks");
        for (int index = 0; index < sources.size(); index++) {
            blocks.add(block(s, channel, index, false));
        }
        return channelPage(channel, blocks);
    }

    /**
     * Block index of the channel. A block whose show_num is smaller than its items has more: its
     * head links to its block page, which lists them all.
     */
    private static JsonObject block(StubServer s, JsonObject channel, int index, boolean all) {
        JsonObject source = channel.getAsJsonArray("blocks").get(index).getAsJsonObject();
        JsonArray items = new JsonArray();
        for (String id : strings(source, "courses")) {
            items.add(courseItem(s, Routes.course(s, id)));
        }
        for (String id : strings(source, "groups")) {
            items.add(groupItem(s, group(s, id)));
        }
        String showNum = all || !source.has("show_num") ? "-1" : StubServer.str(source, "show_num");
        boolean more = !"-1".equals(showNum) && items.size() > Integer.parseInt(showNum);
        String id = StubServer.str(channel, "global_id") + "-" + index;
        JsonObject block = new JsonObject();
        block.addProperty("global_id", id);
        block.addProperty("column_type", "res");
        block.addProperty("data_type", "course_link_arr");
        block.addProperty("show_num", showNum);
        block.addProperty("show_type", StubServer.str(source, "show_type"));
        block.addProperty("title", StubServer.str(source, "title"));
        block.addProperty("has_head", all || isEmpty(StubServer.str(source, "title")) ? "0" : "1");
        block.addProperty("has_more", more ? "1" : "0");
        block.addProperty("head_blank_type", "normal");
        if (more) {
            block.addProperty("url", "index.php?c=recommend_ctrl&m=get_block_data&id=" + id);
            block.add("url_op", op("block_page"));
        }
        block.add("res_arr", items);
        return block;
    }

    /** The block page of a block id ("channel-index"): all of the block's items. */
    private static JsonObject blockPage(StubServer s, String id) {
        int dash = id == null ? -1 : id.lastIndexOf('-');
        JsonObject channel = dash < 0 ? null : StubServer.find(s.arr("channels"), "global_id", id.substring(0, dash));
        int index = dash < 0 ? -1 : number(id.substring(dash + 1), -1);
        if (channel == null || index < 0 || index >= channel.getAsJsonArray("blocks").size()) {
            return fail("-1", "栏目不存在");
        }
        JsonArray blocks = new JsonArray();
        blocks.add(block(s, channel, index, true));
        return channelPage(channel, blocks);
    }

    private static JsonObject channelPage(JsonObject channel, JsonArray blocks) {
        JsonObject answer = ok();
        answer.addProperty("title_uniq", StubServer.str(channel, "global_id"));
        answer.add("block_arr", blocks);
        return answer;
    }

    private static JsonObject examInfo(JsonObject user) {
        if (user == null) {
            return fail("-1", "未登录");
        }
        JsonObject answer = ok();
        answer.addProperty("exam_name", StubServer.str(user, "exam_name"));
        answer.addProperty("exam_headline", StubServer.str(user, "exam_headline"));
        return answer;
    }

    /** The category page of a first-level tag (the first one when none is given). */
    private static JsonObject categoryPage(StubServer s, String tagId) {
        JsonArray first = new JsonArray();
        JsonObject level = new JsonObject();
        JsonObject meta = new JsonObject();
        for (JsonElement e : s.arr("tags")) {
            JsonObject tag = e.getAsJsonObject();
            if (!"root_tag".equals(StubServer.str(tag, "parent"))) {
                continue;
            }
            String id = StubServer.str(tag, "tag_id");
            if (tagId == null) {
                tagId = id;
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("tag_id", id);
            entity.addProperty("title", StubServer.str(tag, "title"));
            entity.addProperty("url", "index.php?c=recommend_ctrl&m=get_tag_level_page_data&tag_id=" + id);
            first.add(entity);
            // second level: one group per tag; third level: its courses, each a search link
            JsonArray group = new JsonArray();
            group.add(id + "-all");
            level.add(id, group);
            JsonArray third = new JsonArray();
            JsonObject groupMeta = new JsonObject();
            groupMeta.addProperty("title", StubServer.str(tag, "title") + "课程");
            meta.add(id + "-all", groupMeta);
            for (JsonElement c : s.arr("courses")) {
                JsonObject course = c.getAsJsonObject();
                if (strings(course, "tags").contains(id)) {
                    String courseId = StubServer.str(course, "global_id");
                    third.add(courseId);
                    JsonObject link = new JsonObject();
                    link.addProperty("title", StubServer.str(course, "title"));
                    link.addProperty("url", courseUrl(courseId));
                    link.add("url_op", op("course_page"));
                    meta.add(courseId, link);
                }
            }
            level.add(id + "-all", third);
        }
        if (StubServer.find(s.arr("tags"), "tag_id", tagId) == null) {
            return fail("-1", "分类不存在");
        }
        JsonArray banner = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonElement c : sorted(s.arr("courses"), "hottest")) {
            JsonObject course = c.getAsJsonObject();
            if (strings(course, "tags").contains(tagId)) {
                JsonObject item = courseItem(s, course);
                banner.add(item);
                hot.add(item);
            }
        }
        JsonObject answer = ok();
        answer.addProperty("cur_tag_id", tagId);
        answer.add("first_level_tag", first);
        answer.add("banner", banner);
        answer.add("recommend_course", hot);
        answer.add("tag_level", level);
        answer.add("tag_meta", meta);
        return answer;
    }

    /** The courses of a bundle, or for a course: the bundles holding it and the courses sharing a tag. */
    private static JsonObject related(StubServer s, String id) {
        JsonArray items = new JsonArray();
        JsonObject group = group(s, id);
        JsonObject course = Routes.course(s, id);
        if (group != null) {
            for (String courseId : strings(group, "courses")) {
                items.add(courseItem(s, Routes.course(s, courseId)));
            }
        } else if (course != null) {
            for (JsonElement e : s.arr("course_groups")) {
                if (strings(e.getAsJsonObject(), "courses").contains(id)) {
                    items.add(groupItem(s, e.getAsJsonObject()));
                }
            }
            for (JsonElement e : s.arr("courses")) {
                JsonObject other = e.getAsJsonObject();
                List<String> tags = strings(other, "tags");
                tags.retainAll(strings(course, "tags"));
                if (!id.equals(StubServer.str(other, "global_id")) && !tags.isEmpty()) {
                    items.add(courseItem(s, other));
                }
            }
        } else {
            return fail("-1", "课程不存在");
        }
        JsonObject answer = ok();
        answer.add("rela_course_arr", items);
        return answer;
    }

    private static JsonObject courseDetail(StubServer s, JsonObject user, String id) {
        JsonObject course = course(s, id);
        if (course == null) {
            return fail("-1", "课程不存在");
        }
        JsonObject basic = new JsonObject();
        for (String key : new String[]{"global_id", "title", "des", "price", "origin_price", "is_free", "progress",
                "release_time", "notify_time"}) {
            basic.add(key, course.get(key));
        }
        JsonObject level = new JsonObject();
        JsonObject meta = new JsonObject();
        JsonArray sections = new JsonArray();
        int lessons = 0;
        boolean ready = false;
        for (JsonElement e : course.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject();
            String sectionId = StubServer.str(section, "global_id");
            sections.add(sectionId);
            JsonObject sectionMeta = new JsonObject();
            sectionMeta.addProperty("global_id", sectionId);
            sectionMeta.addProperty("title", StubServer.str(section, "title"));
            meta.add(sectionId, sectionMeta);
            JsonArray children = new JsonArray();
            for (JsonElement l : section.getAsJsonArray("lessons")) {
                JsonObject lesson = l.getAsJsonObject().deepCopy();
                String lessonId = StubServer.str(lesson, "global_id");
                children.add(lessonId);
                lesson.remove("file");
                lesson.addProperty("video_url", "index.php?c=video_ctrl&m=get_play_url&id=" + lessonId);
                meta.add(lessonId, lesson);
                lessons++;
                ready |= "1".equals(StubServer.str(lesson, "is_video_ready"));
            }
            level.add(sectionId, children);
        }
        level.add(id, sections);
        basic.addProperty("lesson_num", String.valueOf(lessons));
        basic.addProperty("duration", String.valueOf(duration(course)));
        basic.addProperty("is_video_ready", ready ? "1" : "0");
        basic.addProperty("type", "course");
        basic.add("tags", tagEntities(s, course));
        basic.add("teacher", teachers(s, course));
        JsonObject group = new JsonObject();
        group.addProperty("cur_res_id", id);
        group.add("res_level", level);
        group.add("res_meta", meta);

        JsonObject answer = ok();
        answer.addProperty("kefu_group_id", StubServer.str(course, "kefu_group_id"));
        answer.add("course_basic_info", basic);
        JsonObject dynamic = new JsonObject();
        dynamic.add("view_num", course.get("view_num"));
        dynamic.addProperty("sale_num", String.valueOf(Billing.sales(s, id)));
        answer.add("course_dynamic_info", dynamic);
        answer.add("user_info", userFlags(s, user, id, false));
        answer.add("lesson_group", group);
        if (course.has("realbook")) {
            JsonObject book = course.getAsJsonObject("realbook").deepCopy();
            book.add("url_op", op("webview"));
            book.add("author", teachers(s, course));
            answer.add("realbook_info", book);
        }
        JsonArray comments = Routes.list(course, "comments");
        JsonObject eval = new JsonObject();
        eval.addProperty("eval_num", String.valueOf(comments.size()));
        eval.addProperty("eval_score", averageScore(comments));
        answer.add("eval_info", eval);
        JsonObject share = new JsonObject();
        share.addProperty("title", StubServer.str(course, "title"));
        share.addProperty("url", courseUrl(id));
        answer.add("share_info", share);
        answer.addProperty("login_url", LOGIN_PAGE);
        answer.add("login_url_op", op("webview"));
        answer.addProperty("collect_url", "index.php?c=collect_ctrl&m=add_focus_resource&res_id=" + id);
        answer.addProperty("del_collect_url", "index.php?c=collect_ctrl&m=del_focus_resource&res_id=" + id);
        return answer;
    }

    /** The web page of a course's printed book (realbook_info.url). */
    private static String bookPage(StubServer s, String id) {
        for (JsonElement e : s.arr("courses")) {
            JsonObject book = e.getAsJsonObject().getAsJsonObject("realbook");
            if (book != null && StubServer.str(book, "global_id").equals(id)) {
                return page(html(StubServer.str(book, "title")), "<h1>" + html(StubServer.str(book, "title")) + "</h1><p>"
                        + html(StubServer.str(book, "des")) + "</p><p>￥" + html(StubServer.str(book, "money")) + "</p>");
            }
        }
        return null;
    }

    private static JsonObject groupDetail(StubServer s, JsonObject user, String id) {
        JsonObject group = group(s, id);
        if (group == null) {
            return fail("-1", "套餐不存在");
        }
        JsonObject basic = new JsonObject();
        for (String key : new String[]{"global_id", "title", "des", "price", "origin_price"}) {
            basic.add(key, group.get(key));
        }
        if (group.has("offprice_stop_time")) {
            long left = group.get("offprice_stop_time").getAsLong() - System.currentTimeMillis() / 1000;
            basic.addProperty("offprice_duration", Math.max(0, left));
        }
        basic.addProperty("type", "course_group");
        basic.addProperty("is_free", "0");
        JsonArray courses = new JsonArray();
        for (String courseId : strings(group, "courses")) {
            courses.add(courseItem(s, course(s, courseId)));
        }
        JsonObject answer = ok();
        answer.add("basic_info", basic);
        answer.add("user_info", userFlags(s, user, id, true));
        answer.add("course_arr", courses);
        answer.addProperty("login_url", LOGIN_PAGE);
        answer.add("login_url_op", op("webview"));
        return answer;
    }

    private static JsonObject userFlags(StubServer s, JsonObject user, String id, boolean asText) {
        boolean bought = user != null && Billing.owns(s, user, id);
        boolean collected = user != null && strings(user, "collect").contains(id);
        JsonObject flags = new JsonObject();
        if (asText) {
            flags.addProperty("is_login", user != null ? "1" : "0");
            flags.addProperty("is_bought", bought ? "1" : "0");
            flags.addProperty("is_collect", collected ? "1" : "0");
        } else {
            flags.addProperty("is_login", user != null ? 1 : 0);
            flags.addProperty("is_bought", bought ? 1 : 0);
            flags.addProperty("is_collect", collected ? 1 : 0);
        }
        return flags;
    }

    /** A pop-up unless the cookie shows that the device has already been offered this one. */
    private static JsonObject pop(StubServer s, Request rq, String status) {
        JsonObject pop = s.data().getAsJsonObject("pop");
        if (pop == null || rq != null && StubServer.str(pop, "pop_info_id").equals(rq.cookie("pop_info_id"))) {
            return ok();
        }
        JsonObject answer = pop.deepCopy();
        answer.addProperty("status", status);
        answer.addProperty("msg", "");
        answer.add("redirect_url", answer.remove("url"));
        answer.add("redirect_url_op", op("course_page"));
        return answer;
    }

    // ---- search ----

    private static JsonObject searchMain(StubServer s, JsonObject user) {
        JsonObject answer = ok();
        answer.add("hot_query", s.arr("hot_query"));
        answer.add("history_query", user == null ? new JsonArray() : list(user, "history_query"));
        return answer;
    }

    /**
     * Courses whose title, description, tag or teacher holds q (and of the teacher when given),
     * filtered by learn_phrase, progress and is_free, sorted by s and paged by sn/rn.
     */
    private static JsonObject search(StubServer s, Request rq, JsonObject user) {
        String q = rq.param("q") == null ? "" : rq.param("q").trim().toLowerCase(Locale.ROOT);
        String teacher = rq.param("teacher");
        String phrase = rq.param("learn_phrase");
        String progress = rq.param("progress");
        String free = rq.param("is_free");
        JsonArray found = new JsonArray();
        for (JsonElement e : sorted(s.arr("courses"), rq.param("s"))) {
            JsonObject course = e.getAsJsonObject();
            StringBuilder text = new StringBuilder(StubServer.str(course, "title")).append(' ').append(StubServer.str(course, "des"));
            for (JsonElement t : tagEntities(s, course)) {
                text.append(' ').append(StubServer.str(t.getAsJsonObject(), "title"));
            }
            for (JsonElement t : teachers(s, course)) {
                text.append(' ').append(StubServer.str(t.getAsJsonObject(), "title"));
            }
            if (text.toString().toLowerCase(Locale.ROOT).contains(q)
                    && (teacher == null || strings(course, "teacher").contains(teacher))
                    && (isEmpty(phrase) || "all".equals(phrase) || phrase.equals(StubServer.str(course, "learn_phrase")))
                    && (isEmpty(progress) || "all".equals(progress) || progress.equals(progressName(StubServer.str(course, "progress"))))
                    && (isEmpty(free) || "2".equals(free) || free.equals(StubServer.str(course, "is_free")))) {
                found.add(courseItem(s, course));
            }
        }
        if (user != null && !q.isEmpty()) {
            JsonArray history = list(user, "history_query");
            history.remove(new JsonPrimitive(q));
            history.add(q);
        }
        int start = number(rq.param("sn"), 0);
        int rows = number(rq.param("rn"), 20);
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, start); i < found.size() && i < start + rows; i++) {
            page.add(found.get(i));
        }
        JsonObject answer = ok();
        answer.add("result_arr", page);
        return answer;
    }

    private static String progressName(String progress) {
        return "0".equals(progress) ? "not_start" : "1".equals(progress) ? "undergoing" : "done";
    }

    private static JsonObject suggestion(StubServer s, String q) {
        JsonArray items = new JsonArray();
        String query = q == null ? "" : q.trim();
        for (JsonElement e : s.arr("courses")) {
            String title = StubServer.str(e.getAsJsonObject(), "title");
            if (!query.isEmpty() && title.contains(query)) {
                items.add(title);
            }
        }
        JsonObject answer = ok();
        answer.add("items", items);
        return answer;
    }

    // ---- following ----

    private static JsonObject focused(StubServer s, JsonObject user) {
        if (user == null) {
            return fail("-1", "请先登录");
        }
        JsonArray items = new JsonArray();
        for (String id : strings(user, "collect")) {
            JsonObject item = courseItem(s, course(s, id));
            // "1" owned, "2" free (not owned), "0" to be bought
            item.addProperty("is_bought", Billing.owns(s, user, id) ? "1" : "1".equals(StubServer.str(item, "is_free")) ? "2" : "0");
            items.add(item);
        }
        JsonObject answer = ok();
        answer.add("res_arr", items);
        return answer;
    }

    private static JsonObject collect(StubServer s, JsonObject user, String id, boolean add) {
        if (user == null) {
            JsonObject answer = signInFirst("-1");
            answer.add("redirect_url_op", op("webview"));
            return answer;
        }
        if (course(s, id) == null) {
            return fail("-1", "课程不存在");
        }
        JsonArray collected = list(user, "collect");
        collected.remove(new JsonPrimitive(id));
        if (add) {
            collected.add(id);
        }
        return ok();
    }

    // ---- comments ----

    private static JsonObject comments(StubServer s, Request rq, JsonObject user) {
        JsonObject course = course(s, rq.param("id"));
        if (course == null) {
            return fail("-1", "课程不存在");
        }
        JsonArray all = list(course, "comments");
        int start = number(rq.param("start"), 0);
        int num = number(rq.param("num"), 20);
        JsonArray items = new JsonArray();
        boolean commented = false;
        for (int i = 0; i < all.size(); i++) {
            JsonObject comment = all.get(i).getAsJsonObject();
            if (i >= start && i < start + num) {
                JsonObject item = comment.deepCopy();
                item.remove("user_id");
                items.add(item);
            }
            commented |= user != null && StubServer.str(user, "user_id").equals(StubServer.str(comment, "user_id"));
        }
        JsonObject answer = ok();
        answer.addProperty("total_num", all.size());
        answer.addProperty("is_comment", commented ? 1 : 0);
        answer.add("items", items);
        return answer;
    }

    /** Stores a comment (newest first); the app URL-encodes the title itself before sending it. */
    private static JsonObject addComment(StubServer s, Request rq, JsonObject user) {
        if (user == null) {
            return fail("-1", "请先登录");
        }
        JsonObject course = course(s, rq.param("id"));
        if (course == null) {
            return fail("-1", "课程不存在");
        }
        String title = decode(rq.param("title"));
        int score = number(rq.param("score"), 0);
        if (isEmpty(title) || title.trim().isEmpty() || score < 1 || score > 5) {
            return fail("-1", "评论内容或评分无效");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("user_id", StubServer.str(user, "user_id"));
        comment.addProperty("nick_name", StubServer.str(user, "user_name"));
        comment.addProperty("title", title.trim());
        comment.addProperty("score", String.valueOf(score));
        comment.addProperty("create_time", now());
        JsonArray comments = new JsonArray();
        comments.add(comment);
        comments.addAll(list(course, "comments"));
        course.add("comments", comments);
        return ok();
    }

    // ---- video, speed test, update ----

    /** The play urls of a lesson: free lessons for all, the others for buyers only. */
    private static JsonObject playUrl(StubServer s, JsonObject user, String lessonId) {
        for (JsonElement c : s.arr("courses")) {
            JsonObject course = c.getAsJsonObject();
            for (JsonElement section : course.getAsJsonArray("sections")) {
                JsonObject lesson = StubServer.find(section.getAsJsonObject().getAsJsonArray("lessons"), "global_id", lessonId);
                if (lesson == null) {
                    continue;
                }
                if (!"1".equals(StubServer.str(lesson, "is_video_ready"))) {
                    return fail("-1", "视频暂未上线");
                }
                boolean free = "1".equals(StubServer.str(lesson, "is_free")) || "1".equals(StubServer.str(course, "is_free"));
                if (!free && user == null) {
                    return signInFirst("-2");
                }
                if (!free && !Billing.owns(s, user, StubServer.str(course, "global_id"))) {
                    return fail("-1", "请先购买");
                }
                JsonObject file = StubServer.find(s.arr("files"), "name", StubServer.str(lesson, "file"));
                JsonArray urls = new JsonArray();
                urls.add(s.url() + "files/" + StubServer.str(lesson, "file"));
                JsonObject answer = ok();
                answer.addProperty("title", StubServer.str(lesson, "title"));
                answer.addProperty("duration", StubServer.str(lesson, "duration"));
                answer.addProperty("filesize", file == null ? "0" : StubServer.str(file, "size"));
                answer.add("play_url_arr", urls);
                return answer;
            }
        }
        return fail("-1", "视频不存在");
    }

    private static JsonObject testUrls(StubServer s) {
        JsonObject host = new JsonObject();
        host.addProperty("local", s.url() + "files/speed-test.bin");
        // a second host that is down: every probe of it fails
        JsonObject down = new JsonObject();
        down.addProperty("local", s.url().replace("127.0.0.1", "localhost") + "files/no-such-file.bin");
        JsonObject urls = new JsonObject();
        urls.add("0", host);
        urls.add("1", down);
        JsonObject answer = ok();
        answer.add("url_arr", urls);
        return answer;
    }

    private static JsonObject updateInfo(StubServer s) {
        JsonObject update = s.data().getAsJsonObject("update");
        JsonObject answer = ok();
        answer.add("version_code", update.get("version_code"));
        answer.add("version_name", update.get("version_name"));
        answer.add("version_desc", update.get("version_desc"));
        answer.addProperty("version_url", s.url() + "files/" + StubServer.str(update, "file"));
        return answer;
    }

    // ---- shared pieces ----

    static JsonObject course(StubServer s, String id) {
        return StubServer.find(s.arr("courses"), "global_id", id);
    }

    static JsonObject group(StubServer s, String id) {
        return StubServer.find(s.arr("course_groups"), "global_id", id);
    }

    /** The summed duration of all lessons of a course. */
    static long duration(JsonObject course) {
        long duration = 0;
        for (JsonElement section : course.getAsJsonArray("sections")) {
            for (JsonElement lesson : section.getAsJsonObject().getAsJsonArray("lessons")) {
                duration += Long.parseLong(StubServer.str(lesson.getAsJsonObject(), "duration"));
            }
        }
        return duration;
    }

    /** The failure asking to sign in first, pointing at the login page. */
    static JsonObject signInFirst(String status) {
        JsonObject answer = fail(status, "请先登录");
        answer.addProperty("redirect_url", LOGIN_PAGE);
        return answer;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String courseUrl(String id) {
        return "index.php?c=course_ctrl&m=detail&id=" + id;
    }

    /** A course as the app's Course model reads it in lists. */
    static JsonObject courseItem(StubServer s, JsonObject course) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"global_id", "title", "des", "price", "origin_price", "is_free", "view_num",
                "release_time", "notify_time", "eval_score"}) {
            item.add(key, course.get(key));
        }
        item.addProperty("duration", String.valueOf(duration(course)));
        item.add("tags", tagEntities(s, course));
        item.addProperty("type", "course");
        item.addProperty("url", courseUrl(StubServer.str(course, "global_id")));
        item.add("url_op", op("course_page"));
        return item;
    }

    static JsonObject groupItem(StubServer s, JsonObject group) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"global_id", "title", "des", "price", "origin_price"}) {
            item.add(key, group.get(key));
        }
        long duration = 0;
        for (String courseId : strings(group, "courses")) {
            duration += duration(course(s, courseId));
        }
        item.addProperty("duration", String.valueOf(duration));
        item.addProperty("type", "course_group");
        item.addProperty("is_free", "0");
        item.addProperty("url", "index.php?c=course_ctrl&m=group_detail&id=" + StubServer.str(group, "global_id"));
        item.add("url_op", op("course_group_page"));
        return item;
    }

    private static JsonArray tagEntities(StubServer s, JsonObject course) {
        JsonArray tags = new JsonArray();
        for (String id : strings(course, "tags")) {
            JsonObject tag = StubServer.find(s.arr("tags"), "tag_id", id);
            JsonObject entity = new JsonObject();
            entity.addProperty("title", StubServer.str(tag, "title"));
            entity.addProperty("url", "index.php?c=recommend_ctrl&m=get_tag_level_page_data&tag_id=" + id);
            entity.add("url_op", op("tag_level_page"));
            tags.add(entity);
        }
        return tags;
    }

    private static JsonArray teachers(StubServer s, JsonObject course) {
        JsonArray teachers = new JsonArray();
        for (String id : strings(course, "teacher")) {
            JsonObject teacher = StubServer.find(s.arr("teachers"), "global_id", id).deepCopy();
            teacher.addProperty("url", "index.php?c=search_ctrl&m=get_search_result&sn=0&rn=20&teacher=" + id);
            teacher.add("url_op", op("search_result_page"));
            teachers.add(teacher);
        }
        return teachers;
    }

    /** Courses ordered for s: hottest (views), newest (release), price_asc, price_desc; else as stored. */
    static List<JsonElement> sorted(JsonArray courses, String order) {
        List<JsonElement> list = new ArrayList<>();
        courses.forEach(list::add);
        Comparator<JsonElement> by = null;
        if ("hottest".equals(order)) {
            by = Comparator.comparingLong(e -> -e.getAsJsonObject().get("view_num").getAsLong());
        } else if ("newest".equals(order)) {
            by = Comparator.comparingLong(e -> -e.getAsJsonObject().get("release_time").getAsLong());
        } else if ("price_asc".equals(order) || "price_desc".equals(order)) {
            by = Comparator.comparing(e -> new BigDecimal(e.getAsJsonObject().get("price").getAsString()));
            if ("price_desc".equals(order)) {
                by = by.reversed();
            }
        }
        if (by != null) {
            list.sort(by);
        }
        return list;
    }

    private static String averageScore(JsonArray comments) {
        if (comments.size() == 0) {
            return "0";
        }
        double sum = 0;
        for (JsonElement e : comments) {
            sum += Double.parseDouble(StubServer.str(e.getAsJsonObject(), "score"));
        }
        return String.format(Locale.ROOT, "%.1f", sum / comments.size());
    }

    static JsonObject op(String tn) {
        JsonObject op = new JsonObject();
        op.addProperty("tn", tn);
        return op;
    }

    static JsonArray list(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> values = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                values.add(e.getAsString());
            }
        }
        return values;
    }

    /** Ids sent as a JSON array whose elements may hold several comma-joined ids: ["a,b"] or ["a","b"]. */
    static List<String> ids(String json) {
        List<String> ids = new ArrayList<>();
        if (isEmpty(json)) {
            return ids;
        }
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                for (String id : e.getAsString().split(",")) {
                    if (!id.trim().isEmpty()) {
                        ids.add(id.trim());
                    }
                }
            }
        } catch (RuntimeException e) {
            // not an id list: no ids
        }
        return ids;
    }

    static JsonObject ok() {
        return fail("0", "");
    }

    static JsonObject fail(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }

    static String quote(String text) {
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c") + "'";
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }
}
