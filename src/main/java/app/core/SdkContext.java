/*
 * A process-wide singleton, created with the class, that fetches AppConfiguration's context on
 * every call instead of keeping one, so each method needs that context already set.
 */
package app.core;

import android.content.Context;

import app.model.UserSession;

/**
 * The app as seen by the sign-in code that has no screen at hand. Its context is the application's,
 * which it sets in AppConfiguration before any screen starts.
 */
public final class SdkContext {
    private static final SdkContext instance = new SdkContext();

    public static SdkContext getInstance() {
        return instance;
    }

    private Context context() {
        return AppConfiguration.getInstance().context;
    }

    /**
     * The "src" of sign-in requests: the app's package name.
     */
    public String getSource() {
        return context().getPackageName();
    }

    public void setSessionKey(String sessionKey) {
        // Stored through UserSession, where CartService and AppContainer read it back.
        UserSession.setSessionKey(context(), sessionKey);
    }
}
