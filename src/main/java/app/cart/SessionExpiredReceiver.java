/*
 * Broadcast receiver whose onReceive takes no action, so any intent delivered to it has no effect
 * here.
 */
package app.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class SessionExpiredReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
