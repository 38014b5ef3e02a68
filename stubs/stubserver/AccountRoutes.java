/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): sign-in and account paths
 * (sms, appMobileLogin, login, tdLogin, getOpenId, update/pushid). No SMS leaves the machine: the
 * code "sent" is kept in the Store, where tests read it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.BiConsumer;
import java.util.function.ToIntFunction;
import java.util.regex.Pattern;

final class AccountRoutes {
    /** An 11-digit mobile number starting with 1, the form the login screen groups as 3-4-4. */
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private final Store store;
    private final PurchaseRoutes purchase;
    /** The user's unread story notifications (the Me tab's badge, story_like_num). */
    private ToIntFunction<Store.User> storyUnread = user -> 0;
    /** Adds the home screen's start-up alerts to a user detail (HomeRoutes.describeAccount). */
    BiConsumer<JsonObject, Store.User> alerts = (json, user) -> { };

    AccountRoutes(Store store, PurchaseRoutes purchase) {
        this.store = store;
        this.purchase = purchase;
    }

    void countStoryNotifications(ToIntFunction<Store.User> unread) {
        storyUnread = unread;
    }

    /** sms: body {mobile} (SendPhoneNumberVerCodeParams). Makes and keeps a 6-digit code. */
    Reply sendSms(Request request) {
        String mobile = request.str("mobile");
        String problem = checkPhone(mobile);
        if (problem != null) {
            return Reply.error(problem);
        }
        store.newSmsCode(mobile);
        return Reply.ok("Verification code sent to " + mobile);
    }

    /**
     * appMobileLogin: body {mobile, code} (MobileLoginParams). Only the code last sent to that
     * phone signs in; the user is made on the first login and found again later. Each login gives
     * a new token, which the app stores in its UserDetail and sends back in the token header.
     */
    Reply mobileLogin(Request request) {
        String mobile = request.str("mobile");
        String problem = checkPhone(mobile);
        if (problem != null) {
            return Reply.error(problem);
        }
        String code = request.str("code");
        if (code == null) {
            return Reply.error("Please enter the verification code");
        }
        Boolean used = store.useSmsCode(mobile, code);
        if (used == null) {
            return Reply.error("No verification code was sent to " + mobile + "; please request one first");
        }
        if (!used) {
            return Reply.error("The verification code is incorrect");
        }
        Store.Session session = store.signIn(mobile, request.header("deviceId"));
        return Reply.ok("Signed in", userDetail(session.user, session.token, session.firstLogin));
    }

    /**
     * login (AppNetworkManager.initUser): bare body {channel, requestTimestamp}; the user comes from
     * the token header. Answers the user detail with that same token, because the app replaces its
     * stored UserDetail, token included, with this answer.
     */
    Reply currentUser(Request request, Store.User user) {
        return Reply.ok("success", userDetail(user, request.token(), false));
    }

    /**
     * tdLogin (body {source, td_id, nickname, chathead, uid, unionid}) and getOpenId (body {code}):
     * the third-party sign-in services cannot be reached here, so no third-party identity can be
     * checked and no account is made.
     */
    Reply thirdPartyLogin(Request request) {
        String source = request.str("source");
        String service = source != null ? source : "getOpenId".equals(request.path) ? "WeChat" : "third-party";
        return Reply.error("The " + service + " sign-in service is unavailable; please sign in with your phone number");
    }

    /** update/pushid: body {push_id} (TokenBindData). Remembers the push id of the signed-in user. */
    Reply bindPushId(Request request, Store.User user) {
        String pushId = request.str("push_id");
        if (pushId == null) {
            return Reply.error("push_id is missing");
        }
        store.setPushId(user, pushId);
        return Reply.ok("Push id saved");
    }

    /** Null when the number is usable, else the message for the app. */
    static String checkPhone(String mobile) {
        if (mobile == null) {
            return "Please enter your phone number";
        }
        if (!PHONE.matcher(mobile).matches()) {
            return "Not a valid phone number: " + mobile;
        }
        return null;
    }

    /** The app's UserDetail (network/model/UserDetail), with the fields this server knows. */
    JsonObject userDetail(Store.User user, String token, boolean firstLogin) {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", user.id);
        json.addProperty("id", user.id);
        json.addProperty("token", token);
        json.addProperty("source", "Mobile");   // the app's login types are TdLoginType names
        json.addProperty("mobile", user.mobile);
        json.addProperty("bing_mobile", user.boundMobile == null ? user.mobile : user.boundMobile);
        json.addProperty("bing_time", String.valueOf(user.boundAt / 1000));   // a bound phone lets the user post, like and report
        json.addProperty("can_change_bing", "yes");
        json.addProperty("nickname", user.nickname);
        json.addProperty("chathead", user.chathead);
        json.addProperty("email", "");
        json.addProperty("device_id", user.deviceId == null ? "" : user.deviceId);
        json.addProperty("newbie", firstLogin ? "1" : "0");
        json.addProperty("balance_face", store.faceBeans(user));
        json.addProperty("chance_num", store.chances(user));
        json.addProperty("videopre_quota", user.videoPreQuota);
        json.addProperty("story_like_num", storyUnread.applyAsInt(user));
        json.add("memu", new JsonArray());
        json.add("my_menu", new JsonArray());
        purchase.describeAccount(json, user);   // member, vip, member_end, balance, one-day offer
        alerts.accept(json, user);
        return json;
    }
}
