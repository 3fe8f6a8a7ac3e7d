package android.wl.paidlib.activity;

import android.view.View;

import app.cart.IssueListLoader;
import app.model.Issue;
import app.shelf2.BaseActivity;

import java.util.ArrayList;

/**
 * All issues of a title for the month chosen in DatePickerFragment, paged.
 */
public class AllIssuesActivity extends BaseActivity {
    public static View emptyView;
    public static View progressView;
    public static boolean isMonthSelected;
    public static String titleName;

    public int selectedYear;
    public int selectedMonth;
    public ArrayList<Issue> issues;
    public String nextPage;
    public boolean isLastPage;
    public IssueListLoader issueListLoader;

    public void loadIssues() {
    }
}
