package app.cart;

import android.wl.paidlib.activity.AllIssuesActivity;

/**
 * Loads a title's issues of the month chosen on AllIssuesActivity, page by page.
 */
public final class IssueListLoader {
    public final AllIssuesActivity activity;

    public IssueListLoader(AllIssuesActivity activity) {
        this.activity = activity;
    }
}
