/*
 * Handles network callbacks for an issue-viewing activity and acts on two request tags, matched
 * without regard to case. A successful issue load stores the JSON and hands parsing to
 * IssueParseTask, which reads response and writes issue back on this object. A failed load shows a
 * toast and closes the activity. An in-shelf check reply switches the activity between buy and
 * read controls.
 */
package app.cart;

import android.view.View;
import android.widget.Toast;
import android.wl.paidlib.activity.VolumeActivity;

import app.model.Issue;
import app.net.ApiRequester;
import app.net.LoadCallback;
import app.util.AppUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public final class IssueLoader implements LoadCallback {
	// Instance vars
	public final VolumeActivity viewerActivity;
	public final VolumeActivity activity;
	   public final ApiRequester requester;
	   public JSONObject response;
	   
	   public Issue issue;

	/**
	 * Constructs new instance
	 * 
	 * @param activity
	 */
	public IssueLoader(final VolumeActivity activity) {
		super();
		this.viewerActivity = activity;
		this.activity = activity;
		// The requester gets this object as its callback, so replies to its requests arrive in
		// onResponse and onError.
		this.requester = new ApiRequester(activity, this);
	}

	@Override
	public final void onStart() {// Empty body!
		// Nothing to do!
	}

	@Override
	public final void onResponse(final JSONObject response, final String TAG) {
		if (TAG.equalsIgnoreCase("load.issue.volley.tag")) {
			try {
				/*
				 * Check if response is valid
				 */
				if (response != null && response.has("status")
						&& response.getBoolean("status")) {
					
					// Assigned before the task starts, because IssueParseTask reads this field in
					// its background step.
					this.response = response;
					new IssueParseTask(this).execute(new String[0]);
					
				} else {
					// A false or missing status lands here; the message depends only on current
					// connectivity, so a server refusal while online reads "Unable to load issue".
					final VolumeActivity activity = this.activity;
					Toast.makeText(
							activity.context,
							AppUtils.isNetworkAvailable(activity.context) ? "Unable to load issue"
									: "No Network", Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			} catch (final JSONException je) {
				// ignored
			}
		} else if (TAG.equalsIgnoreCase("check.inshelf.volley.tag")) {
			final VolumeActivity activity = this.activity;
			try {
				activity.progressView.setVisibility(View.GONE);
				if (response.has("status") && response.getBoolean("status")) {
					final JSONObject data = response.getJSONObject("data");
					if (data.has("result") && data.getBoolean("result")) {
						activity.buyButton.setVisibility(View.GONE);
						activity.priceView.setVisibility(View.GONE);
						activity.readButton.setVisibility(View.VISIBLE);
					} else {
						activity.buyButton.setVisibility(View.VISIBLE);
						activity.priceView.setVisibility(View.VISIBLE);
						activity.readButton.setVisibility(View.GONE);
					}
				} else {
					// With a false status only the buy button is shown; the price and read views
					// keep their earlier visibility.
					activity.buyButton.setVisibility(View.VISIBLE);
				}
			} catch (final JSONException je) {
				je.printStackTrace();
			}
		}
	}

	@Override
	public final void onError(final VolleyError error, final String TAG) {
		// There is no tag check here, so a failed in-shelf check also closes the activity, as a
		// failed issue load does.
		final VolumeActivity activity = this.activity;
		Toast.makeText(activity.context, AppUtils.isNetworkAvailable(activity.context) ? "Unable to load issue" : "No Network", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
