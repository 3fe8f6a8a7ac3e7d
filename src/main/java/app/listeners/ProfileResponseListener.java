package app.listeners;

import android.text.TextUtils;
import android.wl.paidlib.activity.SsoProfileActivity;

import app.prefs.PrefsStore;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Saves the profile from a successful response, and redraws the profile only when refresh was
 * requested.
 */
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
      JSONObject extras = json.optJSONObject("data");
      if (status && extras != null) {
        // The avatar is updated only for a non-empty image URL.
        if (!TextUtils.isEmpty(extras.optString("image"))) {
          activity.profileHeader.setUserAvatarUrl(extras.optString("image"));
          activity.loadImage(activity.avatarImageView, extras.optString("image"));
        }
        // optString turns missing keys into empty strings, so the saved profile fields are never
        // null.
        String mobile = extras.optString("mobile_number");
        String fName = extras.optString("first_name");
        String lName = extras.optString("last_name");
        String profileImage = extras.optString("image");
        String gender = extras.optString("gender");
        String country = extras.optString("country_name");
        String dob = extras.optString("dob");
        String shortBio = extras.optString("about");
        // Defaults to "" when the key is absent.
        activity.countryIso = extras.optString("country_iso", "");
        PrefsStore prefsStore = new PrefsStore(activity.context);
        prefsStore.saveEmail(extras.optString("email"));
        prefsStore.saveProfile(fName, lName, mobile, profileImage, gender, country, dob, shortBio);
        if (refresh) {
          activity.showProfile();
        }
      }
    }
  }
}
