package android.wl.paidlib.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.wl.paidlib.helper.CustomTabLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import app.brinetra.DrawerAdapter;
import app.core.AppConfiguration;
import app.core2.AppContainer;
import app.fragments.HomeHost;
import app.lastread.LastReadItem;
import app.listeners.AppDrawerToggle;
import app.listeners.ClipItemHolder;
import app.listeners.HomeCallback;
import app.listeners.HomeErrorListener;
import app.listeners.HomeLogoutListener;
import app.listeners.HomeProfileNavigator;
import app.listeners.HomeShelfListener;
import app.listeners.IssuePagerAdapter;
import app.model.CollectionInfo;
import app.model.UserSession;
import app.net.ApiClient;
import app.prefs.PrefsStore;
import app.res.R;
import app.res.StyleRes;
import app.shelf2.BaseActivity;

import java.util.ArrayList;

/**
 * The home screen: one tab per collection, the drawer, and the signed-in user's shelf tab.
 */
public class HomeActivity extends BaseActivity implements HomeHost {
    public HomeActivity context;
    public ArrayList<CollectionInfo> collections = new ArrayList<>();
    public String loggedEmail;
    public View progressView;
    public View emptyView;
    public DrawerLayout drawerLayout;
    public DrawerAdapter drawerAdapter;
    public ViewPager viewPager;
    public CustomTabLayout tabLayout;
    /**
     * The session key that the drawer and the tabs were last shown for.
     */
    private String shownSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        setupLogo();
        progressView = findViewById(R.id.progressView);
        emptyView = findViewById(R.id.emptyView);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        styleTabLayout(tabLayout);
        drawerLayout = findViewById(R.id.drawerLayout);
        AppDrawerToggle toggle = new AppDrawerToggle(this, drawerLayout, toolbar, R.string.drawerOpen, R.string.drawerClose);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        drawerAdapter = new DrawerAdapter(this, drawerItems());
        drawerAdapter.homeCallback = new HomeProfileNavigator(this);
        drawerAdapter.drawerListener = new HomeCallback(this);
        RecyclerView drawerList = findViewById(R.id.drawerList);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(drawerAdapter);
        refreshData(true);
    }

    /**
     * The user header, then the rows that DrawerItemHolder acts on by title; the account rows only
     * when the app has sign-in.
     */
    private ArrayList<ClipItemHolder> drawerItems() {
        ArrayList<ClipItemHolder> items = new ArrayList<>();
        items.add(drawerItem(2, "", null));
        if (AppConfiguration.getInstance().loginEnabled) {
            items.add(drawerItem(1, "My Purchases", FontAwesomeIcons.fa_book));
            items.add(drawerItem(1, "My Profile", FontAwesomeIcons.fa_user));
            items.add(drawerItem(1, "My Cart", FontAwesomeIcons.fa_shopping_cart));
            items.add(drawerItem(1, "My Subscriptions", FontAwesomeIcons.fa_bookmark));
        }
        items.add(drawerItem(0, "Last Reads(offline)", FontAwesomeIcons.fa_history));
        items.add(drawerItem(0, "Clear Last Reads", FontAwesomeIcons.fa_eraser));
        items.add(drawerItem(0, "Clear Cache", FontAwesomeIcons.fa_trash));
        items.add(drawerItem(0, "Share App", FontAwesomeIcons.fa_share_alt));
        items.add(drawerItem(0, "Rate Us", FontAwesomeIcons.fa_star));
        return items;
    }

    private static ClipItemHolder drawerItem(int viewType, String title, FontAwesomeIcons icon) {
        ClipItemHolder item = new ClipItemHolder();
        item.viewType = viewType;
        item.title = title;
        item.icon = icon;
        return item;
    }

    /**
     * One tab per collection, on a new adapter so that every tab shows the reloaded list.
     */
    public void showCollections() {
        viewPager.setAdapter(new IssuePagerAdapter(this, getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Loads the collections; useCache false (pull to refresh) asks the server again.
     */
    public void refreshData(boolean useCache) {
        shownSession = UserSession.getSessionKey(this);
        String email = new PrefsStore(this).preferences.getString("PREF_KEY_CURRENT_USER_EMAIL", "");
        loggedEmail = TextUtils.isEmpty(shownSession) ? "" : email;
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        String url = "https://api.publisher.example/v2/collections/wl/" + AppConfiguration.getInstance().whitelabelKey;
        ApiClient.getInstance(this).get(url, new HomeShelfListener(this), new HomeErrorListener(this), useCache);
    }

    public void clearLastReads() {
        ArrayList<String> ids = new ArrayList<>();
        for (LastReadItem item : AppContainer.getInstance().getLastReadIssues(UserSession.getUserId(this))) {
            ids.add(item.getBrinetraId());
        }
        AppContainer.getInstance().deleteByIds(ids);
    }

    /**
     * After signing in or out: the reader, the drawer header, the menu and the tabs follow the
     * session.
     */
    public void onSessionChanged() {
        AppContainer.getInstance().setSession(this, UserSession.getSessionKey(this));
        drawerAdapter.notifyDataSetChanged();
        invalidateOptionsMenu();
        refreshData(false);
    }

    /**
     * Back from a screen that signed in or out (the profile's log out, for one).
     */
    @Override
    public void onResume() {
        super.onResume();
        followSession();
    }

    private void followSession() {
        if (!TextUtils.equals(shownSession, UserSession.getSessionKey(this))) {
            onSessionChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1112 && resultCode == RESULT_OK) {
            onSessionChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (!TextUtils.isEmpty(UserSession.getSessionKey(this))) {
            menu.add(Menu.NONE, R.id.menuLogout, Menu.NONE, R.string.logout);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menuLogout) {
            return super.onOptionsItemSelected(item);
        }
        new AlertDialog.Builder(this, StyleRes.dialogTheme)
                .setMessage(R.string.logoutQuestion)
                .setPositiveButton(R.string.logout, new HomeLogoutListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> followSession())
                .show();
        return true;
    }
}
