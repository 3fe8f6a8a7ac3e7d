/*
 * Parses the stored recents reply off the main thread into the static ShelfController.recents.
 * Then, on the UI thread, it shows the recents error when that list is empty. The controller must
 * set recentsResponse before the task runs.
 */
package app.cart;

import android.os.AsyncTask;
import android.wl.paidlib.activity.ShelfArchiveActivity;

import java.util.ArrayList;

import app.json.RecentItemParser;
import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadRecentsTask extends AsyncTask {
    public final ShelfController controller;

    public LoadRecentsTask(ShelfController controller) {
        super();
        this.controller = controller;
    }

    private final ArrayList parse() {
        ArrayList issues;
        issues = new ArrayList();
        // A null reply makes getBoolean throw, and the outer catch prints it. A null reply or a
        // false status therefore returns an empty list.
        JSONObject response = controller.recentsResponse;
        try {
            if (response.getBoolean("status")) {
                JSONArray data = response.getJSONArray("data");
                ArrayList infos = new ArrayList<>();
                // If one element fails, the items parsed before it are kept. For example, a bad
                // third element yields two items.
                try {
                    for (int i = 0; i < data.length(); ++i) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        infos.add(RecentItemParser.parse(jsonObject));
                    }
                    issues = infos;
                } catch (Exception e) {
                    e.printStackTrace();
                    issues = infos;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return issues;
    }


    @Override
    public Object doInBackground(Object[] objects) {
        // recents is static, so the result is shared by every controller and is replaced on each
        // run.
        ShelfController.recents = this.parse();
        return true;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Object b) {
        // A null or empty list shows the recents error.
        if (ShelfController.recents != null && ShelfController.recents.size() > 0) {
            this.controller.activity.getClass();
        } else {
            ((ShelfArchiveActivity) this.controller.activity).showRecentsError();
        }

    }
}
