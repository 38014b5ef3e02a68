/*
 * Stand-in for the app's object storage (the OSS bucket that util.upload.UploadUtils posts files to)
 * and its upload config (v2/getOssConfig). v2/getOssConfig grants a signed-in user a policy for
 * keys under "uploads/<user id>/"; the app then posts an OSS form (key, policy, signature,
 * success_action_status, file) to the storage host, which is this server's root. Stored files are
 * served back by GET on their key. Files live in memory.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

final class StorageRoutes {
    /** How long a granted policy may be used for uploads. */
    private static final long POLICY_LIFETIME_MS = 30 * 60 * 1000L;
    /** The form field success_action_status asks for this answer (the config's "code"). */
    private static final int UPLOAD_STATUS = 201;
    /** The limits told to the app (OssConfigResult.Size); the storage enforces the byte limit. */
    private static final long MAX_BYTES = 20L * 1024 * 1024;
    private static final int MAX_SIDE = 10000;

    /** One stored file. */
    static final class StoredFile {
        final String key;
        final String userId;
        final byte[] bytes;

        StoredFile(String key, String userId, byte[] bytes) {
            this.key = key;
            this.userId = userId;
            this.bytes = bytes;
        }
    }

    /** An upload policy handed out by v2/getOssConfig. */
    private static final class Grant {
        final String userId;
        final String keyPrefix;
        final long expiresAt;
        final boolean usePro;

        Grant(String userId, String keyPrefix, long expiresAt, boolean usePro) {
            this.userId = userId;
            this.keyPrefix = keyPrefix;
            this.expiresAt = expiresAt;
            this.usePro = usePro;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Supplier<String> rootUrl;
    private final Map<String, Grant> grants = new HashMap<>();       // policy -> grant
    private final Map<String, StoredFile> files = new HashMap<>();   // key -> file
    private final Map<String, Long> quotas = new HashMap<>();        // user id -> bytes allowed
    private final Set<String> proKeys = new HashSet<>();             // keys uploaded under use_pro

    /** rootUrl: "http://host:port/", where the storage answers. */
    StorageRoutes(Supplier<String> rootUrl) {
        this.rootUrl = rootUrl;
    }

    /**
     * v2/getOssConfig: body {index_id, use_pro, input_num} (OssConfigParam). Answers the app's
     * OssConfigResult: the OSS form values and the size limits the app checks before uploading.
     */
    Reply ossConfig(Request request, Store.User user) {
        return Reply.ok("success", grant(user, request.str("use_pro") != null));
    }

    /** An upload policy for the user (the data of v2/getOssConfig); usePro: asked for with use_pro. */
    JsonObject grant(Store.User user, boolean usePro) {
        String policy = newPolicy();
        String prefix = "uploads/" + user.id + "/";
        long expiresAt = System.currentTimeMillis() + POLICY_LIFETIME_MS;
        synchronized (this) {
            grants.put(policy, new Grant(user.id, prefix, expiresAt, usePro));
        }
        JsonObject size = new JsonObject();
        size.addProperty("size", MAX_BYTES);
        size.addProperty("w_l", 1);
        size.addProperty("w_h", MAX_SIDE);
        size.addProperty("h_l", 1);
        size.addProperty("h_h", MAX_SIDE);
        JsonObject data = new JsonObject();
        data.addProperty("code", UPLOAD_STATUS);
        data.addProperty("expire", expiresAt / 1000);
        data.addProperty("key", prefix);
        data.addProperty("policy", policy);
        data.addProperty("ossAccessKeyId", "stand-in");
        data.addProperty("signature", policy);
        data.addProperty("callback", "");
        data.addProperty("postUrl", rootUrl.get());
        data.addProperty("downLoadUrl", rootUrl.get());
        data.addProperty("timeout", POLICY_LIFETIME_MS / 1000);
        data.add("size", size);
        return data;
    }

    /**
     * Requests outside the API context: POST "/" is an OSS form upload, GET "/<key>" reads a
     * stored file.
     */
    Reply serve(String method, String path, String contentType, byte[] body) {
        if ("POST".equals(method) && "/".equals(path)) {
            return upload(contentType, body);
        }
        if ("GET".equals(method)) {
            StoredFile file = file(path.substring(1));
            return file == null ? Reply.failure(404, "NoSuchKey: " + path)
                    : Reply.bytes(200, mimeType(file.key), file.bytes);
        }
        return Reply.failure(404, "Unknown path: " + path);
    }

    /** The file stored under the key, or under the URL of this storage that ends in it; else null. */
    synchronized StoredFile file(String keyOrUrl) {
        if (keyOrUrl == null) {
            return null;
        }
        String key = keyOrUrl.startsWith(rootUrl.get()) ? keyOrUrl.substring(rootUrl.get().length()) : keyOrUrl;
        return files.get(key);
    }

    /** The URL the storage serves the key at. */
    String url(String key) {
        return rootUrl.get() + key;
    }

    /** Whether the user's upload of this file was made under a policy asked for with use_pro. */
    synchronized boolean uploadedForPro(StoredFile file) {
        return file != null && proKeys.contains(file.key);
    }

    /** For tests: how many bytes the user may still store (null: no limit). */
    synchronized void setQuota(String userId, long bytes) {
        quotas.put(userId, bytes);
    }

    private Reply upload(String contentType, byte[] body) {
        Map<String, byte[]> form = Multipart.parse(contentType, body);
        if (form == null) {
            return Reply.failure(400, "InvalidArgument: not a multipart form");
        }
        String key = text(form.get("key"));
        String policy = text(form.get("policy"));
        byte[] content = form.get("file");
        if (key == null || policy == null || content == null) {
            return Reply.failure(400, "InvalidArgument: key, policy and file are required");
        }
        synchronized (this) {
            Grant grant = grants.get(policy);
            if (grant == null || grant.expiresAt < System.currentTimeMillis()) {
                return Reply.failure(403, "AccessDenied: invalid or expired policy");
            }
            if (!key.startsWith(grant.keyPrefix)) {
                return Reply.failure(403, "AccessDenied: key outside the policy");
            }
            if (files.containsKey(key)) {
                return Reply.failure(409, "FileAlreadyExists: " + key);
            }
            if (content.length > MAX_BYTES) {
                return Reply.failure(413, "EntityTooLarge");
            }
            Long quota = quotas.get(grant.userId);
            if (quota != null && used(grant.userId) + content.length > quota) {
                return Reply.failure(403, "QuotaExceeded");
            }
            files.put(key, new StoredFile(key, grant.userId, content));
            if (grant.usePro) {
                proKeys.add(key);
            }
        }
        String status = text(form.get("success_action_status"));
        return Reply.bytes(status == null ? 204 : Integer.parseInt(status), "text/plain", new byte[0]);
    }

    private long used(String userId) {
        long n = 0;
        for (StoredFile file : files.values()) {
            if (file.userId.equals(userId)) {
                n += file.bytes.length;
            }
        }
        return n;
    }

    private String newPolicy() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    private static String text(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static String mimeType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** Reads a multipart/form-data body into field name -> value bytes. */
    static final class Multipart {
        private Multipart() {}

        static Map<String, byte[]> parse(String contentType, byte[] body) {
            if (contentType == null || !contentType.startsWith("multipart/form-data")) {
                return null;
            }
            int at = contentType.indexOf("boundary=");
            if (at < 0) {
                return null;
            }
            String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            Map<String, byte[]> fields = new HashMap<>();
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;  // closing delimiter
                }
                start += 2;  // CRLF after the delimiter
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delimiter, start);
                if (headersEnd < 0 || next < 0) {
                    return null;
                }
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                int nameAt = headers.indexOf("name=\"");
                if (nameAt >= 0) {
                    String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                    int valueStart = headersEnd + 4;
                    int valueEnd = next - 2;  // the CRLF before the next delimiter
                    byte[] value = new byte[Math.max(0, valueEnd - valueStart)];
                    System.arraycopy(body, valueStart, value, 0, value.length);
                    fields.put(name, value);
                }
                pos = next;
            }
            return fields;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
