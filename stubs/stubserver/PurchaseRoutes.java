/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): purchase paths
 * (v3/getMemberSku, v2/getSku, v2/skuScroll, wechat/pay, wechat/pay/member, alipay/pay,
 * alipay/pay/member, v2/report/purchase) and the purchase part of the user detail (membership,
 * Pro cards, the one-day offer). Orders are made and kept; an order is paid only when the pay
 * service reports it paid, which happens in the WeChat or Alipay app, whose stand-ins never pay.
 * Only test code turns that report on (the private flag payServicesReportPaid, set by reflection),
 * alongside the Alipay stand-in's paid flag; a paid order then makes its user a member or adds its cards.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PurchaseRoutes {

    /** One order made for a user: which product, through which pay service. */
    static final class Order {
        final String id;
        final String userId;
        final String productId;
        final String payService;
        volatile boolean paid;

        Order(String id, String userId, String productId, String payService) {
            this.id = id;
            this.userId = userId;
            this.productId = productId;
            this.payService = payService;
        }
    }

    /** One answer to the purchase survey (ReportPurchaseParams). */
    static final class Report {
        final String cid;
        final String type;
        final String content;
        final String event;

        Report(String cid, String type, String content, String event) {
            this.cid = cid;
            this.type = type;
            this.content = content;
            this.event = event;
        }
    }

    // product id, title, price, months (membership); product id, cards, original cards, price (pro)
    private static final String[][] MEMBER_SKUS = {
            {"member_1m", "1 month", "30", "1"},
            {"member_3m", "3 months", "68", "3"},
            {"member_12m", "12 months", "198", "12"},
    };
    private static final String[][] PRO_SKUS = {
            {"pro_3", "3", "3", "9.9"},
            {"pro_10", "10", "12", "29.9"},
            {"pro_30", "30", "40", "79.9"},
    };

    // the day pass: a membership product of 24 hours (UserDetail.vip 24), offered for a day
    private static final String[] ONE_DAY_SKU = {"member_1d", "1 day", "3", "0"};
    private static final long OFFER_SECONDS = 24 * 3600;

    /** What a user's paid orders gave: membership (vip months, or 24 for the day pass); cards go to the Store. */
    private static final class Account {
        int vip;
        long memberEndMillis;
    }

    private final Store store;
    private final List<Order> orders = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Long> offerStarts = new HashMap<>();  // user id -> one-day offer shown
    private volatile boolean payServicesReportPaid;
    /** While a membership sale runs, a non-member is asked to subscribe at start (member_buy_alert). */
    private volatile boolean membershipSale;

    void startMembershipSale() {
        membershipSale = true;
    }

    PurchaseRoutes(Store store) {
        this.store = store;
    }

    /**
     * v3/getMemberSku: the app's PurchaseSubResponse: the membership SKUs, the one to preselect
     * (select) and the survey offered on back or cancel (choose).
     */
    Reply memberSkus(Request request) {
        JsonArray list = new JsonArray();
        for (String[] sku : MEMBER_SKUS) {
            JsonObject item = new JsonObject();
            item.addProperty("id", sku[0]);
            item.addProperty("product_id", sku[0]);
            item.addProperty("title", sku[1]);
            item.addProperty("titile", sku[1]);
            item.addProperty("price", sku[2]);
            item.addProperty("time", sku[3]);
            item.addProperty("canbuy", "yes");
            item.addProperty("hasbuy", "no");
            item.addProperty("success_title", "Membership active\\nNo ads and no watermarks");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("select", 1);
        data.add("choose", survey("Why did you not subscribe?"));
        data.add("banner", banner());
        data.add("scroll", banners("Membership", "No ads and no watermarks on every restore"));
        JsonArray top = new JsonArray();
        for (String subtitle : new String[]{"No ads", "No watermarks", "Faster restores"}) {
            JsonObject item = new JsonObject();
            item.addProperty("subtitle", subtitle);
            top.add(item);
        }
        data.add("top", top);
        data.addProperty("terms", "Membership renews automatically until cancelled.");
        return Reply.ok("success", data);
    }

    /**
     * v2/getSku: the app's PurchaseProResponse: the pro-card SKUs, the new-user offer (sku) and the
     * survey.
     */
    Reply proSkus(Request request) {
        JsonArray list = new JsonArray();
        for (String[] sku : PRO_SKUS) {
            JsonObject item = new JsonObject();
            item.addProperty("id", sku[0]);
            item.addProperty("product_id", sku[0]);
            item.addProperty("count", Integer.parseInt(sku[1]));
            item.addProperty("count_original", Integer.parseInt(sku[2]));
            item.addProperty("price", sku[3]);
            item.addProperty("recommend", "pro_10".equals(sku[0]) ? "yes" : "no");
            list.add(item);
        }
        JsonObject offer = new JsonObject();
        offer.addProperty("id", "pro_10");
        offer.addProperty("content", "New users get extra cards with every pack.");
        offer.addProperty("button_txt", "Got it");
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("sku", offer);
        data.add("choose", survey("Why did you not buy Pro cards?"));
        data.add("banner", banner());
        return Reply.ok("success", data);
    }

    /** v2/skuScroll: the app's PurchaseProBannerResponse, the banners above the pro cards. */
    Reply proBanners(Request request) {
        JsonObject data = new JsonObject();
        data.add("list", banners("Pro cards", "Restore photos in the best quality"));
        return Reply.ok("success", data);
    }

    /** wechat/pay: body {name} (WxPayReq); a pro-card order. */
    Reply wechatProOrder(Request request, Store.User user) {
        return wechatOrder(request, user, PRO_SKUS);
    }

    /** wechat/pay/member: body {name}; a membership order. */
    Reply wechatMemberOrder(Request request, Store.User user) {
        return wechatOrder(request, user, memberProducts());
    }

    /** alipay/pay: body {name}; a pro-card order as the app's AliPayRespose {order}. */
    Reply alipayProOrder(Request request, Store.User user) {
        return alipayOrder(request, user, PRO_SKUS);
    }

    /** alipay/pay/member: body {name}; a membership order. */
    Reply alipayMemberOrder(Request request, Store.User user) {
        return alipayOrder(request, user, memberProducts());
    }

    /** v2/report/purchase: body {cid, type, content, event} (ReportPurchaseParams); kept. */
    Reply report(Request request) {
        String cid = request.str("cid");
        if (cid == null) {
            return Reply.error("Please choose an answer");
        }
        synchronized (this) {
            reports.add(new Report(cid, request.str("type"), request.str("content"), request.str("event")));
        }
        return Reply.ok("Thank you for your feedback");
    }

    /**
     * The purchase part of the app's UserDetail: membership from paid orders (member "subscribed",
     * vip, member_end "yyyy-MM-dd HH:mm:ss"), Pro cards (balance) and, for a non-member, the
     * one-day offer (one_day_membership), which counts down from the first time it is shown; during a
     * membership sale, a non-member's member_buy_alert 1.
     */
    synchronized void describeAccount(JsonObject userDetail, Store.User user) {
        long now = System.currentTimeMillis();
        Account account = accounts.get(user.id);
        boolean member = account != null && account.memberEndMillis > now;
        userDetail.addProperty("member", member ? "subscribed" : "");
        userDetail.addProperty("vip", member ? account.vip : 0);
        userDetail.addProperty("member_end", member
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(account.memberEndMillis)) : "");
        userDetail.addProperty("balance", store.proCards(user));
        JsonObject offer = oneDayOfferOf(user);
        if (offer != null) {
            userDetail.add("one_day_membership", offer);
        }
        userDetail.addProperty("member_buy_alert", !member && membershipSale ? 1 : 0);
    }

    /**
     * The user's one-day offer (one_day_membership), which counts down from the first time it is
     * asked for; null for a member or once the day is over.
     */
    synchronized JsonObject oneDayOfferOf(Store.User user) {
        long now = System.currentTimeMillis();
        long offerLeft = OFFER_SECONDS - (now - offerStarts.computeIfAbsent(user.id, id -> now)) / 1000;
        return isMember(user.id) || offerLeft <= 0 ? null : oneDayOffer(offerLeft);
    }

    /** Whether the user's paid membership runs now. */
    synchronized boolean isMember(String userId) {
        Account account = accounts.get(userId);
        return account != null && account.memberEndMillis > System.currentTimeMillis();
    }

    synchronized List<Order> orders() {
        return Collections.unmodifiableList(new ArrayList<>(orders));
    }

    synchronized List<Report> reports() {
        return Collections.unmodifiableList(new ArrayList<>(reports));
    }

    /**
     * The app's WxPayRespose, the fields of a WeChat PayReq. The sign is a stand-in: only the
     * WeChat app would check it, and it is not installed.
     */
    private Reply wechatOrder(Request request, Store.User user, String[][] skus) {
        String productId = request.str("name");
        if (!known(productId, skus)) {
            return Reply.error("Unknown product: " + productId);
        }
        Order order = newOrder(user, productId, "wechat");
        JsonObject data = new JsonObject();
        data.addProperty("appid", "wx_app_id");
        data.addProperty("partnerid", "stand-in");
        data.addProperty("prepayid", order.id);
        data.addProperty("noncestr", order.id);
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("package", "Sign=WXPay");
        data.addProperty("sign", "unsigned");
        return Reply.ok("success", data);
    }

    private Reply alipayOrder(Request request, Store.User user, String[][] skus) {
        String productId = request.str("name");
        if (!known(productId, skus)) {
            return Reply.error("Unknown product: " + productId);
        }
        Order order = newOrder(user, productId, "alipay");
        JsonObject data = new JsonObject();
        data.addProperty("order", "out_trade_no=" + order.id + "&product=" + productId);
        return Reply.ok("success", data);
    }

    private synchronized Order newOrder(Store.User user, String productId, String payService) {
        Order order = new Order("order-" + (orders.size() + 1), user.id, productId, payService);
        orders.add(order);
        if (payServicesReportPaid) {
            pay(order, user);
        }
        return order;
    }

    /** The pay service reported the order paid: its user gets the membership or the cards. */
    private void pay(Order order, Store.User user) {
        order.paid = true;
        for (String[] sku : PRO_SKUS) {
            if (sku[0].equals(order.productId)) {
                store.addProCards(user, Integer.parseInt(sku[1]));
                return;
            }
        }
        Account account = accounts.computeIfAbsent(order.userId, id -> new Account());
        long now = System.currentTimeMillis();
        long from = Math.max(now, account.memberEndMillis);
        if (ONE_DAY_SKU[0].equals(order.productId)) {
            account.vip = 24;
            account.memberEndMillis = from + OFFER_SECONDS * 1000;
            return;
        }
        for (String[] sku : MEMBER_SKUS) {
            if (sku[0].equals(order.productId)) {
                int months = Integer.parseInt(sku[3]);
                account.vip = months;
                account.memberEndMillis = from + months * 30L * 24 * 3600 * 1000;
            }
        }
    }

    private static String[][] memberProducts() {
        String[][] products = Arrays.copyOf(MEMBER_SKUS, MEMBER_SKUS.length + 1);
        products[MEMBER_SKUS.length] = ONE_DAY_SKU;
        return products;
    }

    /**
     * The app's OneDayBean: seconds left, the day-pass SKU, the tip and the lines the success
     * dialog lists.
     */
    private static JsonObject oneDayOffer(long secondsLeft) {
        JsonObject sku = new JsonObject();
        sku.addProperty("id", ONE_DAY_SKU[0]);
        sku.addProperty("product_id", ONE_DAY_SKU[0]);
        sku.addProperty("title", ONE_DAY_SKU[1]);
        sku.addProperty("price", ONE_DAY_SKU[2]);
        JsonArray lines = new JsonArray();
        for (String text : new String[]{"No ads for 24 hours", "No watermarks", "Ends by itself; nothing renews"}) {
            JsonObject line = new JsonObject();
            line.addProperty("content", text);
            line.addProperty("color", "19191A");
            line.addProperty("font", 14);
            line.addProperty("bold", 0);
            lines.add(line);
        }
        JsonObject offer = new JsonObject();
        offer.addProperty("effective_time", secondsLeft);
        offer.add("sku", sku);
        offer.addProperty("trial_buy_tip", "Day pass ¥" + ONE_DAY_SKU[2]);
        offer.addProperty("membership_url", "");
        offer.add("json_popup_text", lines);
        return offer;
    }

    private static boolean known(String productId, String[][] skus) {
        for (String[] sku : skus) {
            if (sku[0].equals(productId)) {
                return true;
            }
        }
        return false;
    }

    /** The survey: the app's QuestionResponse; cid 999 is the free-text answer. */
    private static JsonObject survey(String title) {
        JsonArray choose = new JsonArray();
        String[][] answers = {{"1", "Too expensive"}, {"2", "Just looking"}, {"999", ""}};
        for (String[] answer : answers) {
            JsonObject item = new JsonObject();
            item.addProperty("cid", answer[0]);
            item.addProperty("content", answer[1]);
            choose.add(item);
        }
        JsonObject question = new JsonObject();
        question.addProperty("title", title);
        question.addProperty("type", "1");
        question.add("choose", choose);
        return question;
    }

    /** Banner pages (PurchaseBannerItemModel) with text and no image. */
    private static JsonArray banners(String title, String desc) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("desc", desc);
        item.addProperty("img_short", "");
        item.addProperty("img_high", "");
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
    }

    /** No banner images: {x2, x3} empty, which the page loads as nothing. */
    private static JsonObject banner() {
        JsonObject banner = new JsonObject();
        banner.addProperty("x2", "");
        banner.addProperty("x3", "");
        return banner;
    }
}
