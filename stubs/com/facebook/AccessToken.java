// Stand-in for the Facebook SDK's access token, which is not rebuilt here: the token text and the
// user id. The current token (none unless a test's own call sets one) is who is signed in with
// Facebook.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        // Kept in memory only; the SDK also restores the last token from its cache.
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
