/*
 * Handles a tap on a drawer item's login button. Only when the button text reads login, in any
 * case, does it ask the adapter's homeCallback to open the profile or login screen; that callback
 * must be a HomeProfileNavigator or the cast throws. Any other text does nothing.
 */
package app.brinetra;

import android.view.View;

import app.listeners.HomeProfileNavigator;

public final class LoginClickListener implements View.OnClickListener {
    public final DrawerItemHolder holder;
    public final DrawerAdapter adapter;

    public LoginClickListener(DrawerAdapter adapter, DrawerItemHolder holder, int position) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        String status = this.holder.loginButton.getText().toString();
        if (status.equalsIgnoreCase("login")) {
            ((HomeProfileNavigator)this.adapter.homeCallback).openProfileOrLogin();
        }
    }
}
