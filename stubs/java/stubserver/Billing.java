// Stand-in for the app's server: its billing side (cards, cart, orders). It takes no money: an order
// stays unpaid until a test calls StubServer.markPaid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

final class Billing {
    private static final long EXPIRE_SOON = 7 * 24 * 3600;

    private Billing() {
    }

    // ---- cards ----

    /** The user's cards of one kind: valid (unused, in date), used, or expired (unused, out of date). */
    static List<JsonObject> userCards(StubServer s, JsonObject user, String kind) {
        List<JsonObject> cards = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : s.arr("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (!StubServer.str(user, "user_id").equals(StubServer.str(card, "owner"))) {
                continue;
            }
            boolean used = card.get("used").getAsBoolean();
            boolean expired = Long.parseLong(StubServer.str(card, "valid_end_time")) <= now;
            if ("used".equals(kind) ? used : !used && ("expired".equals(kind) == expired)) {
                cards.add(card);
            }
        }
        return cards;
    }

    static JsonObject cards(StubServer s, JsonObject user) {
        if (user == null) {
            return Routes.fail("-1", "请先登录");
        }
        JsonObject answer = Routes.ok();
        answer.add("valid_card_arr", cardArray(userCards(s, user, "valid")));
        answer.add("used_card_arr", cardArray(userCards(s, user, "used")));
        answer.add("expire_card_arr", cardArray(userCards(s, user, "expired")));
        return answer;
    }

    static JsonObject claim(StubServer s, JsonObject user, String cardId) {
        if (user == null) {
            return Routes.fail("-1", "请先登录");
        }
        if (Routes.isEmpty(cardId) || cardId.trim().isEmpty()) {
            return Routes.fail("-1", "券号不能为空");
        }
        JsonObject card = StubServer.find(s.arr("cards"), "card_id", cardId.trim());
        if (card == null) {
            return Routes.fail("-1", "券号不存在");
        }
        if (!Routes.isEmpty(StubServer.str(card, "owner"))) {
            return Routes.fail("-1", "该券已被领取");
        }
        card.addProperty("owner", StubServer.str(user, "user_id"));
        return Routes.fail("0", "已添加：" + StubServer.str(card, "title"));
    }

    static JsonObject expiring(StubServer s, JsonObject user) {
        int count = 0;
        if (user != null) {
            long now = System.currentTimeMillis() / 1000;
            for (JsonObject card : userCards(s, user, "valid")) {
                count += Long.parseLong(StubServer.str(card, "valid_end_time")) - now <= EXPIRE_SOON ? 1 : 0;
            }
        }
        JsonObject answer = Routes.ok();
        answer.addProperty("expire_card_num", count);
        return answer;
    }

    private static JsonArray cardArray(List<JsonObject> cards) {
        JsonArray array = new JsonArray();
        for (JsonObject card : cards) {
            JsonObject item = card.deepCopy();
            item.remove("owner");
            item.remove("used");
            item.remove("min_fee");
            array.add(item);
        }
        return array;
    }

    // ---- cart and payment ----

    /** Prices the courses and bundles in resIdArr, with the card when one is given. */
    private static JsonObject price(StubServer s, JsonObject user, String resIdArr, String cardId) {
        if (user == null) {
            return Routes.signInFirst("-1");
        }
        List<String> ids = Routes.ids(resIdArr);
        if (ids.isEmpty()) {
            return Routes.fail("-1", "请选择课程");
        }
        JsonArray items = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        List<String> titles = new ArrayList<>();
        for (String id : ids) {
            JsonObject product = Routes.course(s, id);
            JsonObject item = product == null ? null : Routes.courseItem(s, product);
            if (product == null) {
                product = Routes.group(s, id);
                item = product == null ? null : Routes.groupItem(s, product);
            }
            if (product == null) {
                return Routes.fail("-1", "课程不存在");
            }
            if (owns(s, user, id)) {
                return Routes.fail("-1", "您已购买：" + StubServer.str(product, "title"));
            }
            items.add(item);
            titles.add(StubServer.str(product, "title"));
            total = total.add(new BigDecimal(StubServer.str(product, "price")));
        }
        List<JsonObject> usable = applicable(s, user, total);
        BigDecimal cardFee = BigDecimal.ZERO;
        if (!Routes.isEmpty(cardId)) {
            JsonObject card = null;
            for (JsonObject valid : usable) {
                card = cardId.equals(StubServer.str(valid, "card_id")) ? valid : card;
            }
            if (card == null) {
                return Routes.fail("-1", "该券不可用");
            }
            cardFee = "5".equals(StubServer.str(card, "card_type"))
                    ? total.subtract(total.multiply(new BigDecimal(StubServer.str(card, "discount"))))
                    : new BigDecimal(StubServer.str(card, "score")).min(total);
        }
        cardFee = cardFee.setScale(2, RoundingMode.HALF_UP);
        JsonObject answer = Routes.ok();
        answer.add("res_arr", items);
        answer.addProperty("order_name_for_human", String.join("、", titles));
        answer.addProperty("valid_card_num", String.valueOf(usable.size()));
        answer.addProperty("total_fee", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        answer.addProperty("card_fee", cardFee.toPlainString());
        answer.addProperty("surplus_score_fee", "0.00");
        answer.addProperty("money_fee", total.subtract(cardFee).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return answer;
    }

    /** The user's valid cards that a total of this size may use. */
    private static List<JsonObject> applicable(StubServer s, JsonObject user, BigDecimal total) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject card : userCards(s, user, "valid")) {
            if (total.compareTo(new BigDecimal(StubServer.str(card, "min_fee"))) >= 0) {
                cards.add(card);
            }
        }
        return cards;
    }

    static JsonObject cart(StubServer s, JsonObject user, String resIdArr, String cardId) {
        JsonObject answer = price(s, user, resIdArr, cardId);
        if ("0".equals(StubServer.str(answer, "status"))) {
            answer.remove("order_name_for_human");
            answer.addProperty("select_url", "index.php?c=salectrl&m=get_valid_card");
            answer.add("select_url_op", Routes.op("async"));
            answer.addProperty("calc_pay_method_url", "index.php?c=salectrl&m=calc_pay_method");
            answer.add("calc_pay_method_url_op", Routes.op("async"));
            answer.addProperty("quick_pay_async_url", "index.php?c=salectrl&m=quick_pay");
            answer.add("quick_pay_async_url_op", Routes.op("async"));
        }
        return answer;
    }

    static JsonObject validCards(StubServer s, JsonObject user, String resIdArr) {
        JsonObject priced = price(s, user, resIdArr, null);
        if (!"0".equals(StubServer.str(priced, "status"))) {
            return priced;
        }
        JsonArray cards = new JsonArray();
        for (JsonObject card : applicable(s, user, new BigDecimal(StubServer.str(priced, "total_fee")))) {
            JsonObject item = new JsonObject();
            item.add("card_id", card.get("card_id"));
            item.add("title", card.get("title"));
            item.add("short_title", card.get("short_title"));
            cards.add(item);
        }
        JsonObject answer = Routes.ok();
        answer.add("valid_card_arr", cards);
        return answer;
    }

    /**
     * Creates an unpaid order for the priced courses; its card is kept for it until it is paid.
     * When the user's balance does not cover the amount due, the answer is "-4" with a request for
     * the client's billing service to take the payment.
     */
    static JsonObject pay(StubServer s, JsonObject user, String resIdArr, String cardId) {
        JsonObject priced = price(s, user, resIdArr, cardId);
        if (!"0".equals(StubServer.str(priced, "status"))) {
            return priced;
        }
        JsonObject order = new JsonObject();
        String orderId = "o" + (1000 + s.arr("orders").size() + 1);
        order.addProperty("order_id", orderId);
        order.addProperty("user_id", StubServer.str(user, "user_id"));
        JsonArray resIds = new JsonArray();
        Routes.ids(resIdArr).forEach(resIds::add);
        order.add("res_ids", resIds);
        order.addProperty("card_id", cardId);
        order.add("order_name", priced.get("order_name_for_human"));
        for (String key : new String[]{"total_fee", "card_fee", "surplus_score_fee", "money_fee"}) {
            order.add(key, priced.get(key));
        }
        order.addProperty("create_time", Routes.now());
        order.addProperty("paid", false);
        s.arr("orders").add(order);
        String due = StubServer.str(priced, "money_fee");
        boolean covered = new BigDecimal(StubServer.str(user, "balance")).compareTo(new BigDecimal(due)) >= 0;
        JsonObject answer = covered ? Routes.ok() : Routes.fail("-4", "余额不足");
        answer.addProperty("order_id", orderId);
        if (!covered) {
            answer.addProperty("request_str", "order_id=" + orderId + "&total_fee=" + due);
        }
        return answer;
    }

    static void markPaid(StubServer s, JsonObject order) {
        order.addProperty("paid", true);
        JsonObject card = StubServer.find(s.arr("cards"), "card_id", StubServer.str(order, "card_id"));
        if (card != null) {
            card.addProperty("used", true);
        }
    }

    private static JsonObject userOrder(StubServer s, JsonObject user, String orderId) {
        JsonObject order = StubServer.find(s.arr("orders"), "order_id", orderId);
        return order != null && user != null && StubServer.str(user, "user_id").equals(StubServer.str(order, "user_id")) ? order : null;
    }

    static JsonObject orderStatus(StubServer s, JsonObject user, String orderId) {
        JsonObject order = userOrder(s, user, orderId);
        if (order == null) {
            return Routes.fail("-1", "订单不存在");
        }
        JsonObject answer = Routes.ok();
        answer.addProperty("order_status", order.get("paid").getAsBoolean() ? "1" : "0");
        for (String key : new String[]{"order_name", "total_fee", "card_fee", "surplus_score_fee", "money_fee"}) {
            answer.add(key, order.get(key));
        }
        return answer;
    }

    private static List<JsonObject> paidOrders(StubServer s, JsonObject user) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : s.arr("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("paid").getAsBoolean() && StubServer.str(user, "user_id").equals(StubServer.str(order, "user_id"))) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** Whether a paid order of the user holds the course or bundle, or a bundle holding the course. */
    static boolean owns(StubServer s, JsonObject user, String id) {
        for (JsonObject order : paidOrders(s, user)) {
            for (String resId : Routes.strings(order, "res_ids")) {
                JsonObject group = Routes.group(s, resId);
                if (resId.equals(id) || group != null && Routes.strings(group, "courses").contains(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    static int sales(StubServer s, String id) {
        int count = 0;
        for (JsonElement e : s.arr("orders")) {
            JsonObject order = e.getAsJsonObject();
            count += order.get("paid").getAsBoolean() && Routes.strings(order, "res_ids").contains(id) ? 1 : 0;
        }
        return count;
    }

    static JsonObject orders(StubServer s, JsonObject user) {
        if (user == null) {
            return Routes.fail("-1", "请先登录");
        }
        JsonArray items = new JsonArray();
        for (JsonObject order : paidOrders(s, user)) {
            boolean rated = order.has("kefu_score");
            JsonObject item = new JsonObject();
            item.add("order_id", order.get("order_id"));
            item.add("order_name_for_human", order.get("order_name"));
            item.add("create_time", order.get("create_time"));
            item.addProperty("kefu_score_status", rated ? "2" : "0");
            item.addProperty("kefu_score_status_title", rated ? "已评价" : "评价老师");
            if (rated) {
                item.add("kefu_nick_name", order.get("kefu_nick_name"));
                item.add("kefu_score", order.get("kefu_score"));
            }
            items.add(item);
        }
        JsonObject answer = Routes.ok();
        answer.add("order_arr", items);
        return answer;
    }

    static JsonObject payedCourses(StubServer s, JsonObject user) {
        if (user == null) {
            return Routes.fail("-1", "请先登录");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : s.arr("courses")) {
            if (owns(s, user, StubServer.str(e.getAsJsonObject(), "global_id"))) {
                items.add(Routes.courseItem(s, e.getAsJsonObject()));
            }
        }
        JsonObject answer = Routes.ok();
        answer.add("course_arr", items);
        return answer;
    }

    // ---- tutor rating ----

    static JsonObject searchKefu(StubServer s, StubServer.Request rq) {
        String q = rq.param("q") == null ? "" : rq.param("q").trim();
        int start = Routes.number(rq.param("sn"), 0);
        int rows = Routes.number(rq.param("rn"), 20);
        JsonArray items = new JsonArray();
        int matched = 0;
        for (JsonElement e : s.arr("kefu")) {
            if (StubServer.str(e.getAsJsonObject(), "kefu_nick_name").contains(q) && matched++ >= start && items.size() < rows) {
                items.add(e);
            }
        }
        JsonObject answer = Routes.ok();
        answer.add("items", items);
        return answer;
    }

    /** Stores a rating (ServerEvaluatePrepareJson: order_id, kefu_guid, kefu_score) on a paid order. */
    static JsonObject rate(StubServer s, JsonObject user, String input) {
        if (user == null) {
            JsonObject answer = Routes.signInFirst("-2");
            answer.add("redirect_url_op", Routes.op("webview"));
            return answer;
        }
        JsonObject rating;
        try {
            rating = JsonParser.parseString(input).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            return Routes.fail("-1", "参数错误");
        }
        JsonObject order = userOrder(s, user, StubServer.str(rating, "order_id"));
        if (order == null || !order.get("paid").getAsBoolean()) {
            return Routes.fail("-1", "订单不存在");
        }
        if (order.has("kefu_score")) {
            return Routes.fail("-1", "该订单已评价");
        }
        JsonObject kefu = StubServer.find(s.arr("kefu"), "kefu_guid", StubServer.str(rating, "kefu_guid"));
        if (kefu == null) {
            return Routes.fail("-1", "老师不存在");
        }
        double score;
        try {
            score = Double.parseDouble(StubServer.str(rating, "kefu_score"));
        } catch (NumberFormatException | NullPointerException e) {
            score = 0;
        }
        if (score <= 0 || score > 5) {
            return Routes.fail("-1", "评分无效");
        }
        order.add("kefu_guid", kefu.get("kefu_guid"));
        order.add("kefu_nick_name", kefu.get("kefu_nick_name"));
        order.addProperty("kefu_score", StubServer.str(rating, "kefu_score"));
        return Routes.ok();
    }
}
