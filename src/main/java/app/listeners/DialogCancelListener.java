/*
 * A dialog button handler that cancels the dialog it belongs to, which also fires any cancel
 * listener set on that dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface d, int which) {
        d.cancel();
    }
}
