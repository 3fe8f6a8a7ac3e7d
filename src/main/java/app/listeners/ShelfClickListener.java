/*
 * Click handler that shows the progress view and asks the activity's issue loader for the title's
 * issues, passing a false flag.
 */
package app.listeners;

import android.view.View;
import android.wl.paidlib.activity.ShelfTitleIssuesActivity;

public final class ShelfClickListener implements View.OnClickListener {
    public final ShelfTitleIssuesActivity activity;

    @Override
    public void onClick(View view) {
        // The progress view is shown before the fetch, and nothing here hides it again.
        this.activity.progressView.setVisibility(View.VISIBLE);
        ShelfTitleIssuesActivity activity = this.activity;
        activity.issuesLoader.fetchPage(activity.titleId, Boolean.valueOf(false));
    }

    public ShelfClickListener(ShelfTitleIssuesActivity activity) {
        super();
        this.activity = activity;
    }
}
