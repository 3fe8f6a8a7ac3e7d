// Stand-in for the Facebook SDK's setup, which is not rebuilt here: it keeps the application id,
// the client token and the app's context it is initialised with.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static String applicationId;
    public static String clientToken;
    public static Context context;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void setClientToken(String token) {
        clientToken = token;
    }

    public static void sdkInitialize(Context ctx) {
        context = ctx;
    }
}
