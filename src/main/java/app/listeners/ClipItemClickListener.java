/*
 * Opens RWClipGalleryActivity from the clip grid of a TitleDescriptionActivity, starting it with
 * the activity's own context.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import com.android.viewerlib.clips.RWClipGalleryActivity;

public final class ClipItemClickListener implements AdapterView.OnItemClickListener {
    public final TitleDescriptionActivity activity;

    public ClipItemClickListener(TitleDescriptionActivity a) { this.activity = a; }

    /**
     * Passes the clips shown in the grid and the tapped index to the gallery.
     */
    @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent gallery = new Intent(activity.activityContext, RWClipGalleryActivity.class);
        gallery.putParcelableArrayListExtra("cliplist", activity.displayedClips);
        // position is only meaningful if displayedClips holds the clips in the same order as the
        // grid shows them.
        gallery.putExtra("position", position);
        activity.activityContext.startActivity(gallery);
    }
}
