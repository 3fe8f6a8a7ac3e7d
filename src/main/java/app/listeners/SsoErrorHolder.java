/*
 * Ties an SsoProfileActivity to the SsoErrorCallback type; it declares no methods and only keeps
 * the activity.
 */
package app.listeners;

import android.wl.paidlib.activity.SsoProfileActivity;

import app.net.SsoErrorCallback;

public final class SsoErrorHolder implements SsoErrorCallback {
    public final SsoProfileActivity activity;
    public SsoErrorHolder(SsoProfileActivity a) { this.activity = a; }
}
