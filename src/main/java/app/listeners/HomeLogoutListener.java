/*
 * Handles a logout dialog button for HomeActivity by passing the activity's context to the app
 * container's shared logout. What gets cleared is decided there, not here.
 */
package app.listeners;

import android.content.DialogInterface;
import android.wl.paidlib.activity.HomeActivity;

import app.core2.AppContainer;

public final class HomeLogoutListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public HomeLogoutListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppContainer.getInstance().logout(activity.context);
    }
}
