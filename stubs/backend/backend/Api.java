// Backend stand-in: the server's endpoints, one method each, named by the last path segment.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

import okhttp3.mockwebserver.MockResponse;

import static backend.Backend.IMG;
import static backend.Backend.WEB;
import static backend.Data.all;
import static backend.Data.arr;
import static backend.Data.db;
import static backend.Data.find;
import static backend.Data.mine;
import static backend.Data.now;
import static backend.Data.num;
import static backend.Data.o;
import static backend.Data.put;
import static backend.Data.str;

class Api {
    private static final Random RND = new Random();
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private final Map<String, String> p;
    private final byte[] file;
    /** the caller, named by access_token */
    private final JsonObject me;

    Api(Map<String, String> p, byte[] file) {
        this.p = p;
        this.file = file;
        me = find("users", "access_token", p.get("access_token"));
    }

    MockResponse call(String name) {
        switch (name) {
            case "send_sms":
            case "send_join_veri_code": return sendCode();
            case "login": return login();
            case "auth_handle": return authHandle();
            case "binding_phone": return bindingPhone();
            case "image_upload": return imageUpload();
            case "get_index_list": return index();
            case "get_catalog_list": return list(arr("catalogs"));
            case "get_article_list": return list(page(all("articles", a -> str(a, "catalog_id").equals(p.get("catalog_id"))), this::article));
            case "get_article_api_info": return info(find("articles", "id", p.get("id")), this::article, "文章不存在");
            case "get_article_comments": return articleComments();
            case "article_search": return search();
            case "get_hot_search": return hotSearch();
            case "get_activity_list": return list(page(all("activities", a -> true), this::activity));
            case "get_activity_api_info": return info(find("activities", "id", p.get("id")), this::activity, "活动不存在");
            case "get_shop_list": return list(page(all("shops", a -> true), this::shop));
            case "get_shop_info": return info(find("shops", "id", p.get("id")), this::shop, "店铺不存在");
            case "submit_feedback":
            case "submit_cooperation": return submit(name);
            case "app_update": return ok(null, o("info", db.get("version")));
            case "leaguer_apply": return leaguerApply();
            case "get_goods_list": return list(page(all("goods", g -> str(g, "GoodsType").equals(p.get("type"))), g -> g));
            case "get_pagtit_detail": return info(find("goods", "GoodsName", p.get("goods_name")), g -> g, "套餐不存在");
            case "get_scheme": return info(find("machines", "code", p.get("code")), m -> m, "无效的二维码");
        }
        if (me == null) {
            return err(-1, "请先登录");
        }
        switch (name) {
            case "modify_phone": return modifyPhone();
            case "modify_info": return modifyInfo();
            case "get_user_info": return ok(null, o("info", user(me)));
            case "submit_article_comment": return submitComment();
            case "article_collect": return collect();
            case "del_collect": return delCollect();
            case "get_my_article_collects": return myCollects();
            case "get_my_article_comment": return myComments();
            case "get_order_page_list": return list(page(orders(), g -> g));
            case "get_leaguer_pagtit_list": return list(page(mine("pagtits", me), g -> g));
            case "get_leaguer_play_log": return list(page(mine("plays", me), g -> g));
            case "get_remote_trans": return remoteTrans();
        }
        if (!me.has("vip")) {
            return err(-1, "请先开通会员");
        }
        switch (name) {
            case "get_leaguer_info": return ok(null, o("info", vip(me)));
            case "send_coin": return sendCoin();
            case "create_order": return createOrder();
            case "scan_code": return scanCode();
        }
        return null;
    }

    // ---- replies ----

    private static MockResponse ok(String msg, JsonObject data) {
        JsonObject o = o("code", 200, "msg", msg, "data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(o.toString());
    }

    private static MockResponse err(int code, String msg) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(o("code", code, "msg", msg).toString());
    }

    private static MockResponse list(JsonArray list) {
        return ok(null, o("list", list));
    }

    private static MockResponse info(JsonObject item, Function<JsonObject, JsonObject> view, String missing) {
        return item == null ? err(-1, missing) : ok(null, o("info", view.apply(item)));
    }

    private int n(String key, int def) {
        return p.get(key) == null ? def : Integer.parseInt(p.get(key));
    }

