/*
 * Shows a date picker for choosing a month in AllIssuesActivity and reloads that activity's issue
 * list for the chosen month. The host must be AllIssuesActivity, since onDateSet casts to it and
 * resets its paging state before calling loadIssues.
 */
package app.core;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.wl.paidlib.activity.AllIssuesActivity;

import androidx.fragment.app.DialogFragment;

import app.cart.IssueListLoader;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Date Picker
 */

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // The dialog opens on today and caps selection at the present moment, so future dates
        // cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return dialog;

    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        Log.d("all_issue date", month + ">>>>" + year);
        AllIssuesActivity allIssuesActivity = ((AllIssuesActivity) getActivity());
        AllIssuesActivity.emptyView.setVisibility(View.GONE);
        AllIssuesActivity.progressView.setVisibility(View.VISIBLE);
        AllIssuesActivity.isMonthSelected = true;
        allIssuesActivity.selectedYear = year;
        // The picker's month is zero-based, so March arrives as 2 and is stored as 3.
        allIssuesActivity.selectedMonth = month + 1;
        // The list, next page and last-page flag are cleared and a fresh loader is built, so
        // loadIssues does not continue from the previous listing's paging state.
        allIssuesActivity.issues = new ArrayList<>();
        allIssuesActivity.nextPage = null;
        allIssuesActivity.isLastPage = false;
        AppUtils.logCustomEvent("Select month", "clicked", "AllIssuesActivity : " + AllIssuesActivity.titleName, 0);
        allIssuesActivity.issueListLoader = new IssueListLoader(allIssuesActivity);
        allIssuesActivity.loadIssues();
    }
}
