package app.listeners;

import android.webkit.ValueCallback;
import android.wl.paidlib.activity.CheckoutActivity;

public final class CheckoutValueCallback implements ValueCallback<Boolean> {
    @Override
    public final void onReceiveValue(Boolean value) {
        int status = CheckoutActivity.checkoutState;
    }

}
