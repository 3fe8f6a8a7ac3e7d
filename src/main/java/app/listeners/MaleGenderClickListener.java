/*
 * Sets the profile's gender field to "Male" when that choice is tapped, then dismisses the
 * selection dialog given at construction.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.wl.paidlib.activity.SsoProfileActivity;

public final class MaleGenderClickListener implements View.OnClickListener {
  public final Dialog dialog;
  public final SsoProfileActivity activity;

  public MaleGenderClickListener(SsoProfileActivity activity, Dialog dialog) {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.genderField.setText("Male");
    dialog.dismiss();
  }
}
