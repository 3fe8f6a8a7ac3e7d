package android.wl.paidlib.activity;

import app.shelf2.BaseActivity;

/**
 * My purchases: the shelf in tabs per content type.
 */
public class ShelfActivity extends BaseActivity {
    public boolean forceRefresh;
}
