/*
 * Runs when the Graph "me" request finishes. It makes sure the login activity's progress loader is
 * visible, then starts an SSO session with provider "facebook" and the access token captured at
 * construction.
 */
package app.listeners;

import android.wl.paidlib.utility.loader.ProgressLoader;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Callback for Facebook Graph API me call
 */
public final class FacebookMeCallback implements GraphRequest.GraphJSONObjectCallback {
  public final AccessToken accessToken;
  public final SsoFacebookCallback callback;

  public FacebookMeCallback(SsoFacebookCallback callback, AccessToken accessToken) {
    this.accessToken = accessToken;
    this.callback = callback;
  }

  @Override
  public final void onCompleted(JSONObject object, GraphResponse response) {
    if (!this.callback.activity.progressLoader.isShowing())  {
      ProgressLoader loader = this.callback.activity.progressLoader;
      if (!loader.isShowing()) loader.dialog.show();
    }
    // This runs whether or not the Graph call succeeded, since neither the returned object nor the
    // response is checked.
    this.callback.activity.ssoClient.startSession("facebook", accessToken.getToken());
  }
}
