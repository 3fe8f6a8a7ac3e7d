/*
 * Ties a TitleDescriptionActivity to the ItemCallbackBase type; it declares no methods and only
 * keeps the activity passed in.
 */
package app.listeners;

import android.wl.paidlib.activity.TitleDescriptionActivity;

import app.brinetra.ItemCallbackBase;

public final class ItemCallbackHolder implements ItemCallbackBase {
    public final TitleDescriptionActivity activity;
    public ItemCallbackHolder(TitleDescriptionActivity a) {
        this.activity = a;
    }
}
