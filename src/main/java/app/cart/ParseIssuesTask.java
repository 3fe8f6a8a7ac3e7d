/*
 * Runs after a successful search. It parses the search reply kept on SearchHelper into Issue
 * summaries off the main thread. Then, on the UI thread, it opens a list screen, opens one title,
 * or reports failure. The result passes through helper.issues, which doInBackground writes and
 * onPostExecute reads.
 */
package app.cart;

import android.content.Intent;
import android.os.AsyncTask;
import android.wl.paidlib.activity.ConfigActivity;
import android.wl.paidlib.activity.SearchCollectionActivity;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import java.util.ArrayList;

import app.json.VolumeParser;
import app.model.Issue;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ParseIssuesTask extends AsyncTask {

    public final SearchHelper helper;

    public ParseIssuesTask(SearchHelper helper) {
        super();
        this.helper = helper;
    }

    private ArrayList<Issue> parse() {
        ArrayList<Issue> issues = new ArrayList<>();
        try {
            // Reads the reply that SearchHelper stored before it started this task.
            if (helper.response.getBoolean("status")) {
                JSONArray data = helper.response.getJSONArray("data");
                ArrayList<Issue> infos = new ArrayList<>();
                try {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        Issue issueInfo = VolumeParser.parseVolumeSummary(jsonObject);
                        // Null summaries are skipped. For example, five entries with one null
                        // summary give four issues.
                        if (issueInfo != null)
                            infos.add(issueInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                issues = infos;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return issues;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        helper.issues = parse();
        return true;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(Object b) {
        if (helper.issues != null && helper.issues.size() > 0) {
            ConfigActivity activity = helper.callback;
            ArrayList<Issue> issues = helper.issues;
            // several hits open the collection list, a single hit opens its title directly
            if (issues.size() > 1) {
                Intent intent = new Intent(activity, SearchCollectionActivity.class);
                intent.putExtra("all_issues_list", issues);
                intent.putExtra("search_query", activity.searchQuery);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, TitleDescriptionActivity.class);
                intent.putExtra("title_id", issues.get(0).titleId);
                activity.startActivity(intent);
            }
            // The searching activity is finished in both branches once the next screen is started.
            activity.finish();
        } else {
            // An empty result is reported to the activity as a failed search.
            helper.callback.onSearchFailed();
        }
    }
}
