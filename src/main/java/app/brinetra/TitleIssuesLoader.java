/*
 * Holds the paging and result state for one title's issue list. fetchPage requests a page through
 * ApiClient, and the response listener stores the JSON here and calls loadIssues. IssuesLoadTask
 * then parses that JSON into issues.
 */
package app.brinetra;

import android.wl.paidlib.activity.ShelfTitleIssuesActivity;

import app.net.ApiClient;

import java.util.ArrayList;

import org.json.JSONObject;

public final class TitleIssuesLoader {

    public final ShelfTitleIssuesActivity activity;
    public final ShelfTitleIssuesActivity titleActivity;

    public int page;
    public boolean hasMore = true;
    public JSONObject response;
    public ArrayList issues;

    public TitleIssuesLoader(ShelfTitleIssuesActivity activity) {
        this.activity = activity;
        this.titleActivity = activity;
        page = 1;
    }

    public final void loadIssues() {
        new IssuesLoadTask(this).execute(new String[0]);
    }

    /**
     * Requests 40 records per page, and page is post-incremented. With page 1 and isArchive false,
     * the path ends status/1/record/40/page/1 and page becomes 2. hasMore is not read here, and a
     * null isArchive throws on unboxing.
     */
    public final void fetchPage(String titleId, Boolean isArchive) {
        String query = "https://api.bookhub.example/v2/user/shelf/titleissues/title_id/" + titleId + "/status/" +
                (isArchive ? 0 : 1) + "/record/" + 40 + "/page/" + page++;

        ApiClient.getInstance(activity)
                .get(query, new ShelfResponseListener(this), new ShelfErrorListener(this),true);
    }
}
