/*
 * Opens the viewer for one issue of a search collection when its row is tapped, passing the
 * issue's volume id as a string, a false flag and its content type.
 */
package app.listeners;

import android.view.View;
import android.wl.paidlib.activity.SearchCollectionActivity;

import app.cart.ViewerSetup;
import app.model.Issue;

import java.util.ArrayList;

public final class CollectionItemClickListener implements View.OnClickListener {
  public final ArrayList<Issue> items;
  public final int position;
  public final SearchCollectionActivity activity;

  public CollectionItemClickListener(
      SearchCollectionActivity activity, ArrayList<Issue> items, int position) {
    this.items = items;
    this.position = position;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The position is fixed at construction while the list is shared by reference, so a list that
    // shrank below it makes get throw.
    Issue issue = items.get(position);
    ViewerSetup viewerSetup = new ViewerSetup(this.activity.hostActivity);
    viewerSetup.openViewerWithFormat(issue.volumeId + "", Boolean.valueOf(false), issue.contentType);
  }
}
