package android.wl.paidlib.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.fragments.HomeHost;
import app.model.CollectionInfo;
import app.shelf2.BaseActivity;

import java.util.ArrayList;

/**
 * The home screen: one tab per collection, the drawer, and the signed-in user's shelf tab.
 */
public class HomeActivity extends BaseActivity implements HomeHost {
    public HomeActivity context;
    public ArrayList<CollectionInfo> collections;
    public String loggedEmail;
    public View progressView;
    public View emptyView;
    public DrawerLayout drawerLayout;

    public void showCollections() {
    }

    public void refreshData(boolean refresh) {
    }

    public void clearLastReads() {
        ArrayList<String> ids = new ArrayList<>();
        for (app.lastread.LastReadItem item : app.core2.AppContainer.getInstance().getLastReadIssues(app.model.UserSession.getUserId(this))) {
            ids.add(item.getBrinetraId());
        }
        app.core2.AppContainer.getInstance().deleteByIds(ids);
    }
}
