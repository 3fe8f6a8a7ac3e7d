/*
 * Loads the reader's last-read issues off the main thread into the activity's lastReads list. The
 * progress bar is shown before the load, and afterwards either an empty message or the refreshed
 * list appears.
 */
package app.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.wl.paidlib.activity.LastReadActivity;

import app.core2.AppContainer;

/**
 * AsyncTask to load issues and
 * inform UI to update
 */
public final class LastReadLoadTask extends AsyncTask<String, Void, Boolean> {
  public final LastReadActivity activity;

  /**
   * Constructor
   * @param activity UI context
   */
  public LastReadLoadTask(LastReadActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected final void onPreExecute() {
    activity.progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  protected final Boolean doInBackground(String... urls) {
    // This runs on the background thread and writes straight into the activity's field, which
    // onPostExecute reads later on the UI thread.
    activity.lastReads = AppContainer.getInstance().getLastReadIssues(activity.readerId);
    // True only for a non-null, non-empty list; an empty list leads to "No last reads".
    return activity.lastReads != null && activity.lastReads.size() > 0;
  }

  @Override
  protected final void onPostExecute(Boolean result) {
    if (!result) {
      activity.showEmptyMessage("No last reads");
    } else {
      if (activity.deleteAllMenuItem != null) activity.deleteAllMenuItem.setVisible(true);
      activity.refreshList();
    }
  }
}