    /** page (from 1) and pagesize (10) of the views of the rows */
    private JsonArray page(List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        JsonArray a = new JsonArray();
        int size = n("pagesize", 10);
        for (int i = (n("page", 1) - 1) * size; i < Math.min(rows.size(), n("page", 1) * size); i++) {
            a.add(view.apply(rows.get(i)));
        }
        return a;
    }

    // ---- views ----

    private static JsonObject share(JsonObject item, String desc) {
        return o("share_title", item.get("title"), "share_desc", desc, "share_logo", item.get("thumb"), "share_url", item.get("web_url"));
    }

    private JsonObject article(JsonObject a) {
        JsonObject c = find("catalogs", "id", str(a, "catalog_id"));
        JsonObject v = a.deepCopy();
        v.addProperty("web_url", WEB + "articles/" + str(a, "id") + ".html");
        v.add("share", share(v, str(c, "title")));
        v.add("catalog_color", c.get("color"));
        v.add("catalog_title", c.get("title"));
        return v;
    }

    private JsonObject activity(JsonObject a) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject v = a.deepCopy();
        // 1 ended, 2 running, 3 not started
        v.addProperty("type", now > Long.parseLong(str(a, "offline_time")) ? 1 : now >= Long.parseLong(str(a, "online_time")) ? 2 : 3);
        v.addProperty("web_url", WEB + "activities/" + str(a, "id") + ".html");
        v.add("share", share(v, str(a, "address")));
        return v;
    }

    private JsonObject shop(JsonObject s) {
        JsonObject v = s.deepCopy();
        v.addProperty("detail_web_url", WEB + "shops/" + str(s, "id") + ".html");
        v.add("share", o("share_title", s.get("name"), "share_desc", s.get("address"), "share_logo", s.get("image"), "share_url", v.get("detail_web_url")));
        return v;
    }

    private JsonObject banner(JsonObject b) {
        String type = str(b, "type");
        JsonObject v = b.deepCopy();
        JsonObject item = type.equals("article") ? article(find("articles", "id", str(b, "id")))
                : type.equals("activity") ? activity(find("activities", "id", str(b, "id")))
                : type.equals("shop") ? shop(find("shops", "id", str(b, "id"))) : null;
        if (item != null) {
            put(v, "url", item.get("web_url"));
            v.add("share", item.get("share"));
        }
        return v;
    }

    private static JsonObject user(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("vip");
        if (u.has("vip")) {
            v.add("leguer_info", vip(u));
        }
        return v;
    }

    private static JsonObject vip(JsonObject u) {
        JsonObject v = u.getAsJsonObject("vip").deepCopy();
        v.remove("password");
        v.addProperty("pagtit_count", mine("pagtits", u).size());
        return v;
    }

    // ---- users ----

    private MockResponse sendCode() {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return err(-1, "手机号格式不对");
        }
        String code = String.valueOf(1000 + RND.nextInt(9000));
        db.getAsJsonObject("codes").addProperty(phone, code);
        System.out.println("[stand-in] SMS to " + phone + ": 验证码 " + code);
        return ok("验证码已发送", null);
    }

    /** the code sent to this phone; used once */
    private boolean codeOk(String phone) {
        String code = str(db.getAsJsonObject("codes"), phone);
        if (code == null || !code.equals(p.get("code"))) {
            return false;
        }
        db.getAsJsonObject("codes").remove(phone);
        return true;
    }

    private static JsonObject newUser(String phone, int registerType) {
        int id = arr("users").size() + 1;
        JsonObject u = o("id", id, "phone", phone, "user_name", phone == null ? "用户" + id : "用户" + phone.substring(7),
                "avatar", IMG + "avatar.png", "baby_sex", 1, "baby_birthday", "", "access_token", UUID.randomUUID().toString().replace("-", ""),
                "register_type", registerType, "is_binding", phone == null ? 1 : 0, "has_bound_ych", 0, "has_send_coin", 0);
        arr("users").add(u);
        return u;
    }

    private MockResponse login() {
        if (!codeOk(p.get("phone"))) {
            return err(400, "验证码错误");
        }
        JsonObject u = find("users", "phone", p.get("phone"));
        return ok("登录成功", o("info", user(u != null ? u : newUser(p.get("phone"), 1))));
    }

    private JsonObject platformUser() {
        List<JsonObject> l = all("users", u -> p.get("standard_id") != null && p.get("standard_id").equals(str(u, "standard_id"))
                && p.get("platform").equals(str(u, "platform")));
        return l.isEmpty() ? null : l.get(0);
    }

    private MockResponse authHandle() {
        JsonObject u = platformUser();
        if (u == null) {
            u = newUser(null, "qq".equals(p.get("platform")) ? 3 : 2);
            put(u, "standard_id", p.get("standard_id"));
            put(u, "platform", p.get("platform"));
        }
        return ok(num(u, "is_binding") == 1 ? "请绑定手机号" : "登录成功", o("info", user(u)));
    }

    private MockResponse bindingPhone() {
        String phone = p.get("phone");
        if (!codeOk(phone)) {
            return err(400, "验证码错误");
        }
        JsonObject s = platformUser(), u = find("users", "phone", phone);
        if (u == null) {
            u = s != null ? s : newUser(null, "qq".equals(p.get("platform")) ? 3 : 2);
            put(u, "phone", phone);
            put(u, "user_name", p.get("nick_name") != null ? p.get("nick_name") : p.get("name"));
            put(u, "avatar", p.get("avatar"));
        } else if (s != null && s != u) {
            s.remove("standard_id");
        }
        put(u, "standard_id", p.get("standard_id"));
        put(u, "platform", p.get("platform"));
        u.addProperty("is_binding", 0);
        return ok("绑定成功", o("info", user(u)));
    }

    private MockResponse modifyPhone() {
        String phone = p.get("new_phone");
        if (!codeOk(phone)) {
            return err(400, "验证码错误");
        }
        if (find("users", "phone", phone) != null) {
            return err(-1, "该手机号已被使用");
        }
        me.addProperty("phone", phone);
        return ok("修改成功", null);
    }

    /** success has data and no msg */
    private MockResponse modifyInfo() {
        for (String k : Arrays.asList("user_name", "baby_birthday", "avatar")) {
            put(me, k, p.get(k));
        }
        if (p.get("baby_sex") != null) {
            me.addProperty("baby_sex", n("baby_sex", 1));
        }
        return ok(null, o("info", user(me)));
    }

    private MockResponse imageUpload() {
        if (file == null) {
            return err(-1, "请选择图片");
        }
        String path = "upload/" + (Data.uploads.size() + 1);
        Data.uploads.put("/" + path, file);
        return ok("上传成功", o("path", IMG + path));
    }

    // ---- content ----

    private MockResponse index() {
        JsonArray banners = new JsonArray(), articles = new JsonArray(), activities = new JsonArray();
        for (JsonElement b : arr("banners")) {
            banners.add(banner(b.getAsJsonObject()));
        }
        for (JsonObject a : all("articles", a -> a.has("rec"))) {
            articles.add(article(a));
        }
        for (JsonObject a : all("activities", a -> a.has("rec"))) {
            activities.add(activity(a));
        }
        return ok(null, o("banner", banners, "recommend_article", articles, "recommend_activity", activities));
    }

    private boolean collected(String articleId) {
        return me != null && !all("collects", c -> c.get("user").equals(me.get("id")) && str(c, "article_id").equals(articleId)).isEmpty();
    }

    private MockResponse articleComments() {
        List<JsonObject> l = all("comments", c -> str(c, "article_id").equals(p.get("article_id")));
        Collections.reverse(l);
        return ok(null, o("list", page(l, c -> c), "collect_state", collected(p.get("article_id")) ? 1 : 0));
    }

    private MockResponse search() {
        String w = p.get("contents") == null ? "" : p.get("contents");
        JsonObject hot = find("hot", "search", w);
        if (hot != null) {
            hot.addProperty("count_search", num(hot, "count_search") + 1);
        } else if (!w.isEmpty()) {
            arr("hot").add(o("search", w, "count_search", 1));
        }
        return list(page(all("articles", a -> str(a, "title").contains(w)), this::article));
    }

    private MockResponse hotSearch() {
        List<JsonObject> l = all("hot", h -> true);
        l.sort((a, b) -> num(b, "count_search") - num(a, "count_search"));
        return list(page(l, h -> h));
    }

    private MockResponse submit(String kind) {
        String need = kind.equals("submit_feedback") ? p.get("contents") : p.get("name") == null ? null : p.get("phone");
        if (need == null || need.isEmpty()) {
            return err(-1, "请填写完整");
        }
        JsonObject row = o("user", me == null ? null : me.get("id"), "time", now(TIME));
        for (Map.Entry<String, String> e : p.entrySet()) {
            put(row, e.getKey(), e.getKey().equals("access_token") ? null : e.getValue());
        }
        arr(kind).add(row);
        return ok("提交成功", null);
    }

    private MockResponse submitComment() {
        JsonObject a = find("articles", "id", p.get("article_id"));
        if (a == null || p.get("contents") == null || p.get("contents").isEmpty()) {
            return err(-1, a == null ? "文章不存在" : "评论内容不能为空");
        }
        JsonObject c = o("article_id", a.get("id"), "user", me.get("id"), "user_name", me.get("user_name"), "user_avatar", me.get("avatar"),
                "content", p.get("contents"), "comment_time", now("yyyy-MM-dd HH:mm"));
        arr("comments").add(c);
        return ok("评论成功", o("info", c));
    }

    /** collects, or uncollects when already collected */
    private MockResponse collect() {
        String id = p.get("article_id");
        if (find("articles", "id", id) == null) {
            return err(-1, "文章不存在");
        }
        if (collected(id)) {
            removeCollects(Arrays.asList(id));
            return ok("取消收藏", null);
        }
        arr("collects").add(o("user", me.get("id"), "article_id", Integer.parseInt(id)));
        return ok("收藏成功", null);
    }

    private void removeCollects(List<String> ids) {
        for (Iterator<JsonElement> it = arr("collects").iterator(); it.hasNext(); ) {
            JsonObject c = it.next().getAsJsonObject();
            if (c.get("user").equals(me.get("id")) && ids.contains(str(c, "article_id"))) {
                it.remove();
            }
        }
    }

    private MockResponse delCollect() {
        removeCollects(Arrays.asList(String.valueOf(p.get("article_ids")).split(",")));
        return ok("删除成功", null);
    }

    private MockResponse myCollects() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : mine("collects", me)) {
            l.add(find("articles", "id", str(c, "article_id")));
        }
        return list(page(l, this::article));
    }

    private MockResponse myComments() {
        List<JsonObject> l = mine("comments", me);
        return ok(null, o("list", page(l, c -> {
            JsonObject a = article(find("articles", "id", str(c, "article_id")));
            return o("article_comment_count", all("comments", x -> x.get("article_id").equals(c.get("article_id"))).size(),
                    "content", c.get("content"), "comment_time", c.get("comment_time"), "article_id", a.get("id"),
                    "article_web_url", a.get("web_url"), "share", a.get("share"), "article_title", a.get("title"),
                    "article_thumb", a.get("thumb"), "catalog_title", a.get("catalog_title"));
        }), "count", l.size()));
    }

    // ---- mall ----

    private MockResponse leaguerApply() {
        String phone = p.get("phone");
        if (!codeOk(phone)) {
            return err(400, "验证码错误");
        }
        JsonObject u = me != null ? me : find("users", "phone", phone);
        if (u == null) {
            u = newUser(phone, 1);
        }
        if (u.has("vip")) {
            return err(-1, "您已是会员");
        }
        String no = String.format("YCH%08d", RND.nextInt(100000000));
        JsonArray cards = new JsonArray();
        cards.add(o("CardPledge", 0, "PrintNumber", no, "LeaguerID", "L" + u.get("id"), "IsMaster", true,
                "ICNumber", String.format("%08X", RND.nextInt()), "CardStatus", 1, "IcCardID", "C" + u.get("id")));
        u.add("vip", o("gold_coin", "0", "token_coin", "0", "cards", cards, "is_take_card", 0, "card_qrcode", IMG + "card/" + no + ".png",
                "sex", p.get("sex"), "age", n("age", 0), "password", p.get("password")));
        u.addProperty("has_bound_ych", 1);
        return ok("开通成功", o("info", user(u)));
    }

    private static int coins(JsonObject u) {
        return Integer.parseInt(str(u.getAsJsonObject("vip"), "token_coin"));
    }

    private static void setCoins(JsonObject u, int coins) {
        u.getAsJsonObject("vip").addProperty("token_coin", String.valueOf(coins));
    }

    /** once per user */
    private MockResponse sendCoin() {
        if (num(me, "has_send_coin") == 1) {
            return err(-1, "赠币已领取过了");
        }
        setCoins(me, coins(me) + num(db, "gift_coin"));
        me.addProperty("has_send_coin", 1);
        return ok("已领取" + num(db, "gift_coin") + "代币", null);
    }

    private static String sign(String s) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** an unpaid order and what the pay SDK needs to pay it */
    private MockResponse createOrder() {
        JsonObject g = find("goods", "GoodsID", p.get("goods_id"));
        if (g == null) {
            return err(-1, "商品不存在");
        }
        String no = now("yyyyMMddHHmmss") + (1000 + RND.nextInt(9000));
        int price = num(g, "GoodsPrice");
        boolean ali = "1".equals(p.get("pay_type"));
        arr("orders").add(o("user", me.get("id"), "ID", "O" + no, "OrderNumber", no, "GoodsNames", g.get("GoodsName"),
                "GoodsTypes", str(g, "GoodsType"), "GoodsAmount", 1, "TotleMoney", price, "PaidMoney", 0, "Discount", 0,
                "PayState", 0, "PayStateName", "未支付", "PayTypeNames", ali ? "支付宝" : "微信", "CreateTime", now(TIME),
                "LeaguerNameAndNumber", str(me, "user_name") + "(" + str(me.getAsJsonObject("vip").getAsJsonArray("cards").get(0).getAsJsonObject(), "PrintNumber") + ")",
                "LogisticsState", 0, "LogisticsStateName", "无需配送", "IsCurrChannelOrder", true, "IsSuccess", false, "IsConsume", false,
                "ResponseStatus", o("ErrorCode", "0")));
        if (ali) {
            String s = "app_id=2021000000000000&biz_content=" + enc(o("out_trade_no", no, "total_amount", price + ".00", "subject", g.get("GoodsName")).toString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(now(TIME)) + "&version=1.0";
            return ok(null, o("info", o("string", s + "&sign=" + sign(s), "order_number", no)));
        }
        JsonObject wx = o("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", "wx" + no, "package", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16), "timestamp", "" + System.currentTimeMillis() / 1000);
        wx.addProperty("sign", sign(wx.toString()));
        wx.addProperty("order_number", no);
        return ok(null, o("info", wx));
    }

    /** all of the caller's orders, or the one named by order_number */
    private List<JsonObject> orders() {
        String no = p.get("order_number");
        List<JsonObject> l = mine("orders", me);
        l.removeIf(x -> no != null && !no.equals(str(x, "OrderNumber")));
        return l;
    }

    private MockResponse scanCode() {
        JsonObject m = find("machines", "code", p.get("code"));
        if (m == null) {
            return err(-1, "无效的二维码");
        }
        if (coins(me) < num(m, "MoneyAmount")) {
            return err(-1, "代币不足，请先充值");
        }
        String id = "T" + now("yyyyMMddHHmmss") + (1000 + RND.nextInt(9000));
        arr("trans").add(o("TransID", id, "user", me.get("id"), "code", m.get("code"), "polls", 0));
        return ok(null, o("info", o("State", 5, "StateMsg", "设备启动中", "TransID", id)));
    }

    /** the machine starts on the second poll: then the price is taken and the play logged */
    private MockResponse remoteTrans() {
        JsonObject t = find("trans", "TransID", p.get("trans_id"));
        if (t == null || !t.get("user").equals(me.get("id"))) {
            return err(-1, "交易不存在");
        }
        t.addProperty("polls", num(t, "polls") + 1);
        if (!t.has("done") && num(t, "polls") >= 2) {
            JsonObject m = find("machines", "code", str(t, "code"));
            int price = num(m, "MoneyAmount");
            setCoins(me, coins(me) - price);
            String time = now(TIME);
            arr("plays").add(o("user", me.get("id"), "PlayLogId", "P" + p.get("trans_id"), "PlayMacName", m.get("MachineName"),
                    "PlayCharge", price, "PlaySummary", str(m, "MachineName") + "消费" + price + "代币", "LogTime", time, "PlayTime", time, "LogType", 1));
            t.add("done", o("state", 17, "money", "" + price, "balance", "" + coins(me), "datetime", time));
        }
        return ok(null, t.has("done") ? t.getAsJsonObject("done") : o("state", 5));
    }
}
