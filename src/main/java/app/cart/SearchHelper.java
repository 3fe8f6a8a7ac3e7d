/*
 * Sends a search request for a query and a set of publisher ids. On a true status it stores the
 * reply and starts ParseIssuesTask, which reads response and writes issues back on this object. A
 * false status, a null reply or a network error on the search tag calls onSearchFailed on the
 * activity. activity and callback hold the same ConfigActivity.
 */
package app.cart;

import android.net.Uri;
import android.wl.paidlib.activity.ConfigActivity;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import app.model.Issue;
import app.net.ApiRequester;
import app.net.LoadCallback;
import app.util.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchHelper implements LoadCallback {

    public final ApiRequester requester;

    public final ConfigActivity activity;

    public final ConfigActivity callback;

    /**
     * Written only for a reply whose status is true, then read by ParseIssuesTask.
     */
    public JSONObject response;


    /**
     * Filled by ParseIssuesTask's background step and read in its onPostExecute.
     */
    public ArrayList<Issue> issues;

    public SearchHelper(ConfigActivity activity) {
        super();
        this.activity = activity;
        callback = activity;
        requester = new ApiRequester(activity, this);
    }

    public final void searchByPublisherId(String query, String publisherIds) {

        // Both values are appended as path segments, the query encoded as one. For example, query
        // "lake news" with ids "1,2" ends in ".../query/lake%20news/publisher_ids/1,2".
        String config_url = "https://api.epaper.example/v2/search/bypublisherid/query/" + Uri.encode(query) + "/publisher_ids/" + publisherIds;
        Logger.debug("arl: SearchHelper::", "config_url " + config_url);
        // The tag sends the reply to the search branch of onResponse.
        requester.loadJson(config_url, "load.search.volley.tag");
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        Logger.debug("arl: SearchHelper::", "VResponse");
        if (tag.equalsIgnoreCase("load.search.volley.tag")) {

            boolean status = false;
            try {
                // A null reply or a missing status counts as failure. A status that is not a
                // boolean throws JSONException, which is caught below without calling
                // onSearchFailed.
                if (response != null && response.has("status") && response.getBoolean("status")) {
                    this.response = response;
                    status = true;
                }
                if (status) {
                    Logger.debug("arl: SearchHelper::", "parseAllIssues");
                    if (this.response != null) {
                        // Parsing runs in the AsyncTask background step, and navigation happens in
                        // its onPostExecute.
                        new ParseIssuesTask(this).execute(new String[0]);
                    } else {
                        Logger.debug("arl: SearchHelper::", "parseAllIssues else block");
                        callback.onSearchFailed();
                    }
                } else {
                    callback.onSearchFailed();
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onError(VolleyError error, String tag) {
        Logger.debug("arl: SearchHelper::", "VError " + error);
        // Errors for other tags are ignored.
        if (tag.equalsIgnoreCase("load.search.volley.tag")) {
            callback.onSearchFailed();
        }
    }

    @Override
    public void onStart() {

    }
}
