/*
 * Pairs an SsoProfileActivity with one of its dialogs under the DialogCallbackBase type. It
 * declares no methods, only these two fields set once in the constructor.
 */
package app.listeners;

import android.app.Dialog;
import android.wl.paidlib.activity.SsoProfileActivity;

import app.brinetra.DialogCallbackBase;

public final class DialogCallback implements DialogCallbackBase {
    public final SsoProfileActivity activity;
    public final Dialog dialog;

    public DialogCallback(
            SsoProfileActivity activity,
            Dialog dialog) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
