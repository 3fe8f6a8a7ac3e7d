/*
 * Applies a profile fetch to the SSO profile screen and to local preferences. On a true status
 * with a data object, it loads the avatar if one is given, records the country ISO code on the
 * activity, and saves the email and the other profile fields through PrefsStore. When refresh is
 * set, it then redraws the profile. Any other response is ignored.
 */
package app.listeners;

import android.text.TextUtils;
import android.wl.paidlib.activity.SsoProfileActivity;

import app.prefs.PrefsStore;

import com.android.volley.Response;

import org.json.JSONObject;

public final class ProfileResponseListener implements Response.Listener {
  public final boolean refresh;
  public final SsoProfileActivity activity;

  public ProfileResponseListener(SsoProfileActivity activity, boolean refresh) {
    this.refresh = refresh;
    this.activity = activity;
  }

  @Override
  public final void onResponse(Object response) {
    JSONObject json = (JSONObject) response;
    if (json != null) {
      boolean status = json.optBoolean("status");
      JSONObject data = json.optJSONObject("data");
      if (status && data != null) {
        // The avatar is only touched when the image value is non-empty, so a missing image leaves
        // the current header and avatar as they are.
        if (!TextUtils.isEmpty(data.optString("image"))) {
          activity.profileHeader.setUserAvatarUrl(data.optString("image"));
          activity.loadImage(activity.avatarImageView, data.optString("image"));
        }
        String mobile = data.optString("mobile_number");
        String fName = data.optString("first_name");
        String lName = data.optString("last_name");
        String profileImage = data.optString("image");
        String gender = data.optString("gender");
        String country = data.optString("country_name");
        String dob = data.optString("dob");
        String shortBio = data.optString("about");
        activity.countryIso = data.optString("country_iso", "");
        PrefsStore prefsStore = new PrefsStore(activity.context);
        prefsStore.saveEmail(data.optString("email"));
        prefsStore.saveProfile(fName, lName, mobile, profileImage, gender, country, dob, shortBio);
        if (refresh) {
          activity.showProfile();
        }
      }
    }
  }
}
