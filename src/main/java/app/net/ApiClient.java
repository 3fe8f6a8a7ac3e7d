/*
 * Sends GET and POST requests through the shared RequestQueueManager, each with a 20-second
 * timeout and one retry. GET builds a UserAgentJsonRequest that reads the session key through this
 * client. POST builds an ApiJsonRequest and forwards its outcome to a ProfileCallback.
 */
package app.net;

import android.content.Context;

import com.android.volley.Response;

import java.util.HashMap;

import com.android.volley.DefaultRetryPolicy;

public final class ApiClient {

    public static ApiClient instance;
    public Context context;

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        // Every call replaces the context with the application context, so the singleton holds
        // that context and not the caller's.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void get(String url, Response.Listener listener, Response.ErrorListener errorListener, boolean shouldCache) {
        UserAgentJsonRequest request = new UserAgentJsonRequest(this, url, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        request.setShouldCache(shouldCache);

        // Switches the shared manager to its plain queue. The flag stays false afterwards, so
        // later post calls also go to that queue.
        RequestQueueManager.getInstance(this.context).useCache = false;
        RequestQueueManager.getInstance(this.context).addToRequestQueue(request, url);
    }

    public void post(String url, HashMap params, ProfileCallback callback) {
        com.android.volley.Request request = new ApiJsonRequest(this.context, url, params, new ProfileSuccessListener(callback), new ProfileErrorListener(callback));
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));

        RequestQueueManager.getInstance(this.context).addToRequestQueue(request, url);
    }
}
