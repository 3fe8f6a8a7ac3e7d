/*
 * Handles the access-check response for a title screen. On a true status it reads data.result into
 * hasAccess. A paid title without access switches to preview mode and loads the preview once; if
 * opening was requested and link generation is allowed, it then either posts a session-link
 * request handled by CheckoutLinkListener or starts reading. Otherwise the screen switches to full
 * access. A false status, a true status and an exception all end with the progress layout hidden,
 * the content shown and onAccessChecked called.
 */
package app.listeners;

import android.wl.paidlib.activity.TitleDescriptionActivity;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Digicase;
import app.net.ApiClient;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

/*
* Decides whether the issue can be accessed and,
* for a preview, whether a session link has to be
* generated before reading
* */
public final class IssueStatusListener implements Response.Listener<JSONObject>
{
	/**
	 * When false, the preview still loads, but neither a session link nor reading is started.
	 */
	public final boolean allowLinkGeneration;
	public final TitleDescriptionActivity activity;

	@Override
	public void onResponse(JSONObject jSONObject)
	{
		try
		{
			String tag = this.activity.TAG;
			Objects.toString(jSONObject);
			if(jSONObject.optBoolean("status"))
			{
				JSONObject data = jSONObject.optJSONObject("data");
				if(data != null)
				{
					// Without a data object, hasAccess keeps its earlier value.
					this.activity.hasAccess = data.optBoolean("result");
				}
				TitleDescriptionActivity activity = this.activity;
				if(activity.price > 0.0 && !activity.hasAccess) {
					activity.readButton.setText("Preview");
					activity.isPreview = true;
					// 0 is View.VISIBLE; the 8 values below are View.GONE.
					activity.previewNotice.setVisibility(0);
					// When previewLoaded is already true, neither the preview load nor the
					// open-request handling nested inside it runs.
					if(!activity.previewLoaded) {
						activity.loadPreview();
						if(activity.openRequested && allowLinkGeneration) {
							if(activity.useSessionLink) {
								Digicase brinetra = activity.selectedBrinetra;
								// The link request is posted with an empty body map.
								HashMap map = new HashMap<>();
								ApiClient.getInstance(activity.context)
										.post("https://api.magazines.example/v2/user/session/generatelink", map,
										new CheckoutLinkListener(activity, brinetra));
							} else {
								activity.startReading();
							}
						}
					}
				} else {
					activity.priceView.setVisibility(8);
					activity.buyButton.setVisibility(8);
					activity.readButton.setText("Read");
					activity.isPreview = false;
					// fullAccess is what IssueGroupListener checks before keeping purchased,
					// unexpired issues.
					activity.fullAccess = true;
					RecyclerView.Adapter adapter = activity.issuesAdapter;
					// Only one adapter is refreshed: relatedAdapter is notified only when
					// issuesAdapter is null.
					if(adapter != null) {
						adapter.notifyDataSetChanged();
					} else {
						RecyclerView.Adapter otherAdapter = activity.relatedAdapter;
						if(otherAdapter != null) {
							otherAdapter.notifyDataSetChanged();
						}
					}
					activity.previewNotice.setVisibility(8);
				}
				activity.progressLayout.setVisibility(8);
				activity.contentLayout.setVisibility(0);
			}
			else
			{
				this.activity.progressLayout.setVisibility(8);
				this.activity.contentLayout.setVisibility(0);
			}
			this.activity.onAccessChecked();
		}
		catch(java.lang.Exception ex)
		{
			TitleDescriptionActivity activity = this.activity;
			String tag = activity.TAG;
			activity.onAccessChecked();
			activity.progressLayout.setVisibility(8);
			activity.contentLayout.setVisibility(0);
		}
	}
	
	public IssueStatusListener(TitleDescriptionActivity activity, boolean allowLinkGeneration)
	{
		
		this.allowLinkGeneration = allowLinkGeneration;
		this.activity = activity;
		
	}
}
