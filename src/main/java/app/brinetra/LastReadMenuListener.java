/*
 * Handles the delete action in a last-read row's menu. With a network connection, it removes the
 * row's item through the shared cart service, drops it from the adapter's list and redraws. Once
 * the list is empty, it asks the LastReadActivity to show an empty message instead. Without a
 * connection it only shows a toast.
 */
package app.brinetra;

import android.view.MenuItem;
import android.widget.Toast;
import android.wl.paidlib.activity.LastReadActivity;

import androidx.appcompat.widget.Toolbar;

import app.core2.AppContainer;

import app.lastread.LastReadItem;

import app.res.IdRes;

import app.util.AppUtils;

import java.util.ArrayList;

public final class LastReadMenuListener implements Toolbar.OnMenuItemClickListener {
    public final int position;
    public final LastReadAdapter adapter;

    public LastReadMenuListener(LastReadAdapter adapter, int position) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == IdRes.menuDelete) {
            if (!AppUtils.isNetworkAvailable(adapter.context)) {
                Toast.makeText(adapter.context, "No Network", Toast.LENGTH_SHORT).show();
            } else {
                // selectedPosition is set first because the lookup, the event label and the
                // removal below all read it back from the adapter.
                adapter.selectedPosition = this.position;
                String lastReadIdString = ((LastReadItem) adapter.items.get(adapter.selectedPosition)).getIdString();
                ArrayList idList = new ArrayList();
                idList.add(lastReadIdString);
                AppContainer.getCartService().removeFromCart(idList);

                AppUtils.logCustomEvent("delete" + adapter.selectedPosition, "clicked", "LastreadActivity", 0);
                adapter.items.remove(adapter.selectedPosition);
                ArrayList items = adapter.items;
                // In the empty case, the adapter's context must be a LastReadActivity for the cast
                // to succeed.
                if (items != null && items.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    ((LastReadActivity) adapter.context).showEmptyMessage("No last reads");
                }
            }
        }
        return true;
    }
}
