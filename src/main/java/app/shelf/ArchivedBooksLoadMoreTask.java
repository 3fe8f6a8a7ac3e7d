/*
 * Parses one load-more page of archived books in the background and appends it to the shared
 * adapter. ArchivedBooksView.onResponse stores the response in the view's responseJson and then
 * starts this task. doInBackground reads that response into the view's titles. onPostExecute runs
 * on the main thread, ends the loading state and adds any titles to the list.
 */
package app.shelf;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import app.json.ShelfFetcher;

public final class ArchivedBooksLoadMoreTask extends AsyncTask<String, Void, Boolean> {
    public final ArchivedBooksView archivedBooksView;

    public ArchivedBooksLoadMoreTask(ArchivedBooksView archivedBooksView) {
        super();
        this.archivedBooksView = archivedBooksView;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final Boolean doInBackground(String... params) {
        // Uses the view's static context, which is the one from the most recently created view.
        ShelfFetcher fetcher = new ShelfFetcher(ArchivedBooksView.context);
        fetcher.parse(this.archivedBooksView.responseJson);

        archivedBooksView.titles = fetcher.titles;
        return Boolean.TRUE;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        // Cleared before the size check, so an empty page still lets the scroll listener ask for
        // the following page.
        archivedBooksView.isLoading = false;
        this.archivedBooksView.progressLayout.setVisibility(View.GONE);
        ArrayList titles = archivedBooksView.titles;
        if (titles != null && titles.size() > 0) {
            // Appends to the static adapter's items, which setTitleList pointed at the first
            // page's list, so that list grows in place.
            ArchivedBooksView.adapter.items.addAll(this.archivedBooksView.titles);
            ArchivedBooksView.adapter.notifyDataSetChanged();
            ArchivedBooksView.adapter.notifyDataSetChanged();
        }

    }
}
