/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): one incoming request, with
 * its POST body decoded. The app's SignatureVerificationInterceptor sends every POST body as the
 * JSON request Base64-encoded as text/plain, and adds headers such as token and deviceId.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class Request {
    /** Path below the "/nwdn/" context, e.g. "sms" or "update/pushid". */
    final String path;
    final String method;
    /** The decoded JSON body; empty for GET or an empty body. */
    final JsonObject body;
    private final Headers headers;

    private Request(String path, String method, Headers headers, JsonObject body) {
        this.path = path;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    /**
     * Decodes a POST body (Base64 text holding a JSON object).
     *
     * @throws IllegalArgumentException if the body is not Base64 of a JSON object
     */
    static Request of(String path, String method, Headers headers, byte[] rawBody) {
        String text = new String(rawBody, StandardCharsets.UTF_8).replaceAll("\\s", "");
        JsonObject body = new JsonObject();
        if (!text.isEmpty()) {
            String json = new String(decodeBase64(text), StandardCharsets.UTF_8);
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(json);
            } catch (JsonParseException e) {
                throw new IllegalArgumentException("the decoded body is not JSON");
            }
            if (!parsed.isJsonObject()) {
                throw new IllegalArgumentException("the decoded body is not a JSON object");
            }
            body = parsed.getAsJsonObject();
        }
        return new Request(path, method, headers, body);
    }

    /** Base64 as the app writes it; line breaks (already stripped) and the URL alphabet are allowed. */
    private static byte[] decodeBase64(String text) {
        try {
            return Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            try {
                return Base64.getUrlDecoder().decode(text);
            } catch (IllegalArgumentException e2) {
                throw new IllegalArgumentException("the body is not Base64");
            }
        }
    }

    /** A string field of the body, trimmed; null when absent, null or empty. */
    String str(String key) {
        JsonElement value = body.get(key);
        if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) {
            return null;
        }
        String s = value.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    /** A header value, trimmed; null when absent or empty. */
    String header(String name) {
        String value = headers.getFirst(name);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return value.trim();
    }

    /** The session token the app sends in the "token" header (empty when signed out). */
    String token() {
        return header("token");
    }
}
