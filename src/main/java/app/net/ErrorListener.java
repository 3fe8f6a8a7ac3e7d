/*
 * Forwards a Volley error to the ApiRequester's callback with the tag fixed at construction.
 * loadFresh attaches it to SessionJsonRequest.
 */
package app.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorListener implements Response.ErrorListener {

    public final String tag;
    public final ApiRequester loader;

    public ErrorListener(ApiRequester apiRequester, String tag) {
        this.tag = tag;
        loader = apiRequester;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loader.callback.onError(error, tag);
    }
}
