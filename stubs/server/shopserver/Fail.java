// Stand-in shop backend (see ShopServer; the real one can't be had here): its business error.
package shopserver;

import com.google.gson.JsonObject;

/** A business error: answered with HTTP 200, error = code and the message. */
final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int code;
    final JsonObject extra;

    Fail(String message) {
        this(1, message, null);
    }

    Fail(int code, String message, JsonObject extra) {
        super(message);
        this.code = code;
        this.extra = extra;
    }
}
