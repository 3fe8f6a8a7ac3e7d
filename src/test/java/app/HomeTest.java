/*
 * Drives HomeActivity under Robolectric against BackendServer. home() loads the configuration
 * through TestEnv, builds the activity and waits on the main looper until the three collection
 * tabs are in and the progress view is gone. The helpers find a tab's grid by matching a
 * HomeFragment's collectionInfo to the activity's collections list by identity, and read row texts
 * by view id. Tests tap rows, tabs and drawer entries and read the next started intent from the
 * activity's shadow. They also change the signed-in state through TestEnv's HTTP fixtures and wait
 * for the tabs and drawer header to follow.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.wl.paidlib.activity.CartActivity;
import android.wl.paidlib.activity.HomeActivity;
import android.wl.paidlib.activity.MySubscriptionsActivity;
import android.wl.paidlib.activity.SsoLoginActivity;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import app.core2.AppContainer;
import app.fragments.HomeAdapter;
import app.fragments.HomeFragment;
import app.fragments.HomeItem;
import app.fragments.HomeViewHolder;
import app.model.ContentItem;
import app.model.UserSession;
import app.res.R;

/** The home screen: tabs per collection, pull to refresh, a tap on an item, the drawer, signing in and out. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Every test starts here. loadConfig runs first so that BackendServer and the configuration
     * are ready when setup() creates the activity, which then shows the three tabs of a reader who
     * is not signed in.
     */
    static HomeActivity home() {
        TestEnv.loadConfig();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForTabs(home, "Newspapers", "Magazines", "More to read");
        return home;
    }

    /**
     * The tab count alone can already match while a reload is still showing its progress view, so
     * the wait also needs that view gone. Titles are then compared position by position, so a tab
     * that moves fails here.
     */
    static void waitForTabs(HomeActivity home, String... titles) {
        TestEnv.waitFor(() -> home.tabLayout.getTabCount() == titles.length && home.progressView.getVisibility() == View.GONE);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], home.tabLayout.getTabAt(i).getText().toString());
        }
    }

    /** The grid of the first tab, once its rows are laid out. */
    static RecyclerView firstTab(HomeActivity home) {
        return tab(home, 0);
    }

    /** The grid of a tab, once its rows are laid out. */
    static RecyclerView tab(HomeActivity home, int index) {
        // A one-element array because the lambda can only write into an effectively final holder.
        // Fragments are matched by identity against collections.get(index), so after a reload
        // replaces the list, only fragments built for the new list match. The wait lasts until
        // that grid has at least one laid-out row, since getChildAt on an empty grid gives nothing
        // to read.
        RecyclerView[] grid = new RecyclerView[1];
        TestEnv.waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && ((HomeFragment) f).collectionInfo == home.collections.get(index)) {
                    grid[0] = ((HomeFragment) f).recyclerView;
                }
            }
            return grid[0] != null && grid[0].getChildCount() > 0;
        });
        return grid[0];
    }

    /**
     * A row without the id leaves the cast with null and getText throws NullPointerException; a
     * view that is not a TextView throws ClassCastException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Only rows currently attached as children are searched, so a title scrolled out of view is
     * not found. Rows without a menuTitleText, such as the header, are skipped.
     */
    public static View drawerRow(HomeActivity home, String title) {
        RecyclerView list = home.findViewById(R.id.drawerList);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.menuTitleText);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no drawer row " + title);
    }

    /** The Magazines tab shows each sub-collection's name above its titles. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTappedItemOpensItsTitlePage() throws Exception {
        HomeActivity home = home();
        // Child 1 is the second laid-out row of the first tab; its date must be three letters, two
        // digits, a comma and four digits.
        View row = firstTab(home).getChildAt(1);
        assertEquals("City Evening News", text(row, R.id.item_title));
        assertTrue(text(row, R.id.item_date).matches("[A-Z][a-z]{2} \\d\\d, \\d{4}"));
        // performClick fires the row's listener directly. The shadow records the started intent
        // instead of launching it, and the ids travel as string extras.
        row.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TitleDescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13", next.getStringExtra("title_id"));
        assertEquals("3502", next.getStringExtra("volume_id"));

        // A real touch through TestEnv.tap, so the tab strip's own click handling switches the
        // page.
        TestEnv.tap(home.tabLayout.getTabAt(1).view);
        RecyclerView magazines = tab(home, 1);
        // Four rows: each of the two sub-collection names as a row of its own, followed by its one
        // title. The name rows hide their image and button.
        TestEnv.waitFor(() -> magazines.getChildCount() == 4);
        // Also idles half a second before writing target/home-magazines.png.
        TestEnv.draw(home, "home-magazines");
        View weekly = magazines.getChildAt(0);
        assertEquals("Weekly", text(weekly, R.id.item_title));
        assertEquals(View.GONE, weekly.findViewById(R.id.item_image).getVisibility());
        assertEquals(View.GONE, weekly.findViewById(R.id.item_button).getVisibility());
        assertEquals("Weekly Wheels", text(magazines.getChildAt(1), R.id.item_title));
        assertEquals("Monthly", text(magazines.getChildAt(2), R.id.item_title));
        assertEquals("Garden Monthly", text(magazines.getChildAt(3), R.id.item_title));

        // Bound again for an item without a picture, a row drops its cover for the placeholder.
        HomeViewHolder wheels = (HomeViewHolder) magazines.getChildViewHolder(magazines.getChildAt(1));
        // The cover counts as delivered once the drawable's simple class name is PicassoDrawable,
        // so the rebind below replaces a real cover.
        TestEnv.waitFor(() -> wheels.image.getDrawable() != null && wheels.image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        HomeItem noCover = new HomeItem();
        noCover.type = "value";
        noCover.data = new ContentItem(new JSONObject("{title: 'No Cover'}"));
        HomeAdapter adapter = (HomeAdapter) magazines.getAdapter();
        // Appended to the adapter's own list with no notify call and bound straight into the
        // existing holder, so no new row is laid out and the check reads exactly that holder's
        // image.
        adapter.items.add(noCover);
        adapter.onBindViewHolder(wheels, adapter.items.size() - 1);
        // Any drawable other than Picasso's passes, so the placeholder's exact class is not fixed
        // here.
        assertNotEquals("PicassoDrawable", wheels.image.getDrawable().getClass().getSimpleName());
    }

    @Test
    public void pullToRefreshLoadsTheCollectionsAgain() throws Exception {
        HomeActivity home = home();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) firstTab(home).getParent();
        // SwipeRefreshLayout keeps its listener in the private mListener field. Reading it by
        // reflection lets the test call onRefresh as a swipe would, without simulating the drag.
        // This depends on that private field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The old list is kept so that the reload can be detected by identity, because the same
        // three titles come back.
        ArrayList<?> before = home.collections;
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The progress view must show at once, before any looper task has run.
        assertEquals(View.VISIBLE, home.progressView.getVisibility());
        TestEnv.waitFor(() -> home.collections != before);
        waitForTabs(home, "Newspapers", "Magazines", "More to read");
        assertNotSame(before, home.collections);
    }

    @Test
    public void drawerRowsShowTheirTitlesAndOpenTheirScreens() {
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.drawerList);
        // More than three children means the header and several menu rows are attached before the
        // header text is read and My Cart is looked up.
        TestEnv.waitFor(() -> list.getChildCount() > 3);
        assertEquals("Welcome Guest, login to sync your shelf across devices.", text(list.getChildAt(0), R.id.userInfoText));
        drawerRow(home, "My Cart").performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingInAddsThePurchasesTabAndLoggingOutRemovesIt() {
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.drawerList);
        TestEnv.waitFor(() -> list.getChildCount() > 0);
        // The login button sits in the drawer's header row, which is row 0. The activity starts
        // SsoLoginActivity for a result, and the request code is checked as given.
        list.getChildAt(0).findViewById(R.id.loginButton).performClick();
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SsoLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1112, login.requestCode);
        // nanoTime makes sure that each run registers a reader that no earlier run has used.
        String email = "home" + System.nanoTime() + "@mail.test";
        // The session is stored and plan "102" bought before the result arrives, so when the
        // activity handles RESULT_OK it finds a signed-in reader with a purchase and adds the
        // fourth tab.
        TestEnv.buy(TestEnv.signIn(email), "102");
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, null);
        waitForTabs(home, "Newspapers", "Magazines", "More to read", "My Purchases");
        assertEquals(email, AppContainer.getInstance().getUserId());
        // The header row shows the email once the drawer has refreshed.
        TestEnv.waitFor(() -> email.contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.userInfoText)).getText()));
        // The subscribed title's page keeps it for My Subscriptions.
        Robolectric.buildActivity(TitleDescriptionActivity.class, new Intent().putExtra("title_id", "12")).setup();
        // Each count builds a new MySubscriptionsActivity, so the wait reads storage again on
        // every frame until the title page's save is in.
        TestEnv.waitFor(() -> subscriptions() == 1);

        // The menu is waited for because it is rebuilt after sign-in. performIdentifierAction
        // fires the item as a tap would, and the positive button confirms the dialog.
        TestEnv.waitFor(() -> home.toolbar.getMenu().findItem(R.id.menuLogout) != null);
        home.toolbar.getMenu().performIdentifierAction(R.id.menuLogout, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> "".equals(UserSession.getSessionKey(home)));
        waitForTabs(home, "Newspapers", "Magazines", "More to read");
        assertEquals(AppContainer.GUEST_ID, AppContainer.getInstance().getUserId());
        TestEnv.waitFor(() -> text(list.getChildAt(0), R.id.userInfoText).startsWith("Welcome Guest"));
        // The list is empty after logout and stays empty for a different reader who signs in next,
        // so the kept title belongs to the first account alone.
        assertEquals(0, subscriptions());
        TestEnv.signIn("other" + email);
        assertEquals(0, subscriptions());
    }

    /** The titles that My Subscriptions lists. */
    static int subscriptions() {
        // A fully set-up activity on each call, read right after setup, so callers wrap it in
        // waitFor whenever the count may still change.
        MySubscriptionsActivity screen = Robolectric.buildActivity(MySubscriptionsActivity.class).setup().get();
        return ((ListView) screen.findViewById(R.id.subscriptions_list)).getAdapter().getCount();
    }
}
