/*
 * Parses the fragment's stored shelf response off the main thread and applies it. For a first
 * load, the result replaces fragment.titles and showTitles displays it. For a load-more, the
 * result goes to loadedTitles and is appended to the adapter. The fragment's responseJson must be
 * set before execute, which ShelfResponseListener does.
 */
package app.shelf;

import app.brinetra.SectionAdapter;

import android.os.AsyncTask;

import java.util.ArrayList;

import app.json.ShelfFetcher;

public final class ShelfLoadTask extends AsyncTask<Boolean, Void, Boolean> {
    public final boolean loadMore;
    public final ShelfListFragment fragment;

    public ShelfLoadTask(ShelfListFragment fragment, boolean loadMore) {
        super();
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final Boolean doInBackground(Boolean... params) {
        // Runs on a background thread, reading the fragment's context and stored response.
        ShelfFetcher shelfFetcher = new ShelfFetcher(fragment.context);
        shelfFetcher.parse(fragment.responseJson);

        // The same parse fills a different field so that a load-more page does not replace the
        // first page's list.
        if (loadMore) {
            fragment.loadedTitles = shelfFetcher.titles;
        } else {
            fragment.titles = shelfFetcher.titles;
        }

        return Boolean.TRUE;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        if (loadMore) {
            // Cleared even for an empty page, so a further scroll can request the next page.
            fragment.isLoading = false;
            ArrayList loadedTitles = fragment.loadedTitles;
            if (loadedTitles != null && loadedTitles.size() > 0) {
                SectionAdapter adapter = fragment.adapter;
                // adapter.items is the titles list that showTitles passed in, so that list grows
                // as well.
                adapter.items.addAll(loadedTitles);
                adapter.notifyDataSetChanged();
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            fragment.showTitles();
        }
    }
}
