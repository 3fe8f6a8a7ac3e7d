/*
 * Opens VolumeActivity for the tapped issue card, passing the volume id as a string extra named
 * volume_id. When the adapter shows alternate titles, the tap does nothing.
 */
package app.brinetra;

import android.content.Intent;
import android.view.View;
import android.wl.paidlib.activity.VolumeActivity;

import app.model.Issue;

public final class VolumeClickListener implements View.OnClickListener {
    public final Issue issue;
    public final IssueListAdapter adapter;

    public VolumeClickListener(IssueListAdapter adapter, Issue issue) {
        this.issue = issue;
        this.adapter = adapter;
    }

    @Override public final void onClick(View view) {
        if (!adapter.showAltTitle) {
            Intent intent = new Intent(adapter.context, VolumeActivity.class);
            intent.putExtra("volume_id", "" + issue.volumeId);
            adapter.context.startActivity(intent);
        }
    }
}
