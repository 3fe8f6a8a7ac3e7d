package app.shelf2;

import android.view.View;
import android.wl.paidlib.activity.ShelfTitleIssuesActivity;

import app.model.ShelfVolume;

/**
 * This class is to implement click listener on an Issue which is displayed to be clicked by the users;
 * the clicked issue is handed to the hosting activity.
 */
public final class IssueClickListener implements View.OnClickListener {
    public final ShelfVolume issue;
    public final IssueAdapter adapter;

    public IssueClickListener(IssueAdapter adapter, ShelfVolume issue) {
        this.issue = issue;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        IssueListener listener = this.adapter.listener;
        if (listener != null) {
            // The listener must be a ShelfTitleIssuesActivity, or this cast throws
            // ClassCastException. selectedVolume is set before openVolume.
            ShelfTitleIssuesActivity activity = (ShelfTitleIssuesActivity) listener;
            activity.selectedVolume = this.issue;
            activity.openVolume(this.issue);
        }
    }
}
