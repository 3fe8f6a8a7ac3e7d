/*
 * Handles the single sign-on profile response. It saves the email and profile fields to PrefsStore
 * and closes the login screen with a result the caller can check.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.wl.paidlib.activity.SsoLoginActivity;

import com.android.volley.Response;

import org.json.JSONObject;

import app.prefs.PrefsStore;

public final class SsoResponseListener implements Response.Listener<JSONObject>
{
	public final SsoLoginActivity activity;
	
	/**
	 * A true status with data stores the profile and finishes the activity with RESULT_OK. Any
	 * other response shows its error and keeps the activity open, as does a null response.
	 */
	@Override
	public void onResponse(JSONObject response)
	{
		if(response != null)
		{
			SsoLoginActivity activity = this.activity;
			if(response.optBoolean("status"))
			{
				JSONObject data = response.optJSONObject("data");
				if(data != null)
				{
					// optString returns an empty string for a missing key, so absent fields are
					// saved as empty strings, not null.
					String mobileNumber = data.optString("mobile_number");
					String firstName = data.optString("first_name");
					String lastName = data.optString("last_name");
					String image = data.optString("image");
					String gender = data.optString("gender");
					String countryName = data.optString("country_name");
					String dob = data.optString("dob");
					String about = data.optString("about");
					PrefsStore prefsStore = new PrefsStore(activity);
					prefsStore.saveEmail(data.optString("email"));
					prefsStore.saveProfile(firstName, lastName, mobileNumber, image, gender, countryName, dob, about);
					// The returned intent is empty, so RESULT_OK is the only success signal the
					// caller gets.
					this.activity.setResult(Activity.RESULT_OK, new Intent());
					this.activity.finish();
					return;
				}
			}
			// Reached on a false status, or on a true status without a data object.
			activity.showError(response);
		}
	}
	
	public SsoResponseListener(SsoLoginActivity activity)
	{
		super();
		this.activity = activity;
	}
}
