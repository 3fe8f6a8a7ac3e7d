/*
 * Writes a date picked for date of birth into the profile's dobField as year-month-day, with a
 * two-digit month and day.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.wl.paidlib.activity.SsoProfileActivity;

public final class DobDateSetListener implements DatePickerDialog.OnDateSetListener {
  public final SsoProfileActivity activity;

  public DobDateSetListener(SsoProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    // The picker's month is zero-based, so index 8 becomes "9" and is then padded to "09"; a day
    // of 5 likewise becomes "05".
    String strMonth = String.valueOf(month + 1);
    if (strMonth.length() == 1) strMonth = "0" + strMonth;
    String strDay = String.valueOf(dayOfMonth);
    if (strDay.length() == 1) strDay = "0" + strDay;
    activity.dobField.setText(year + "-" + strMonth + "-" + strDay);
  }
}
