/*
 * Connects ArchivedNewspapersFragment to ComicsShelfView. The fragment's stored response goes in
 * and the static archivedTitles comes out. Parsing happens on a background thread, and the UI
 * update follows on the main thread.
 */
package app.shelf;

import android.os.AsyncTask;

import java.util.ArrayList;

import app.json.ShelfFetcher;

/**
 * Parses the archived-comics response off the main thread into the static archivedTitles. Both
 * branches then hand that list to ComicsShelfView.setTitleList.
 */
public final class ArchivedNewspapersLoadTask extends AsyncTask<String, Void, Boolean> {
    public final ArchivedNewspapersFragment fragment;

    public ArchivedNewspapersLoadTask(ArchivedNewspapersFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final Boolean doInBackground(String... params) {
        // Runs on a background thread and uses the fragment's static context.
        ShelfFetcher fetcher = new ShelfFetcher(ArchivedNewspapersFragment.context);
        fetcher.parse(fragment.responseJson);

        // Overwritten on every run with whatever the parser yields, replacing any list from an
        // earlier load.
        ArchivedNewspapersFragment.archivedTitles = fetcher.titles;
        return Boolean.TRUE;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        // Read after doInBackground has finished, so it sees the list that was just parsed.
        ArrayList titles = ArchivedNewspapersFragment.archivedTitles;
        if (titles != null && titles.size() > 0) {
            ComicsShelfView.setTitleList(ArchivedNewspapersFragment.archivedTitles);
        } else {
            ComicsShelfView.setTitleList(ArchivedNewspapersFragment.archivedTitles);
        }
    }
}
