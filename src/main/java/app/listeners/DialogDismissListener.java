/*
 * Dismisses the dialog given at construction when any view it is attached to is clicked, since a
 * view click does not carry the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) { this.dialog = dialog; }

    @Override public final void onClick(View v) { dialog.dismiss(); }
}
