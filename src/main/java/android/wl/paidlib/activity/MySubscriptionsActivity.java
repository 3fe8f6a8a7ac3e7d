package android.wl.paidlib.activity;

import android.os.Bundle;
import android.widget.ListView;

import app.brinetra.SubscriptionsAdapter;
import app.cart.SubscriptionUtils;
import app.res.R;
import app.shelf2.BaseActivity;

/**
 * The titles the user subscribes to; a tap opens the title page.
 */
public class MySubscriptionsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscriptions);
        setupActionBarTitle(getString(R.string.my_subscriptions));
        ListView list = findViewById(R.id.subscriptions_list);
        list.setEmptyView(findViewById(R.id.no_subscriptions));
        list.setAdapter(new SubscriptionsAdapter(this, SubscriptionUtils.getSubscribedTitles(this)));
    }
}
