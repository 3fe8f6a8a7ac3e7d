/*
 * Closes the given progress dialog when the title request fails; nothing else is done with the
 * error or the activity.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Dismisses the progress dialog when the title request fails.
 *
 * @see TitleListResponseListener
 */
public final class DialogErrorListener implements Response.ErrorListener {
  public final ProgressDialog dialog;
  public final TitleDescriptionActivity activity;

  public DialogErrorListener(TitleDescriptionActivity activity, ProgressDialog dialog) {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    // Checking isShowing first turns a repeat failure, or a dialog already closed elsewhere, into
    // a no-op.
    if (this.dialog.isShowing()) {
      this.dialog.dismiss();
    }
  }
}
