/*
 * Receives one onStart per ApiRequester, followed by tagged JSON results or Volley errors.
 */
package app.net;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface LoadCallback {

    void onStart();

    void onResponse(JSONObject response, String tag);

    void onError(VolleyError error, String tag);
}
