/*
 * Receives the result of ApiClient.post, either as parsed JSON or as the Volley error.
 */
package app.net;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ProfileCallback {

    void onError(VolleyError error);

    void onResponse(JSONObject response);
}
