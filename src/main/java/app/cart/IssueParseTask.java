/*
 * Parses a stored issue response off the main thread and hands the result to the owning activity.
 * doInBackground reads owner.response and writes the parsed Issue into owner.issue. onPostExecute
 * then reads that field on the main thread and either passes it to onIssueLoaded or shows an error
 * and finishes the activity.
 */
package app.cart;

import android.os.AsyncTask;
import android.widget.Toast;
import android.wl.paidlib.activity.VolumeActivity;

import app.json.VolumeParser;
import app.model.Issue;
import app.util.AppUtils;

import org.json.JSONObject;

public final class IssueParseTask extends AsyncTask {
    public final IssueLoader owner;

    public IssueParseTask(final IssueLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final Object doInBackground(final Object[] array) {
        // Starting from an empty Issue means a parse exception or a false status still leaves a
        // non-null result, so the error branch in onPostExecute runs only when the parser itself
        // returns null.
        Issue issue = new Issue();
        final JSONObject response = this.owner.response;
        try {
            if (response.getBoolean("status")) {
                issue = VolumeParser.parseVolumeDetailed(response.getJSONObject("data"));
            }
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        this.owner.issue = issue;
        return Boolean.TRUE;
    }

    @Override
    public final void onPostExecute(final Object o) {
        final Issue issue = this.owner.issue;
        if (issue == null) {
            final VolumeActivity activity = this.owner.activity;
            Toast.makeText(activity.context, AppUtils.isNetworkAvailable(activity.context) ? "Unable to load issue" : "No Network", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        this.owner.activity.onIssueLoaded(issue);
    }
}
