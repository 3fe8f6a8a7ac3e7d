/*
 * Volley GET for JSON that sends the stored session key as a session-key header and passes replies
 * to the archived-shelf listeners. The key is read fresh from UserSession each time Volley asks
 * for headers.
 */
package app.cart;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.model.UserSession;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

public final class SessionRequest extends JsonObjectRequest {
    public final ShelfController controller;

    public SessionRequest(ShelfController controller, String url, ArchivedResponseListener l, ShelfErrorListener e) {
        // A GET, with no body.
        super(Request.Method.GET, url, (JSONObject)null, l, e);
        this.controller = controller;
    }

    @Override
    public Map getHeaders() {
        Map map = new HashMap();
        String key = UserSession.getSessionKey(this.controller.activity);
        // When the key is null or empty, the header is left out and the request goes with no
        // headers at all.
        if (key != null && !TextUtils.isEmpty(key)) {
            map.put("session-key", key);
        }

        return map;
    }
}
