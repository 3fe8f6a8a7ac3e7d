package app.net;

import com.android.volley.Response;

import org.json.JSONObject;

import app.listeners.SsoErrorHolder;

public final class SsoSuccessListener implements Response.Listener<JSONObject> {

    public final SsoErrorCallback target;

    public SsoSuccessListener(SsoErrorHolder target) {
        this.target = target;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (json == null || !json.optBoolean("status")) {
            if (((SsoErrorHolder) target).activity.progressDialog.isShowing()) {
                ((SsoErrorHolder) target).activity.progressDialog.dismiss();
            }
        } else {
            ((SsoErrorHolder) target).activity.ssoToken = null;
            ((SsoErrorHolder) target).activity.ssoEmail = null;
            ((SsoErrorHolder) target).activity.loadProfile(true);
        }
    }
}
