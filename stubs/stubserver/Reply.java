/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): the answer written back,
 * either the JSON envelope {"code", "message", "data"} of BaseResponse or a plain HTML page.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Reply {
    /** Business codes read by BaseApiManager.innerCall (the app's ApiConstants). */
    static final int CODE_OK = 0;
    static final int CODE_TOKEN_INVALID = -2;
    /** Any other code is an error whose message reaches the app's callback. */
    static final int CODE_ERROR = 1;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;
    /** Where a redirect sends the client; null for other answers. */
    String location;

    private Reply(int status, String contentType, String body) {
        this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** Raw bytes, e.g. a stored file; an empty body is sent with Content-Length 0. */
    static Reply bytes(int status, String contentType, byte[] body) {
        return new Reply(status, contentType, body);
    }

    /** A redirect (302) to the url. */
    static Reply redirect(String url) {
        Reply reply = new Reply(302, "text/plain; charset=utf-8", new byte[0]);
        reply.location = url;
        return reply;
    }

    static Reply ok(String message, JsonElement data) {
        return envelope(200, CODE_OK, message, data);
    }

    /** Success whose data is an empty object (the app's EmptyDataResult). */
    static Reply ok(String message) {
        return ok(message, new JsonObject());
    }

    /** A business error: HTTP 200, so the app's callback gets the code and the message. */
    static Reply error(String message) {
        return envelope(200, CODE_ERROR, message, JsonNull.INSTANCE);
    }

    static Reply tokenInvalid(String message) {
        return envelope(200, CODE_TOKEN_INVALID, message, JsonNull.INSTANCE);
    }

    /** A protocol error (unknown path, wrong method, unreadable body): non-2xx with an envelope. */
    static Reply failure(int httpStatus, String message) {
        return envelope(httpStatus, httpStatus, message, JsonNull.INSTANCE);
    }

    static Reply envelope(int httpStatus, int code, String message, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.add("data", data == null ? JsonNull.INSTANCE : data);
        return new Reply(httpStatus, "application/json; charset=utf-8", GSON.toJson(json));
    }

    /** A plain page: a title and one paragraph (callers pass plain text without markup). */
    static Reply html(String title, String paragraph) {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head>\n<body><h1>" + title + "</h1>\n<p>"
                + paragraph + "</p></body></html>\n";
        return new Reply(200, "text/html; charset=utf-8", page);
    }
}
