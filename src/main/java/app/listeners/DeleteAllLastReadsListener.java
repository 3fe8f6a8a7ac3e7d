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
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // The event is logged before the check, so a click on an empty list is counted too.
        AppUtils.logCustomEvent("deleteall:offlinereads", "clicked", "LastReadActivity", 0);
        LastReadActivity activity = this.activity;
        if (activity.lastReads == null || activity.lastReads.size() == 0) {
            activity.showEmptyMessage("No last reads");

            if (activity.deleteAllMenuItem != null){
                activity.deleteAllMenuItem.setVisible(false);
            }
        } else {
            // Ids come only from the list loaded in the activity.
            ArrayList ids = new ArrayList<>();
            for (int i1 = 0; i1 < activity.lastReads.size(); i1++) {
                ids.add(((LastReadItem) activity.lastReads.get(i1)).getBrinetraId());
            }
            /*
             * delete from db using digi ids
             **/
            AppContainer.getInstance().deleteByIds(ids);
            // The list is replaced in memory rather than reloaded, so the screen empties right
            // after the delete call.
            activity.lastReads = new ArrayList<LastReadItem>();
            activity.refreshList();
        }
    }

    public DeleteAllLastReadsListener(LastReadActivity activity) {
        super();
        this.activity = activity;
    }
}
