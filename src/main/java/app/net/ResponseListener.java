/*
 * Delivers the JSON that loadFresh fetched from the network to the ApiRequester's callback with
 * the tag, without writing an offline file.
 */
package app.net;

import com.android.volley.Response;

import org.json.JSONObject;

public final class ResponseListener implements Response.Listener<JSONObject> {

    public final String tag;
    public final ApiRequester loader;

    public ResponseListener(ApiRequester apiRequester, String tag) {
        this.tag = tag;
        loader = apiRequester;
    }

    @Override
    public void onResponse(JSONObject json) {
        loader.callback.onResponse(json, tag);
    }
}
