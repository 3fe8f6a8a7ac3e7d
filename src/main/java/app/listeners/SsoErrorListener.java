/*
 * Volley error handler for the single sign-on request. It shows a short snackbar with the stored
 * error message on the activity's root view and ignores the error's details.
 */
package app.listeners;

import android.wl.paidlib.activity.SsoLoginActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import app.res.StringRes;

public final class SsoErrorListener implements Response.ErrorListener {
    public final SsoLoginActivity activity;

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The activity is neither finished nor given a result.
        Snackbar.make(this.activity.rootView, this.activity.getString(StringRes.ssoErrorMessage), Snackbar.LENGTH_SHORT).show();
    }

    public SsoErrorListener(SsoLoginActivity activity) {
        super();
        this.activity = activity;
    }
}
