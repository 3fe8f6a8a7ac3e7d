/*
 * Opens the reader for a last-read item when its row is tapped, after logging a click event named
 * after the item's id.
 */
package app.brinetra;

import android.view.View;

import app.cart.ViewerSetup;

import app.lastread.LastReadItem;

import app.util.AppUtils;

public final class LastReadClickListener implements View.OnClickListener {
    public final LastReadItem item;
    public final LastReadAdapter adapter;

    public LastReadClickListener(LastReadAdapter adapter, LastReadItem item) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.logCustomEvent(("read : " + item.getIdString()), "clicked", "LastReadActivity", 0);
        // The viewer opens from the adapter's context, using the item's id string and its format.
        new ViewerSetup(adapter.context).openViewerWithFormat(item.getIdString(), Boolean.FALSE, item.getFormat());
    }
}
