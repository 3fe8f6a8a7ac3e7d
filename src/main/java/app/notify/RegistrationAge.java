/*
 * Computes how long ago the device registered, from the timestamp saved under
 * "deviceRegistrationTimeStamp", as calendar years, total months and elapsed days. All work
 * happens in the constructor. The fields stay 0 when the context is null, when the stored time is
 * not earlier than now, or when an exception occurs.
 */
package app.notify;

import android.content.Context;
import android.util.Log;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class RegistrationAge {
    public int years;
    public int totalMonths;
    public int days;
    public long registeredAt;

    public RegistrationAge(Context context) {
        if (context == null) {
            Log.i("mireTix", "context is null");
            return;
        }
        try {
            Prefs prefs = Prefs.getInstance(context);
            long registeredAt = prefs.getLong("deviceRegistrationTimeStamp");
            long currentTime = System.currentTimeMillis();

            // Only a strictly earlier timestamp is used; an equal or future value is logged and
            // leaves the fields at 0.
            if (currentTime > registeredAt) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(currentTime);
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH) + 1; // Months are 0-indexed
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

                calendar.setTimeInMillis(registeredAt);
                int registeredYear = calendar.get(Calendar.YEAR);
                int registeredMonth = calendar.get(Calendar.MONTH) + 1;
                int registeredDay = calendar.get(Calendar.DAY_OF_MONTH);

                int yearsDifference = currentYear - registeredYear;
                int monthsDifference = currentMonth - registeredMonth;
                int daysDifference = currentDay - registeredDay;

                // When the current day of the month is before the registration day, a month is
                // borrowed. For example, registration in month 3 on day 20 and now in month 1 on
                // day 10 a year later gives years 1, months -2 and days -10, so months becomes -3.
                if (daysDifference < 0) {
                    calendar.set(currentYear, currentMonth - 1, 1);
                    calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    monthsDifference--;
                }

                // Continuing the example, months -3 becomes 9 and years becomes 0, so totalMonths
                // is 0 * 12 + 9 = 9.
                if (monthsDifference < 0) {
                    monthsDifference += 12;
                    yearsDifference--;
                }

                this.years = yearsDifference;
                this.totalMonths = yearsDifference * 12 + monthsDifference;
                long differenceMillis = currentTime - registeredAt;
                // days counts whole elapsed 24-hour periods from the raw milliseconds, independent
                // of the calendar fields above.
                this.days = (int) TimeUnit.MILLISECONDS.toDays(differenceMillis);
                this.registeredAt = registeredAt;
            } else {
                Log.i("mireTix", "Invalid registered timestamp");
            }
        } catch (Exception e) {
            // Errors are only logged, so callers just see zeroed fields.
            Log.i("mireTix", String.valueOf(e.getMessage()));
        }
    }
}
