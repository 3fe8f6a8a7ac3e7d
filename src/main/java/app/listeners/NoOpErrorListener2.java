package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores the error occurred in the Request
 */
public final class NoOpErrorListener2 implements Response.ErrorListener {
  /**
   * Request errors are dropped without any notice to the caller.
   */
  @Override
  public final void onErrorResponse(VolleyError error) {
  }
}
