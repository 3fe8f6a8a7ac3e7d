/*
 * Handles an SSO response. A failed status closes the progress dialog. A successful one clears the
 * pending token and email, then reloads the profile.
 */
package app.net;

import com.android.volley.Response;

import org.json.JSONObject;

import app.listeners.SsoErrorHolder;

public final class SsoSuccessListener implements Response.Listener<JSONObject> {

    public final SsoErrorHolder target;

    public SsoSuccessListener(SsoErrorHolder target) {
        this.target = target;
    }

    @Override
    public void onResponse(JSONObject json) {
        // A null body counts as failure, and so does a missing status, because optBoolean reads it
        // as false.
        if (json == null || !json.optBoolean("status")) {
            if (target.activity.progressDialog.isShowing()) {
                target.activity.progressDialog.dismiss();
            }
        } else {
            target.activity.ssoToken = null;
            target.activity.ssoEmail = null;
            target.activity.loadProfile(true);
        }
    }
}
