/*
 * Handles the profile request's result on SsoProfileActivity. Both paths dismiss the progress
 * dialog if it is showing. A true status shows a success snackbar and reloads the profile with
 * false, and an error shows a failure snackbar.
 */
package app.listeners;

import android.wl.paidlib.activity.SsoProfileActivity;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import app.net.ProfileCallback;
import app.res.StringRes;

import org.json.JSONObject;

public final class SsoCallback implements ProfileCallback {
    public final SsoProfileActivity activity;

    public SsoCallback(SsoProfileActivity activity) { this.activity = activity; }

    @Override public final void onResponse(JSONObject response) {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();

        // A null response, or a missing or false status, only closes the dialog and shows no
        // message.
        if (response != null && response.optBoolean("status")) {
            SsoProfileActivity a = activity;
            Snackbar.make(a.rootView, a.getString(StringRes.requestSuccess), Snackbar.LENGTH_SHORT).show();
            activity.loadProfile(false);
        }
    }

    @Override public final void onError(VolleyError error) {
        // The failure snackbar sits inside this check, so it appears only if the dialog was still
        // showing.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            SsoProfileActivity a = activity;
            Snackbar.make(a.rootView, a.getString(StringRes.requestFailed), Snackbar.LENGTH_SHORT).show();
        }
    }
}
