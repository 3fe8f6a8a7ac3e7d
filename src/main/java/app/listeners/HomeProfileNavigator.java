/*
 * Sends the user from the home screen to the profile screen when a session key is stored, and
 * otherwise to the login screen.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.wl.paidlib.activity.HomeActivity;
import android.wl.paidlib.activity.SsoLoginActivity;
import android.wl.paidlib.activity.SsoProfileActivity;

import app.model.UserSession;
import app.brinetra.HomeNavCallback;

public final class HomeProfileNavigator implements HomeNavCallback {
    public final HomeActivity activity;

    public HomeProfileNavigator(HomeActivity activity) { this.activity = activity; }

    @Override public final void openProfileOrLogin() {
        String session = UserSession.getSessionKey(activity.context);
        // TextUtils.isEmpty treats both a null and an empty key as logged out.
        boolean isLoggedIn = !TextUtils.isEmpty(session);
        if (isLoggedIn) {
            HomeActivity a = activity;
            Intent intent = new Intent(a.getBaseContext(), SsoProfileActivity.class);
            a.startActivity(intent);
        } else {
            HomeActivity a = activity;
            Intent ssoLogin = new Intent(a.getBaseContext(), SsoLoginActivity.class);
            // Login opens with "signUp" as its screen_open extra and "epaper" as its from extra.
            // 1112 is the request code that comes back with the login screen's result.
            ssoLogin.putExtra("screen_open", "signUp");
            ssoLogin.putExtra("from", "epaper");
            a.startActivityForResult(ssoLogin, 1112);
        }
    }
}
