/*
 * GET request used by loadFresh that sends only a session-key header, read through the
 * ApiRequester's context.
 */
package app.net;

import android.text.TextUtils;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.model.UserSession;
import com.android.volley.toolbox.JsonObjectRequest;

public final class SessionJsonRequest extends JsonObjectRequest {

    public final ApiRequester loader;

    public SessionJsonRequest(ApiRequester apiRequester, String url, ResponseListener listener, ErrorListener errorListener) {
        super(Request.Method.GET, url, (JSONObject) null, listener, errorListener);
        loader = apiRequester;
    }

    @Override
    public Map getHeaders() {
        HashMap<String, String> headers = new HashMap<>();

        // The map is rebuilt on each call, so a key stored after construction is still sent. A
        // null or empty key leaves the map empty.
        String sessionKey = UserSession.getSessionKey(loader.context);
        if (sessionKey != null && !TextUtils.isEmpty(sessionKey)) {
            headers.put("session-key", sessionKey);
        }

        return headers;
    }
}
