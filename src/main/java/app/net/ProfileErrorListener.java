/*
 * Adapts Volley's error callback to ProfileCallback.onError for requests sent by ApiClient.post.
 */
package app.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ProfileErrorListener implements Response.ErrorListener {

    public final ProfileCallback callback;

    public ProfileErrorListener(ProfileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(error);
    }
}
