/*
 * Parses ComicsFragment's saved response on a worker thread, then hands the result to
 * JournalShelfView.setTitleList on the main thread.
 */
package app.shelf;

import app.json.ShelfFetcher;

import android.os.AsyncTask;

public final class ComicsFragmentLoadTask extends AsyncTask {
    public final ComicsFragment fragment;

    public final Object doInBackground(Object[] params) {
        ShelfFetcher shelfJSON = new ShelfFetcher(ComicsFragment.context);
        shelfJSON.parse(fragment.json);
        // Written on the worker thread and read in onPostExecute, which runs on the main thread
        // after doInBackground returns. A null or empty result still goes to setTitleList.
        ComicsFragment.titles = shelfJSON.titles;
        return Boolean.TRUE;
    }

    public final void onPostExecute(Object result) {
        if(ComicsFragment.titles != null && ComicsFragment.titles.size() > 0) {
            JournalShelfView.setTitleList(ComicsFragment.titles);
        }else{
            JournalShelfView.setTitleList(ComicsFragment.titles);
        }
    }

    public final void onPreExecute() {
    }

    public ComicsFragmentLoadTask(ComicsFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
