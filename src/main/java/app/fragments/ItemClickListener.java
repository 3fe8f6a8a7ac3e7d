/*
 * Opens TitleDescriptionActivity for a tapped content row, passing the row's volume and title IDs
 * as the "volume_id" and "title_id" extras. The activity is started from the fragment's stored
 * activity, which must be non-null.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import app.model.ContentItem;

public final class ItemClickListener implements View.OnClickListener {
  public final ContentItem item;
  public final HomeAdapter adapter;

  public final void onClick(View v) {
    Intent intent = new Intent(adapter.fragment.activity, TitleDescriptionActivity.class);
    intent.putExtra("volume_id", this.item.volumeId);
    intent.putExtra("title_id", this.item.titleId);
    adapter.fragment.activity.startActivity(intent);
  }

  public ItemClickListener(HomeAdapter adapter, ContentItem item) {
    this.item = item;
    this.adapter = adapter;
  }
}
