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
	 * Any non-null response finishes the activity with RESULT_OK, even when status is false or
	 * data is missing. The profile is stored only for a true status with data. A null response
	 * leaves the activity open.
	 */
	@Override
	public void onResponse(JSONObject jSONObject)
	{
		if(jSONObject != null)
		{
			SsoLoginActivity activity = this.activity;
			if(jSONObject.optBoolean("status"))
			{
				JSONObject data = jSONObject.optJSONObject("data");
				if(data != null)
				{
					// optString gives an empty string for absent keys, so missing fields are saved
					// as empty strings.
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
				}
			}
			this.activity.setResult(Activity.RESULT_OK, new Intent());
			this.activity.finish();
		}
	}
	
	public SsoResponseListener(SsoLoginActivity ssoLoginActivity)
	{
		super();
		this.activity = ssoLoginActivity;
	}
}
