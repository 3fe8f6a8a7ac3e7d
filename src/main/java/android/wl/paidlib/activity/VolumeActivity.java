package android.wl.paidlib.activity;

import android.content.Context;
import android.view.View;

import app.model.Issue;
import app.shelf2.BaseActivity;

/**
 * One issue (volume): its details, price, buy and read.
 */
public class VolumeActivity extends BaseActivity {
    public Context context;
    public View progressView;
    public View buyButton;
    public View priceView;
    public View readButton;

    public void onIssueLoaded(Issue issue) {
    }
}
