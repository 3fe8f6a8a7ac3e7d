// Stand-in for the Facebook SDK's access token, which is not rebuilt here: q() gives the token
// text, r() the user id.
package com.facebook;

public final class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String q() {
        return token;
    }

    public String r() {
        return userId;
    }
}
