package android.wl.paidlib.activity;

import android.app.Dialog;

import app.shelf2.BaseActivity;

/**
 * Web checkout: the payment page in a web view.
 */
public class CheckoutActivity extends BaseActivity {
    public static int checkoutState;

    public Dialog loadingDialog;
}
