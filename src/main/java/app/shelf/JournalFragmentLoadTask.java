/*
 * Parses JournalFragment's saved response on a worker thread into the static
 * JournalFragment.titles, then draws that list through MagazineShelfView.setTitleList on the main
 * thread.
 */
package app.shelf;

import app.json.ShelfFetcher;

import android.os.AsyncTask;

public final class JournalFragmentLoadTask extends AsyncTask {
    public final JournalFragment fragment;

    public final Object doInBackground(Object[] params) {
        ShelfFetcher shelfJSON = new ShelfFetcher(JournalFragment.context);
        shelfJSON.parse(fragment.json);
        // Read back in onPostExecute, which runs after doInBackground returns. A null or empty
        // result still goes to setTitleList and shows the empty message.
        JournalFragment.titles = shelfJSON.titles;
        return Boolean.TRUE;
    }

    public final void onPostExecute(Object result) {
        if(JournalFragment.titles != null && JournalFragment.titles.size() > 0) {
            MagazineShelfView.setTitleList(JournalFragment.titles);
        }else{
            MagazineShelfView.setTitleList(JournalFragment.titles);
        }
    }

    public final void onPreExecute() {
    }

    public JournalFragmentLoadTask(JournalFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
