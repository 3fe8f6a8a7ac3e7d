/*
 * GET request for a JSON object, used by ApiClient.get. It sends the user agent and, when present,
 * the session key.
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

public final class UserAgentJsonRequest extends JsonObjectRequest {

    public final ApiClient client;

    public UserAgentJsonRequest(ApiClient client, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, (JSONObject) null, listener, errorListener);
        this.client = client;
    }

    @Override
    public Map getHeaders() {
        // The map is rebuilt on each call, reading the session key through the ApiClient's current
        // context. A key saved after the request was built is therefore still sent.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppInfo.getUserAgent());

        String sessionKey = UserSession.getSessionKey(client.context);
        if (sessionKey != null && !TextUtils.isEmpty(sessionKey)) {
            headers.put("session-key", sessionKey);
        }

        return headers;
    }
}
