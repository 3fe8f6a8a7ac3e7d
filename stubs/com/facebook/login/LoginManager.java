// Stand-in for the Facebook SDK's sign-in manager, which is not rebuilt here. No one is signed in
// with Facebook, so logOut() has nothing to end.
package com.facebook.login;

public final class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
    }
}
