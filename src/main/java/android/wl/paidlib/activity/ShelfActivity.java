package android.wl.paidlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import app.res.R;
import app.shelf2.BaseActivity;
import app.shelf2.TabbedFragment;

/**
 * My purchases: the shelf in tabs per content type.
 */
public class ShelfActivity extends BaseActivity {
    public boolean forceRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelf);
        setupActionBarTitle(getString(R.string.my_purchases));
        // right after a purchase the shelf is fetched fresh, so the new item shows
        forceRefresh = getIntent().getBooleanExtra("IS_PURCHASED", false);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.shelf_container, new TabbedFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, R.id.menuArchive, Menu.NONE, R.string.archive).setIntent(new Intent(this, ShelfArchiveActivity.class));
        return true;
    }
}
