/*
 * Loads one issue by the volume_id extra, fills its details in onIssueLoaded, and then asks
 * whether the issue is in the reader's shelf. Both requests go through issueLoader's requester
 * under their own tags. issue stays null until onIssueLoaded has run, and both the buy and read
 * taps read it. Buying without a session token opens sign-in; with one, the issue is marked
 * selected in the cart.
 */
package android.wl.paidlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cart.CartService;
import app.cart.IssueLoader;
import app.cart.ViewerSetup;
import app.model.Issue;
import app.model.UserSession;
import app.res.R;
import app.shelf2.BaseActivity;
import app.util.AppUtils;

/**
 * One issue (volume): its details, price, and buy (after sign-in), or read once it is in the reader's shelf.
 */
public class VolumeActivity extends BaseActivity {
    public Context context;
    public View progressView;
    public View buyButton;
    public TextView priceView;
    public View readButton;
    public IssueLoader issueLoader;
    public Issue issue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume);
        setupActionBarTitle("");
        context = this;
        progressView = findViewById(R.id.progressView);
        buyButton = findViewById(R.id.volumeBuyButton);
        priceView = findViewById(R.id.volumePriceText);
        readButton = findViewById(R.id.volumeReadButton);
        buyButton.setOnClickListener(view -> {
            // Without a token the tap only opens sign-in; after returning, another tap is needed
            // to buy.
            if (UserSession.getUserToken(this) == null) startActivity(new Intent(this, SsoLoginActivity.class));
            else new CartService(this).setSelected(issue.volumeId, issue.code, Boolean.TRUE);
        });
        // The empty-string concatenation turns volumeId into the text the viewer takes.
        readButton.setOnClickListener(view -> new ViewerSetup(this).openViewerWithFormat("" + issue.volumeId, Boolean.FALSE, issue.contentType));
        issueLoader = new IssueLoader(this);
        // The reply is expected in onIssueLoaded.
        issueLoader.requester.loadJson(TitleDescriptionActivity.API + "volume/volume_id/" + getIntent().getStringExtra("volume_id"), "load.issue.volley.tag");
    }

    /**
     * Shows the issue, then asks whether it is in the reader's shelf.
     */
    public void onIssueLoaded(Issue issue) {
        this.issue = issue;
        getSupportActionBar().setTitle(issue.titleName);
        ((TextView) findViewById(R.id.volumeNameText)).setText(issue.volumeName);
        ((TextView) findViewById(R.id.volumeTitleText)).setText(issue.titleName);
        ((TextView) findViewById(R.id.volumePublishedText)).setText(issue.published);
        ((TextView) findViewById(R.id.volumeDescriptionText)).setText(issue.volumeDescription);
        double price = issue.getPrice();
        // Zero or less shows "Free"; otherwise showDiscountPrice may fill the text, and when it
        // returns false the plain price shows, so 120 becomes "INR 120.00".
        if (price <= 0) {
            priceView.setText("Free");
        } else if (!AppUtils.showDiscountPrice(priceView, issue)) {
            priceView.setText("INR " + String.format("%.2f", price));
        }
        AppUtils.loadImage(this, issue.getImageUrl("300"), (ImageView) findViewById(R.id.volumeCover), null);
        // The shelf check runs only once the issue and its volumeId are known.
        issueLoader.requester.loadFresh(TitleDescriptionActivity.API + "user/shelf/check/volume_id/" + issue.volumeId, "check.inshelf.volley.tag");
    }
}
