/*
 * Parses the shelf's stored response off the UI thread. Back on the UI thread it ends the loading
 * state, hides the progress view and appends any parsed titles to the shared adapter.
 */
package app.shelf;

import android.os.AsyncTask;
import android.view.View;

import app.brinetra.SectionAdapter;
import app.json.ShelfFetcher;

public final class ShelfLoadTask2 extends AsyncTask<String, Integer, Boolean> {

    public final ShelfNewspapersView shelf;

    public ShelfLoadTask2(ShelfNewspapersView shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Boolean doInBackground(String... params) {
        ShelfFetcher sf = new ShelfFetcher(ShelfNewspapersView.context);
        sf.parse(shelf.responseJson);
        // titles is written here on the background thread and read in onPostExecute, which runs
        // only after this method returns.
        shelf.titles = sf.titles;

        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        shelf.isLoading = false;
        shelf.progressLayout.setVisibility(View.GONE);

        if (shelf.titles != null && shelf.titles.size() > 0) {
            SectionAdapter adapter = ShelfNewspapersView.adapter;
            adapter.items.addAll(shelf.titles);
            adapter.notifyDataSetChanged();
            ShelfNewspapersView.adapter.notifyDataSetChanged();
        }
    }
}
