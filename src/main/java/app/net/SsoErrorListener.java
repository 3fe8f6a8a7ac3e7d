/*
 * Handles a failed SSO request by closing the screen's progress dialog and showing a short error
 * snackbar.
 */
package app.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import app.listeners.SsoErrorHolder;
import app.res.StringRes;

public final class SsoErrorListener implements Response.ErrorListener {

    public final SsoErrorHolder target;

    public SsoErrorListener(SsoErrorHolder target) {
        this.target = target;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both steps run only while the dialog is showing, so an error that arrives after the
        // dialog has closed shows nothing.
        if (target.activity.progressDialog.isShowing()) {
            target.activity.progressDialog.dismiss();
            Snackbar.make(target.activity.rootView, target.activity.getString(StringRes.ssoErrorMessage), Snackbar.LENGTH_SHORT).show();
        }
    }
}
