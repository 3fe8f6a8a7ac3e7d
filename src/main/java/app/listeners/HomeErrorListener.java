/*
 * When the home page request fails, hides the progress view and shows the empty view in its place;
 * the error itself is not inspected.
 */
package app.listeners;

import android.view.View;
import android.wl.paidlib.activity.HomeActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Listener for Home page fetch error
 */
public final class HomeErrorListener implements Response.ErrorListener {
  public final HomeActivity activity;

  public HomeErrorListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    this.activity.progressView.setVisibility(View.GONE);
    this.activity.emptyView.setVisibility(View.VISIBLE);
  }
}
