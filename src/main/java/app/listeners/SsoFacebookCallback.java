/*
 * Handles the result of a Facebook login for SsoLoginActivity. On success it sends an asynchronous
 * Graph "me" request, and its completion is handled by FacebookMeCallback, which holds this
 * callback and the login token and starts the SSO session. A cancelled login is ignored, and an
 * error only prints a stack trace.
 */
package app.listeners;

import android.os.Bundle;
import android.wl.paidlib.activity.SsoLoginActivity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;

import com.facebook.login.LoginResult;

/**
 * Facebook login callback that requests the user's id, name and email
 */
public final class SsoFacebookCallback implements FacebookCallback<LoginResult> {
  public final SsoLoginActivity activity;

  public SsoFacebookCallback(SsoLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(LoginResult loginResult) {
    AccessToken tk = loginResult.getAccessToken();
    tk.getUserId();
    GraphRequest request = GraphRequest.newMeRequest(tk, new FacebookMeCallback(this, tk));
    Bundle parameters = new Bundle();
    parameters.putString("fields", "id,name,email");
    request.setParameters(parameters);
    request.executeAsync();
  }

  @Override
  public final void onCancel() {
  }

  @Override
  public final void onError(FacebookException e) {
    e.printStackTrace();
  }
}
