/*
 * Ties a HomeActivity to the HomeCallbackBase type; it only stores the activity and declares no
 * methods.
 */
package app.listeners;

import android.wl.paidlib.activity.HomeActivity;

import app.brinetra.HomeCallbackBase;

public final class HomeCallback implements HomeCallbackBase {
    public final HomeActivity activity;
    public HomeCallback(HomeActivity activity) { this.activity = activity; }

}
