/*
 * Error handler for the access-check request. It ends the check as IssueStatusListener does on
 * failure, calling onAccessChecked and swapping the progress layout for the content, without
 * changing hasAccess or the preview state.
 */
package app.listeners;

import android.view.View;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ReadErrorListener implements Response.ErrorListener {
    public final TitleDescriptionActivity activity;

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        TitleDescriptionActivity activity = this.activity;
        activity.onAccessChecked();
        activity.progressLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
    }

    public ReadErrorListener(TitleDescriptionActivity activity) {
        super();
        this.activity = activity;
    }
}
