/*
 * Fetches a fixed profile endpoint with a GET and no body. It sends the user agent and, when
 * present, the session key read through the ApiClient's context.
 */
package app.net;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import agent.AppInfo;
import app.model.UserSession;
import com.android.volley.toolbox.JsonObjectRequest;

public final class CachedHeaderRequest extends JsonObjectRequest {

    public final HashMap headers;
    public final ApiClient client;

    public CachedHeaderRequest(ApiClient client, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, "https://api.publisher.example/v2/user/profile/get/", (JSONObject) null, listener, errorListener);
        this.headers = null;
        this.client = client;
    }

    @Override
    public Map getHeaders() {
        // headers is final and set to null in the constructor, so this branch is never taken and
        // the map is rebuilt on every call.
        if (headers != null) {
            return headers;
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppInfo.getUserAgent());

        String sessionKey = UserSession.getSessionKey(client.context);
        if (sessionKey != null && !TextUtils.isEmpty(sessionKey)) {
            headers.put("session-key", sessionKey);
        }

        return headers;
    }
}
