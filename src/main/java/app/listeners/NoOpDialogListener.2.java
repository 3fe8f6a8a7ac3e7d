package app.listeners;

import android.content.DialogInterface;

/**
 * Button handler that does nothing. The dialog closes through its default button dismissal.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override public final void onClick(DialogInterface dialog, int which) {
    }
}
