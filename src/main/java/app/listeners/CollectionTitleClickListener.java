/*
 * Opens TitleDescriptionActivity for the title of a tapped search-collection item, passing its
 * titleId as the "title_id" extra. It reads the shared list at the position fixed at construction,
 * so a list that has since shrunk below that position makes get throw.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.wl.paidlib.activity.SearchCollectionActivity;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import app.model.Issue;

import java.util.ArrayList;

public final class CollectionTitleClickListener implements View.OnClickListener {
  public final ArrayList<Issue> items;
  public final int position;
  public final SearchCollectionActivity activity;

  public CollectionTitleClickListener(
      SearchCollectionActivity activity, ArrayList<Issue> items, int position) {
    this.items = items;
    this.position = position;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(this.activity.context, TitleDescriptionActivity.class);
    intent.putExtra("title_id", this.items.get(position).titleId);
    this.activity.startActivity(intent);
  }
}
