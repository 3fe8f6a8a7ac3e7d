/*
 * Passes every broadcast it receives to TargetActivity.handle, so taps that arrive by broadcast go
 * through the same handling as those that open TargetActivity.
 */
package com.miretix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears taps on push notifications and their buttons before Android 12, and the sticky action on
 * every version.
 */
public final class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TargetActivity.handle(context, intent);
    }
}
