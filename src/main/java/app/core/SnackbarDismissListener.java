/*
 * Click listener that dismisses the Snackbar it was built with; onPurchasesResult uses it for the
 * OK action.
 */
package app.core;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener implements View.OnClickListener {
   public final Snackbar snackbar;

   public SnackbarDismissListener(Snackbar snackbar) {
      this.snackbar = snackbar;
   }

   @Override
   public final void onClick(View view) {
      this.snackbar.dismiss();
   }
}
