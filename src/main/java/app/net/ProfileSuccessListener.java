/*
 * Adapts Volley's success callback to ProfileCallback.onResponse, passing the JSON from
 * ApiClient.post through unchanged.
 */
package app.net;

import com.android.volley.Response;

import org.json.JSONObject;

public final class ProfileSuccessListener implements Response.Listener<JSONObject> {

    public final ProfileCallback callback;

    public ProfileSuccessListener(ProfileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject json) {
        this.callback.onResponse(json);
    }
}
