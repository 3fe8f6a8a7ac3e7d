package android.wl.paidlib.activity;

import androidx.viewpager.widget.ViewPager;

import app.brinetra.ShelfArchivePagerAdapter;
import app.model.ShelfSection;
import app.shelf2.BaseActivity;

import java.util.ArrayList;

/**
 * The archived shelf, in tabs per available content type, and the recent items.
 */
public class ShelfArchiveActivity extends BaseActivity {
    public ShelfArchiveActivity context;
    public ShelfArchivePagerAdapter pagerAdapter;
    public ArrayList<ShelfSection> archiveItem;
    public ViewPager viewPager;

    public void showMessage(String message) {
    }

    public void showRecentsError() {
    }

    public void showArchivedIssues(ArrayList archived) {
    }
}
