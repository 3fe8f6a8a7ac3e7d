package app.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import app.listeners.SsoErrorHolder;
import app.res.StringRes;

public final class SsoErrorListener implements Response.ErrorListener {

    public final SsoErrorCallback target;

    public SsoErrorListener(SsoErrorHolder target) {
        this.target = target;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (((SsoErrorHolder) target).activity.progressDialog.isShowing()) {
            ((SsoErrorHolder) target).activity.progressDialog.dismiss();
            Snackbar.make(((SsoErrorHolder) target).activity.rootView, ((SsoErrorHolder) target).activity.getString(StringRes.ssoErrorMessage), Snackbar.LENGTH_SHORT).show();
        }
    }
}
