package android.wl.paidlib.activity;

import app.shelf2.BaseActivity;

/**
 * The titles the user subscribes to.
 */
public class MySubscriptionsActivity extends BaseActivity {
}
