/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): its in-memory state (SMS
 * codes, users, session tokens, launcher events, event counts, push ids). Nothing is persisted.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    /** Free task credits of a new user (the app's chance_num). */
    static final int FREE_CHANCES = 3;
    /** Face changes a new user may make (the app's balance_face, its "gold beans"). */
    static final int FREE_FACE_BEANS = 3;

    static final class User {
        final String id;
        final String mobile;
        volatile String nickname;
        /** Avatar URL; empty until the user picks one. */
        volatile String chathead = "";
        /** The bound phone (v2/userBingMobile); null while it is the sign-in phone. */
        volatile String boundMobile;
        /** When the phone was bound: at the first sign-in with it, or when another was bound. */
        volatile long boundAt = System.currentTimeMillis();
        volatile String deviceId;
        volatile String pushId;
        /** Credits: free chances, then pro cards (the app's balance); a task spends one. */
        int chances = FREE_CHANCES;
        int proCards;
        int faceBeans = FREE_FACE_BEANS;
        /** Frame pre-enhance tasks left (videopre_quota): a task spends one, a cancel gives it back. */
        volatile int videoPreQuota = 3;

        User(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            this.nickname = "User " + mobile.substring(mobile.length() - 4);
        }
    }

    /** One entry of the launcher's events list (fields of the app's LauncherItem). */
    static final class LauncherEvent {
        final String id;
        final String title;
        final String imgUrl;
        final int showtime;
        final String redirect;
        final String redirectUrl;

        LauncherEvent(String id, String title, String imgUrl, int showtime, String redirect, String redirectUrl) {
            this.id = id;
            this.title = title;
            this.imgUrl = imgUrl;
            this.showtime = showtime;
            this.redirect = redirect;
            this.redirectUrl = redirectUrl;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();          // phone -> last code sent
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();            // live token -> user id
    private final Set<String> expiredTokens = new HashSet<>();
    private final List<LauncherEvent> launcherEvents = new ArrayList<>();
    private final Map<String, Integer> clickCounts = new HashMap<>();      // event id -> eventCount calls
    private final Map<String, Integer> showCounts = new HashMap<>();       // event id -> eventShowCount calls
    private int nextUserId = 100001;
    private int nextEventId = 1;

    // --- SMS codes ---

    /** Makes a new random 6-digit code for the phone, replacing any earlier one. */
    synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last code sent to the phone and not yet used; null if none. */
    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * Checks a login code against the last one sent to the phone. Answers null when no code was
     * sent, FALSE when it does not match, TRUE when it matches; a matching code is used up.
     */
    synchronized Boolean useSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null) {
            return null;
        }
        if (!sent.equals(code)) {
            return Boolean.FALSE;
        }
        smsCodes.remove(phone);
        return Boolean.TRUE;
    }

    // --- users and tokens ---

    /** The outcome of a sign-in: the user, the new token, and whether the user was new. */
    static final class Session {
        final User user;
        final String token;
        final boolean firstLogin;

        Session(User user, String token, boolean firstLogin) {
            this.user = user;
            this.token = token;
            this.firstLogin = firstLogin;
        }
    }

    /**
     * Signs in the user with this phone number, creating it (with a new user id) the first time,
     * and gives a new session token. The user's earlier tokens (other devices) stay valid.
     */
    synchronized Session signIn(String mobile, String deviceId) {
        User user = usersByMobile.get(mobile);
        boolean created = user == null;
        if (created) {
            user = new User(String.valueOf(nextUserId++), mobile);
            usersById.put(user.id, user);
            usersByMobile.put(mobile, user);
        }
        if (deviceId != null) {
            user.deviceId = deviceId;
        }
        return new Session(user, newToken(user), created);
    }

    private String newToken(User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), user.id);
        return token.toString();
    }

    /** The user who signed in with this phone number; null if none. */
    synchronized User userByMobile(String mobile) {
        return usersByMobile.get(mobile);
    }

    /** The user of a live token; null for an unknown or expired one. */
    synchronized User userForToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : usersById.get(userId);
    }

    synchronized boolean isExpired(String token) {
        return expiredTokens.contains(token);
    }

    /**
     * Deletes the user: its tokens stop working, and a later sign-in with its phone makes a new
     * user.
     */
    synchronized void deleteUser(User user) {
        usersById.remove(user.id);
        usersByMobile.remove(user.mobile);
        tokens.values().removeIf(user.id::equals);
    }

    /** The user whose sign-in phone or bound phone this is; null if none. */
    synchronized User userWithPhone(String phone) {
        User user = usersByMobile.get(phone);
        if (user != null) {
            return user;
        }
        for (User other : usersById.values()) {
            if (phone.equals(other.boundMobile)) {
                return other;
            }
        }
        return null;
    }

    synchronized void expireToken(String token) {
        if (tokens.remove(token) != null) {
            expiredTokens.add(token);
        }
    }

    // --- launcher events and their counts ---

    synchronized String addLauncherEvent(String title, String imgUrl, int showtime, String redirect, String redirectUrl) {
        String id = String.valueOf(nextEventId++);
        launcherEvents.add(new LauncherEvent(id, title, imgUrl, showtime, redirect, redirectUrl));
        return id;
    }

    synchronized List<LauncherEvent> launcherEvents() {
        return new ArrayList<>(launcherEvents);
    }

    synchronized int countClick(String eventId) {
        return increment(clickCounts, eventId);
    }

    synchronized int countShow(String eventId) {
        return increment(showCounts, eventId);
    }

    synchronized int clicks(String eventId) {
        Integer n = clickCounts.get(eventId);
        return n == null ? 0 : n;
    }

    synchronized int shows(String eventId) {
        Integer n = showCounts.get(eventId);
        return n == null ? 0 : n;
    }

    private static int increment(Map<String, Integer> counts, String key) {
        Integer n = counts.get(key);
        int next = (n == null ? 0 : n) + 1;
        counts.put(key, next);
        return next;
    }

    // --- credits ---

    /** What paid for a task: a free chance, a pro card, or nothing left (NONE). */
    enum Credit { CHANCE, PRO, NONE }

    /**
     * Spends n credits of one kind: free chances, or pro cards when usePro is asked. Spends nothing
     * and answers NONE when that kind has fewer than n.
     */
    synchronized Credit spend(User user, int n, boolean usePro) {
        if (!usePro && user.chances >= n) {
            user.chances -= n;
            return Credit.CHANCE;
        }
        if (usePro && user.proCards >= n) {
            user.proCards -= n;
            return Credit.PRO;
        }
        return Credit.NONE;
    }

    synchronized void setCredits(User user, int chances, int proCards) {
        user.chances = chances;
        user.proCards = proCards;
    }

    synchronized int chances(User user) {
        return user.chances;
    }

    synchronized int proCards(User user) {
        return user.proCards;
    }

    /** A paid order of pro cards. */
    synchronized void addProCards(User user, int n) {
        user.proCards += n;
    }

    /** Spends one face change; false when none is left. */
    synchronized boolean spendFaceBean(User user) {
        if (user.faceBeans <= 0) {
            return false;
        }
        user.faceBeans--;
        return true;
    }

    synchronized int faceBeans(User user) {
        return user.faceBeans;
    }

    synchronized void setFaceBeans(User user, int beans) {
        user.faceBeans = beans;
    }

    // --- push ids ---

    synchronized void setPushId(User user, String pushId) {
        user.pushId = pushId;
    }

    synchronized String pushId(String userId) {
        User user = usersById.get(userId);
        return user == null ? null : user.pushId;
    }

    /** The user with this id; null if none. */
    synchronized User user(String userId) {
        return usersById.get(userId);
    }
}
