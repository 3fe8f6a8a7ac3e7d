// Stand-in for the Facebook SDK's setup (FacebookSdk), which is not rebuilt here: X sets the
// application id, Y the client token, O initialises with the app's context. It only keeps them.
package com.facebook;

import android.content.Context;

public final class y_2 {
    public static String applicationId;
    public static String clientToken;
    public static Context context;

    public static void X(String id) {
        applicationId = id;
    }

    public static void Y(String token) {
        clientToken = token;
    }

    public static void O(Context ctx) {
        context = ctx;
    }
}
