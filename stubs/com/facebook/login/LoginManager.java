// Stand-in for the Facebook SDK's sign-in manager, which is not rebuilt here. A sign-in answers the
// registered callback at once: cancelled while no one is signed in with Facebook, else success with
// the current access token (set only by a test's own call). logOut() ends that sign-in.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import java.util.Collection;

public final class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Answers at once with no sign-in screen; the SDK shows its login dialog and reports later
        // through the activity result.
        if (token == null) callback.onCancel();
        else callback.onSuccess(new LoginResult(token));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
