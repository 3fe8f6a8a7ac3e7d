/*
 * Background step of the archived shelf. It parses the reply the controller stored, puts the
 * parsed items in the controller's archivedList, and then on the UI thread passes that list to
 * ShelfArchiveActivity. The controller must set archivedResponse before it calls execute.
 */
package app.cart;

import android.os.AsyncTask;
import android.wl.paidlib.activity.ShelfArchiveActivity;

import app.json.ShelfFetcher;

public final class LoadArchivedTask extends AsyncTask {

    public final ShelfController controller;

    public LoadArchivedTask(ShelfController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        ShelfFetcher fetcher = new ShelfFetcher(controller.activity);
        fetcher.parse(controller.archivedResponse);
        controller.archivedList = fetcher.items;
        return true;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(Object b) {
        ((ShelfArchiveActivity) controller.activity).showArchivedIssues(controller.archivedList);
    }
}
