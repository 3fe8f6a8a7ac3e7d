/*
 * GET request for a JSON object, used by fetchOnline.
 */
package app.net;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

public final class PlainJsonRequest extends JsonObjectRequest {

    public PlainJsonRequest(String url, OnlineResponseListener listener, OnlineErrorListener errorListener) {
        super(Request.Method.GET, url, (JSONObject) null, listener, errorListener);
    }

    @Override
    public Map getHeaders() {
        // Returns an empty map, so these requests carry neither a user agent nor a session key.
        return new HashMap<>();
    }
}
