/*
 * Shows a short Snackbar with the app's generic error string on the profile screen's root view for
 * any failed Volley profile call; the error's own details are not shown.
 */
package app.listeners;

import android.wl.paidlib.activity.SsoProfileActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import app.res.StringRes;

/**
 * Handle errors in Volley profile call and show snackbar if any
 */
public final class ProfileErrorListener implements Response.ErrorListener {
  public final SsoProfileActivity activity;

  public ProfileErrorListener(SsoProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    Snackbar
        .make(this.activity.rootView, this.activity.getString(StringRes.errorMessage), Snackbar.LENGTH_SHORT)
        .show();
  }
}
