/*
 * Receives a Boolean from a WebView callback and ignores it.
 */
package app.listeners;

import android.webkit.ValueCallback;

public final class CheckoutValueCallback implements ValueCallback<Boolean> {
    @Override
    public final void onReceiveValue(Boolean value) {
    }

}
