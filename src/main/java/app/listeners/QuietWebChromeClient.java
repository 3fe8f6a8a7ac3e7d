/*
 * Overrides the three-argument console callback with an empty body, so WebView console messages
 * delivered there are discarded.
 */
package app.listeners;

import android.webkit.WebChromeClient;

public final class QuietWebChromeClient extends WebChromeClient {
    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
    }
}
