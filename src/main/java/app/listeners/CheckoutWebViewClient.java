/*
 * Drives the checkout WebView. It hides the activity's loading dialog once a page finishes, and
 * hands smsto links that carry a body to the device's SMS handler. Load errors are ignored, and
 * every other URL loads in the WebView itself.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.wl.paidlib.activity.CheckoutActivity;

import java.net.URLDecoder;

public final class CheckoutWebViewClient extends WebViewClient {
    public final CheckoutActivity activity;

    public CheckoutWebViewClient(CheckoutActivity a) { this.activity = a; }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Dialog d = activity.loadingDialog;
        // The dialog may be null or already gone when several pages finish, so both cases are
        // checked before dismissing.
        if (d != null && d.isShowing())
            activity.loadingDialog.dismiss();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    @Deprecated
    public final boolean shouldOverrideUrlLoading(WebView webView, String uri) {
        Uri checkuri = Uri.parse(uri);
        String scheme = checkuri.getScheme();
        try {
            // Splits at the literal ?body= text. For smsto:555?body=Hi%20there, parts[0] is
            // smsto:555 and parts[1] is Hi%20there, which is decoded to Hi there and sent as the
            // sms_body extra.
            String[] parts = uri.split("\\?body=");
            // A null scheme throws here and, like any other failure, falls through to return
            // false.
            if (scheme.equalsIgnoreCase("smsto") && parts.length > 1) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(parts[0]));
                intent.putExtra("sms_body", URLDecoder.decode(parts[1]));
                webView.getContext().startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
