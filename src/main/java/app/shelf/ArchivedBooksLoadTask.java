/*
 * Parses the first page of archived books off the main thread and shows it. ArchivedBooksFragment
 * stores the response in responseJson before starting the task. doInBackground puts the parsed
 * titles into the fragment's static archivedTitles, and onPostExecute passes that list to
 * ArchivedBooksView.setTitleList.
 */
package app.shelf;

import android.os.AsyncTask;

import java.util.ArrayList;

import app.json.ShelfFetcher;

public final class ArchivedBooksLoadTask extends AsyncTask<String, Void, Boolean> {
    public final ArchivedBooksFragment fragment;

    public ArchivedBooksLoadTask(ArchivedBooksFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final Boolean doInBackground(String... params) {
        ShelfFetcher fetcher = new ShelfFetcher(ArchivedBooksFragment.context);
        fetcher.parse(fragment.responseJson);

        // Overwrites the static list with whatever the parser produced, dropping any list from an
        // earlier load.
        ArchivedBooksFragment.archivedTitles = fetcher.titles;
        return Boolean.TRUE;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        ArrayList titles = ArchivedBooksFragment.archivedTitles;
        // Both branches make the same call, because setTitleList itself chooses between showing
        // the list and showing the empty message.
        if (titles != null && titles.size() > 0) {
            ArchivedBooksView.setTitleList(ArchivedBooksFragment.archivedTitles);
        } else {
            ArchivedBooksView.setTitleList(ArchivedBooksFragment.archivedTitles);
        }
    }
}
