package android.wl.paidlib.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.brinetra.ShelfArchivePagerAdapter;
import app.cart.ArchivedResponseListener;
import app.cart.SessionRequest;
import app.cart.ShelfController;
import app.cart.ShelfErrorListener;
import app.listeners.ArchiveLoadTask;
import app.model.ShelfSection;
import app.net.ApiClient;
import app.net.RequestQueueManager;
import app.res.R;
import app.shelf.ShelfNewspapersView;
import app.shelf2.BaseActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The archived shelf, in tabs per available content type, and the recent items.
 */
public class ShelfArchiveActivity extends BaseActivity {
    public static final String SHELF_URL = "https://api.publisher.example/v2/user/shelf/";
    public ShelfArchiveActivity context;
    public ShelfArchivePagerAdapter pagerAdapter;
    public ArrayList<ShelfSection> archiveItem;
    public ViewPager viewPager;
    public ShelfController controller;

    /**
     * Asks for the first page of archived newspapers (the first tab) and the recent items; the
     * tabs follow once the newspapers are in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelf_archive);
        setupActionBarTitle(getString(R.string.archive));
        styleTabLayout(findViewById(R.id.tabLayout));
        context = this;
        // The newspapers' paging is static and its view keeps the visit's list, so each visit starts
        // it again after the first page; the other lists' views start their own.
        ShelfNewspapersView.startPage = 2;
        ShelfNewspapersView.hasMore = true;
        controller = new ShelfController(this);
        RequestQueueManager.getInstance(this).addToRequestQueue(new SessionRequest(controller, SHELF_URL + "titles/type/newspaper/status/0/page/1",
                new ArchivedResponseListener(controller), new ShelfErrorListener(controller)), "shelf.archived_newspapers.tag");
        ApiClient.getInstance(this).get(SHELF_URL + "recents", response -> controller.handleResponse((JSONObject) response, "shelf.recents.volley.tag"),
                error -> showRecentsError(), false);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showRecentsError() {
        showMessage("No recent items");
    }

    /**
     * Keeps the archived newspapers for the first tab, then asks which types the archive holds.
     */
    public void showArchivedIssues(ArrayList archived) {
        archiveItem = archived;
        ApiClient.getInstance(this).get(SHELF_URL + "archive/types", response -> new ArchiveLoadTask(this, (JSONObject) response).execute(),
                error -> showMessage("Unable to load"), false);
    }
}
