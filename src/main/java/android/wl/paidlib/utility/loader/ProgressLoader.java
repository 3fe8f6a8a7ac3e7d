/*
 * Wraps one Dialog whose only content is a ProgressBar; callers show and dismiss it through the
 * public dialog field, and isShowing reads that dialog's state.
 */
package android.wl.paidlib.utility.loader;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A progress dialog that the user cannot dismiss, shown while a sign-in request runs.
 */
public final class ProgressLoader {
    public final Dialog dialog;

    public ProgressLoader(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
