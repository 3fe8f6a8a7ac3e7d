/*
 * Parses one further page of journal titles for a JournalShelfView on a worker thread, then
 * appends it to the static adapter on the main thread.
 */
package app.shelf;

import app.json.ShelfFetcher;

import android.os.AsyncTask;
import android.view.View;

public final class JournalLoadTask extends AsyncTask {
    public final JournalShelfView shelf;

    public final Object doInBackground(Object[] params) {
        ShelfFetcher shelfJSON = new ShelfFetcher(JournalShelfView.context);
        shelfJSON.parse(shelf.response);
        shelf.items = shelfJSON.titles;
        return Boolean.TRUE;
    }

    public final void onPostExecute(Object result) {
        // Runs before the empty check, so an empty page still ends the request and lets the next
        // scroll ask for the following page.
        this.shelf.loading = false;
        this.shelf.footer.setVisibility(View.GONE);
        if(this.shelf.items != null && this.shelf.items.size() > 0) {
            JournalShelfView.adapter.items.addAll(this.shelf.items);
            JournalShelfView.adapter.notifyDataSetChanged();
            JournalShelfView.adapter.notifyDataSetChanged();
        }
    }

    public final void onPreExecute() {
    }

    public JournalLoadTask(JournalShelfView titleListView) {
        super();
        this.shelf = titleListView;
    }
}
