/*
 * Immutable pair of a reply's status code and JSON body; nothing here checks that the body is
 * non-null.
 */
package app.network;

import org.json.JSONObject;

/** A server's reply: its HTTP status code and its JSON body. */
public class ServerResponse {
    public final int statusCode;
    public final JSONObject body;

    public ServerResponse(int statusCode, JSONObject body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
