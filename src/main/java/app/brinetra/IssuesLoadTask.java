/*
 * Parses the issue list in a TitleIssuesLoader's stored response off the main thread, then hands
 * the result to the issues activity. doInBackground writes the parsed list back onto the loader.
 * onPostExecute then runs on the UI thread and reads that list to choose between showing the
 * issues and showing the empty state.
 */
package app.brinetra;

import android.os.AsyncTask;
import android.wl.paidlib.activity.ShelfTitleIssuesActivity;

import app.json.IssueListParser;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IssuesLoadTask extends AsyncTask {
    public final TitleIssuesLoader loader;

    public IssuesLoadTask(TitleIssuesLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void onPreExecute() {}

    @Override
    public Object doInBackground(Object[] params) {
        ShelfTitleIssuesActivity activity = this.loader.activity;
        IssueListParser parser = new IssueListParser();

        JSONObject JResponse = this.loader.response;
        try {
            // A false status skips parsing, and an exception is only logged. Either way, whatever
            // list the parser then holds is stored on the loader.
            if (JResponse.getBoolean("status")) {
                JSONArray JIssues = JResponse.getJSONArray("data");
                parser.parse(JIssues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.loader.issues = parser.issues;
        return Boolean.TRUE;
    }

    @Override
    public void onPostExecute(Object result) {
        if (this.loader.issues != null && this.loader.issues.size() > 0)
            this.loader.titleActivity.showIssues(this.loader.issues);
        else
            this.loader.titleActivity.showEmptyState();
    }
}
