/*
 * Opens VolumeActivity for a tapped volume in the title page's other-volumes list, passing its
 * volume id as a string extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.wl.paidlib.activity.TitleDescriptionActivity;
import android.wl.paidlib.activity.VolumeActivity;

/**
 * Listener for title volume click which is triggered
 * within title detail page
 */
public final class VolumeItemClickListener implements AdapterView.OnItemClickListener {
  public final TitleDescriptionActivity activity;

  public VolumeItemClickListener(TitleDescriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(this.activity.activityContext, VolumeActivity.class);
    // The adapter position indexes otherVolumes directly, so the list on screen must be in the
    // same order as that field.
    intent.putExtra("volume_id", this.activity.otherVolumes.get(position).volumeId + "");
    this.activity.activityContext.startActivity(intent);
  }
}
