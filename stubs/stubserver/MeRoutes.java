/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): the me tab and its pages.
 * The me tab's data (v2/me), the profile (v2/chatheadList,
 * changeChathead), phone binding (v2/sendBingSms, v2/userBingMobile), the server's texts (v2/about,
 * v2/userManual, v2/payQA), feedback (addUserOption) and the account (v2/cleanUserData,
 * v2/cancelAccount). The preset avatars and the manual's pages are served here too.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

final class MeRoutes {
    /** The me tab's strip shows this many of the latest tasks. */
    private static final int RECENT_TASKS = 10;
    /** The nickname dialog counts down from this many characters. */
    static final int NICKNAME_MAX = 30;
    /** The preset avatars: one plain colour each. */
    private static final int[] AVATAR_COLOURS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D};
    private static final String[][] MANUAL = {
            {"How to restore a photo", "Pick a task on the home tab, choose a photo and wait for the result; it is kept in your history."},
            {"Pro cards and subscriptions", "Pro tasks use a pro card each; a subscription gives free tries every day."},
    };

    /** One feedback as addUserOption received it. */
    static final class Feedback {
        final String userId;
        final String email;
        final String content;
        final String type;
        final List<String> images;

        Feedback(String userId, String email, String content, String type, List<String> images) {
            this.userId = userId;
            this.email = email;
            this.content = content;
            this.type = type;
            this.images = images;
        }
    }

    private final Store store;
    private final AccountRoutes account;
    private final HistoryRoutes history;
    private final Supplier<String> baseUrl;
    /** Whether a URL names a file in this server's object storage. */
    private final Predicate<String> stored;
    private final List<Feedback> feedback = new ArrayList<>();
    /** While set (only by a test), v2/userManual answers this error instead of the entries. */
    volatile String manualError;

    MeRoutes(Store store, AccountRoutes account, HistoryRoutes history, Supplier<String> baseUrl,
             Predicate<String> stored) {
        this.store = store;
        this.account = account;
        this.history = history;
        this.baseUrl = baseUrl;
        this.stored = stored;
    }

    /** v2/me: the user's profile, counts and latest tasks (the app's MeResponse). */
    Reply me(Request request, Store.User user) {
        JsonObject data = account.userDetail(user, request.token(), false);
        data.add("task_list", history.latest(user, RECENT_TASKS));
        return Reply.ok("success", data);
    }

    /** v2/chatheadList: the preset avatars (AvatarListResponse). */
    Reply avatarList(Request request, Store.User user) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < AVATAR_COLOURS.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("url", avatarUrl(i));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok("success", data);
    }

    String avatarUrl(int index) {
        return baseUrl.get() + "avatar/" + index + ".png";
    }

    /** GET avatar/N.png: the preset avatar N. */
    Reply avatarImage(int index) {
        return Reply.bytes(200, "image/png", solidPng(AVATAR_COLOURS[index], 96));
    }

    /**
     * changeChathead: body {nickname, url} (EditNicknameReqParams); the app sends the one it
     * changes and an empty other. An avatar must be a preset or a file the user stored.
     */
    Reply changeProfile(Request request, Store.User user) {
        String nickname = request.str("nickname");
        String url = request.str("url");
        if (nickname == null && url == null) {
            return Reply.error("Nothing to change");
        }
        if (nickname != null && nickname.codePointCount(0, nickname.length()) > NICKNAME_MAX) {
            return Reply.error("A nickname has at most " + NICKNAME_MAX + " characters");
        }
        if (url != null && !isPreset(url) && !stored.test(url)) {
            return Reply.error("Unknown avatar picture: " + url);
        }
        if (nickname != null) {
            user.nickname = nickname;
        }
        if (url != null) {
            user.chathead = url;
        }
        return Reply.ok("Saved", account.userDetail(user, request.token(), false));
    }

    private boolean isPreset(String url) {
        for (int i = 0; i < AVATAR_COLOURS.length; i++) {
            if (avatarUrl(i).equals(url)) {
                return true;
            }
        }
        return false;
    }

    /** v2/sendBingSms: body {mobile}. A number that is another account's cannot be bound. */
    Reply sendBindSms(Request request, Store.User user) {
        String mobile = request.str("mobile");
        String problem = AccountRoutes.checkPhone(mobile);
        if (problem != null) {
            return Reply.error(problem);
        }
        Store.User owner = store.userWithPhone(mobile);
        if (owner != null && owner != user) {
            return Reply.error(mobile + " belongs to another account");
        }
        store.newSmsCode(mobile);
        return Reply.ok("Verification code sent to " + mobile);
    }

    /** v2/userBingMobile: body {mobile, code} (BindMobileReq). Binds the phone to the user. */
    Reply bindMobile(Request request, Store.User user) {
        String mobile = request.str("mobile");
        String problem = AccountRoutes.checkPhone(mobile);
        if (problem != null) {
            return Reply.error(problem);
        }
        Boolean used = store.useSmsCode(mobile, request.str("code"));
        if (used == null) {
            return Reply.error("No verification code was sent to " + mobile + "; please request one first");
        }
        if (!used) {
            return Reply.error("The verification code is incorrect");
        }
        user.boundMobile = mobile;
        user.boundAt = System.currentTimeMillis();
        return Reply.ok("Phone bound");
    }

    /** v2/about: the about page's text (AboutUsResponse). */
    Reply about(Request request) {
        JsonObject data = new JsonObject();
        data.addProperty("content", "We restore and enhance old, blurred and damaged photos and videos. "
                + "Choose a picture, and the result is ready in your history in a moment.");
        data.addProperty("copy", "Copyright " + new SimpleDateFormat("yyyy", Locale.US).format(new Date()));
        return Reply.ok("success", data);
    }

    /** v2/userManual: the manual's entries, each with the page it opens (UserManualItem). */
    Reply userManual(Request request) {
        if (manualError != null) {
            return Reply.error(manualError);
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < MANUAL.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("title", MANUAL[i][0]);
            item.addProperty("url", baseUrl.get() + "manual/" + i);
            list.add(item);
        }
        return Reply.ok("success", list);
    }

    /** GET manual/N: the page of manual entry N. */
    Reply manualPage(int index) {
        return Reply.html(MANUAL[index][0], MANUAL[index][1]);
    }

    /** v2/payQA: the payment questions and their answers (PayQAResponse). */
    Reply payQa(Request request) {
        JsonArray list = new JsonArray();
        list.add(qa("I paid but got no pro cards", "Pro cards arrive within a minute of the payment.",
                "If they do not, send us the payment record through the feedback below."));
        list.add(qa("How do I cancel a subscription?", "Cancel it in the settings of the store or wallet you paid with."));
        return Reply.ok("success", list);
    }

    private static JsonObject qa(String title, String... paragraphs) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        JsonArray content = new JsonArray();
        for (String paragraph : paragraphs) {
            content.add(paragraph);
        }
        item.add("content", content);
        return item;
    }

    /**
     * addUserOption: body {email, content, star, fromrate, image1..image5, device_build}
     * (FeedbackParams). The images must be files the user stored.
     */
    Reply addFeedback(Request request, Store.User user) {
        String email = request.str("email");
        String content = request.str("content");
        if (email == null || content == null) {
            return Reply.error("Please give your email and describe the problem");
        }
        List<String> images = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            String image = request.str("image" + i);
            if (image == null) {
                continue;
            }
            if (!stored.test(image)) {
                return Reply.error("Unknown picture: " + image);
            }
            images.add(image);
        }
        synchronized (this) {
            feedback.add(new Feedback(user.id, email, content, request.str("fromrate"), images));
        }
        return Reply.ok("Thank you for your feedback");
    }

    synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    /** v2/cancelAccount: deletes the account; its sessions end. */
    Reply deleteAccount(Request request, Store.User user) {
        store.deleteUser(user);
        return Reply.ok("Your account was deleted");
    }

    /** A size x size PNG of one RGB colour. */
    static byte[] solidPng(int rgb, int size) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0); // no filter
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(out, "IHDR", header.toByteArray());
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(deflated, new Deflater(9))) {
                raw.writeTo(z);
            }
            chunk(out, "IDAT", deflated.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
