package app.brinetra;

import android.view.View;

import app.listeners.HomeProfileNavigator;

/**
 * Click handler for the drawer's login button.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final DrawerItemHolder buttonHolder;
    public final DrawerAdapter dialogHolder;

    public LoginClickListener(DrawerAdapter dialog, DrawerItemHolder button, int i) {
        this.buttonHolder = button;
        this.dialogHolder = dialog;
    }

    @Override
    public void onClick(View view) {
        String status = this.buttonHolder.loginButton.getText().toString();
        // Acts only when the button text reads "login", in any letter case. Any other label does
        // nothing.
        if (status.equalsIgnoreCase("login")) {
            ((HomeProfileNavigator)this.dialogHolder.homeCallback).openProfileOrLogin();
        }
    }
}
