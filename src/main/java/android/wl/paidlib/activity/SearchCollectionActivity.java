package android.wl.paidlib.activity;

import android.content.Context;

import app.shelf2.BaseActivity;

/**
 * The results of a publisher search.
 */
public class SearchCollectionActivity extends BaseActivity {
    public Context context;
    public Context hostActivity;
}
