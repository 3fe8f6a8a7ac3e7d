/*
 * Logs the user out from the profile screen. It signs out of Facebook, empties the saved profile,
 * email and session key, then leaves the screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.wl.paidlib.activity.SsoProfileActivity;

import com.facebook.login.LoginManager;

import app.model.UserSession;

public final class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final SsoProfileActivity activity;

    public LogoutDialogListener(SsoProfileActivity a) { this.activity = a; }

    @Override public final void onClick(DialogInterface dialog, int which) {
        SsoProfileActivity p = activity;
        // A Facebook logout failure is printed and skipped, so local data is still cleared.
        try { LoginManager.getInstance().logOut(); } catch (Exception e) { e.printStackTrace(); }
        p.userPrefs.clear();
        p.userPrefs.setEmail("");
        UserSession.setSessionKey(p, "");
        p.userPrefs.save();
        // Leaving the screen comes last, after all data has been cleared and saved.
        p.onBackPressed();
    }
}
