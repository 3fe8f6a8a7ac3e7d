/*
 * The activity holds the shared paging state (issues, nextPage, isLastPage) and names its current
 * loader in issueListLoader; this object keeps only its page counter. load asks for nextPage when
 * set, else the URL of page, and each reply appends its issues, stores the next page's URL and
 * refreshes the screen.
 */
package app.cart;

import android.wl.paidlib.activity.AllIssuesActivity;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import app.model.Issue;
import app.net.ApiClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a title's issues of the month chosen on AllIssuesActivity, page by page: each page is
 * added to the activity's issues, until the server answers 1102 (no more pages).
 */
public final class IssueListLoader implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final AllIssuesActivity activity;
    public int page = 1;

    public IssueListLoader(AllIssuesActivity activity) {
        this.activity = activity;
    }

    public final String pageUrl(int page) {
        // e.g. titleId 7 and page 2 give API + "title/issues/title_id/7/year/Y/month/M/page/2" for
        // the chosen year Y and month M.
        return TitleDescriptionActivity.API + "title/issues/title_id/" + activity.titleId + "/year/" + activity.selectedYear
                + "/month/" + activity.selectedMonth + "/page/" + page;
    }

    public final void load() {
        ApiClient.getInstance(activity).get(activity.nextPage != null ? activity.nextPage : pageUrl(page), this, this, true);
    }

    /**
     * A reply for a month no longer chosen is dropped.
     */
    @Override
    public final void onResponse(JSONObject response) {
        if (activity.issueListLoader != this) return;
        JSONArray data = response.optJSONArray("data");
        if (response.optBoolean("status") && data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                Issue issue = new Issue();
                issue.volumeId = item.optInt("volume_id");
                issue.titleId = item.optString("title_id");
                issue.titleName = item.optString("title");
                issue.title = issue.newspaperTitle = item.optString("volume_name");
                issue.type = item.optString("type");
                issue.price = item.optString("price");
                issue.contentType = item.optString("format");
                // String.valueOf keeps the images object as its JSON text, and an item without one
                // gets the text "null".
                issue.coverImage = String.valueOf(item.optJSONObject("images"));
                issue.published = item.optString("date");
                activity.issues.add(issue);
            }
            // ++page advances first, so after page 1 arrives nextPage holds the URL of page 2.
            activity.nextPage = pageUrl(++page);
        } else if (response.optJSONObject("error") != null && response.optJSONObject("error").optInt("code") == 1102) {
            activity.isLastPage = true;
        }
        activity.showIssues();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (activity.issueListLoader == this) activity.showIssues();
    }
}
