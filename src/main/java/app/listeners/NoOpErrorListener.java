/*
 * Volley error handler that ignores every failure and leaves the screen unchanged.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
