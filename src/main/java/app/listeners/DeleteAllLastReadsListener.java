/*
 * Handles the confirm button of a delete-all dialog. It logs the click, then either reports an
 * empty list and hides the delete-all menu item, or deletes every listed item from the store by
 * its brinetra id and refreshes the activity with an empty list.
 */
package app.listeners;

import android.content.DialogInterface;
import android.wl.paidlib.activity.LastReadActivity;

import java.util.ArrayList;

import app.core2.AppContainer;
import app.lastread.LastReadItem;
import app.util.AppUtils;

/**
 * Dialog listener that deletes all last read items
 * once the user confirms.
 * */
public final class DeleteAllLastReadsListener implements DialogInterface.OnClickListener
{
    public final LastReadActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        // The event is logged before the empty check, so it is recorded even when nothing gets
        // deleted.
        AppUtils.logCustomEvent("deleteall:offlinereads", "clicked", "LastReadActivity", 0);
        if (activity.lastReads == null || activity.lastReads.size() == 0) {
            activity.showEmptyMessage("No last reads");

            // The menu item may not exist yet, so it is hidden only when present.
            if (activity.deleteAllMenuItem != null){
                activity.deleteAllMenuItem.setVisible(false);
            }
        } else {
            ArrayList ids = new ArrayList<>();
            for (int i = 0; i < activity.lastReads.size(); i++) {
                ids.add(activity.lastReads.get(i).getBrinetraId());
            }
            /*
             * delete from db using digi ids
             **/
            AppContainer.getInstance().deleteByIds(ids);
            // Replacing the list before refreshList makes the screen show no items, matching the
            // store after the deletion.
            activity.lastReads = new ArrayList<LastReadItem>();
            activity.refreshList();
        }
    }

    public DeleteAllLastReadsListener(LastReadActivity activity) {
        super();
        this.activity = activity;
    }
}
