/*
 * Lets a tap on the drawer header's user row open the profile or login screen, unless the stored
 * logged-in-mode flag is true.
 */
package app.brinetra;

import android.view.View;

import app.listeners.HomeProfileNavigator;

public final class LoginRowClickListener implements View.OnClickListener {
    public final DrawerAdapter adapter;

    public LoginRowClickListener(DrawerAdapter adapter, int position) {
        this.adapter = adapter;
    }

    @Override public final void onClick(View view) {
        if (!adapter.prefs.preferences.getBoolean("PREF_KEY_USER_LOGGED_IN_MODE", false)) {
            ((HomeProfileNavigator) adapter.homeCallback).openProfileOrLogin();
        }
    }
}
