/*
 * Drives the shelf screens under Robolectric against responses served through TestEnv. Each test
 * checks what a screen lists, how it pages, how its rows are laid out, and which activity and
 * extras a tap starts. Every test first loads config, signs in and buys through TestEnv, then
 * builds an activity. It polls with TestEnv.waitFor until the asynchronous loads settle and only
 * then asserts. The static helpers read section titles, wait for a laid-out row, tell whether a
 * cover bitmap has arrived, and pop the next started intent while checking its target class.
 */
package android.wl.paidlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Network;
import com.android.volley.NoConnectionError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

import com.android.viewerlib.ViewerActivity;
import com.google.android.material.tabs.TabLayout;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.TestEnv;
import app.brinetra.IssueRowHolder;
import app.cart.CollectionParser;
import app.json.VolumeParser;
import app.model.Issue;
import app.model.ShelfSection;
import app.model.ShelfVolume;
import app.res.R;
import app.shelf.JournalShelfView;
import app.shelf.MagazineScrollListener;
import app.shelf.MagazineShelfView;
import app.shelf.ShelfListFragment;
import app.shelf.ShelfNewspapersView;
import app.shelf2.TabbedFragment;

/**
 * The shelf screens against the backend stand-in: My purchases, a title's shelf issues, the
 * archive, search results and My subscriptions.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfScreensTest {

    /** Frames come one at a time, as TestEnv.waitFor moves the clock: the shelf lists' spinners animate without end. */
    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }


    /**
     * Takes a raw ArrayList so an adapter's items can be passed as they are. The unchecked cast
     * only fails, with ClassCastException, when the stream reads an element that is not a
     * ShelfSection. Titles keep the list's order, so they can be compared with List.of.
     */
    static List<String> titles(ArrayList sections) {
        return ((ArrayList<ShelfSection>) sections).stream().map(s -> s.title).collect(Collectors.toList());
    }

    /** The list's laid-out row at this position, once the list shows that many. */
    static IssueRowHolder row(RecyclerView list, int position) {
        // Waits until the list has at least position + 1 children, so getChildAt never returns
        // null here. A child's index equals its adapter position only while the list is still
        // scrolled to its top.
        TestEnv.waitFor(() -> list.getChildCount() > position);
        return (IssueRowHolder) list.getChildViewHolder(list.getChildAt(position));
    }

    /**
     * True only once a decoded bitmap has been set; any other drawable, or none, counts as not
     * loaded.
     */
    static boolean loaded(View cover) {
        return ((ImageView) cover.findViewById(R.id.coverImage)).getDrawable() instanceof BitmapDrawable;
    }

    /**
     * Each call consumes one started intent, so consecutive calls see consecutive starts. It
     * throws NullPointerException if nothing was started, and fails the assertion if the target
     * class differs.
     */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * At 360x640dp and xhdpi one dp is two pixels, which is why the 80dp cover is checked as 160.
     * Native graphics give real bitmap decoding and text measuring, which the cover and line-count
     * checks rely on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shelfShowsPurchasesInTypeTabsLoadsMorePagesAndOpensCoversTitleIssuesAndArchive() throws Exception {
        TestEnv.loadConfig();
        // signIn returns the key that buy takes, so both purchases belong to this account.
        String key = TestEnv.signIn("shelf-tabs@mail.test");
        TestEnv.buy(key, "102"); // The Morning Post for a month: its 5 current issues
        TestEnv.buy(key, "141"); // The Harbour Herald's latest issue
        // the home screen's collections give the shelf its content types
        new CollectionParser(TestEnv.call(TestEnv.API + "/v2/collections/wl/wl-local", null).toString());

        // Native graphics start on the main thread: the covers are decoded on android-query's threads, where they can't.
        BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), android.R.drawable.star_big_on);
        // setup() drives the activity through create, start and resume before returning;
        // IS_PURCHASED selects the purchases shelf.
        ShelfActivity shelf = Robolectric.buildActivity(ShelfActivity.class, new Intent().putExtra("IS_PURCHASED", true)).setup().get();
        assertTrue(shelf.forceRefresh);
        TabbedFragment tabs = (TabbedFragment) shelf.getSupportFragmentManager().findFragmentById(R.id.shelf_container);
        assertEquals("Newspapers", tabs.tabLayout.getTabAt(0).getText().toString());
        // The first tab's list fragment is read from the pager adapter's cache at index 0, which
        // must already hold it by now.
        ShelfListFragment newspapers = (ShelfListFragment) tabs.pagerAdapter.cache.get(0);
        // the stand-in sends one title a page: the second comes with "load more", the third page is 1102
        TestEnv.waitFor(() -> !newspapers.hasMore);
        assertEquals(List.of("The Morning Post", "The Harbour Herald"), titles(newspapers.adapter.items));
        // page stops at 3, the page whose answer ended paging.
        assertEquals(3, newspapers.page);

        // Rows are read only after paging has ended, so both sections are bound. Cover images then
        // arrive on background threads in no fixed order, hence the wait on one cover from each
        // row.
        IssueRowHolder post = row(newspapers.recyclerView, 0);
        IssueRowHolder herald = row(newspapers.recyclerView, 1);
        TestEnv.waitFor(() -> loaded(post.coversLayout.getChildAt(3)) && loaded(herald.coversLayout.getChildAt(0)));
        TestEnv.draw(shelf, "shelf");
        // a row fills the list, its title and date read whole on one line, four covers stand side by side
        assertEquals(newspapers.recyclerView.getWidth(), post.itemView.getWidth());
        assertEquals("The Morning Post", post.titleText.getText().toString());
        assertEquals(1, post.titleText.getLineCount());
        assertEquals(1, post.dateText.getLineCount());
        assertEquals(4, post.coversLayout.getChildCount());
        for (int i = 0; i < 4; i++) {
            View item = post.coversLayout.getChildAt(i), cover = item.findViewById(R.id.cardView);
            assertEquals(160, cover.getWidth()); // 80dp, and not cut off
            // Two edges are checked: each item must end inside the covers row, and each card
            // inside its item, so a cover pushed past the edge fails.
            assertTrue(item.getRight() <= post.coversLayout.getWidth() && cover.getRight() <= item.getWidth());
        }
        assertEquals("5 May 2024", ((TextView) post.coversLayout.getChildAt(0).findViewById(R.id.coverTitleText)).getText().toString());
        // The tap goes through the card view; the reader must receive the issue id of that third
        // cover.
        TestEnv.tap(post.coversLayout.getChildAt(2).findViewById(R.id.cardView));
        assertEquals("3403", started(shelf, ViewerActivity.class).getStringExtra(ViewerActivity.EXTRA_ISSUE_ID));

        // The title id and name come from the row's section, not from the cover tapped before.
        post.moreLabel.performClick();
        Intent more = started(shelf, ShelfTitleIssuesActivity.class);
        assertEquals("12", more.getStringExtra("title_id"));
        assertEquals("The Morning Post", more.getStringExtra("title_name"));
        // The Herald row has a single issue, so its more label is kept INVISIBLE: it still holds
        // its space rather than collapsing as GONE would.
        assertEquals(View.INVISIBLE, herald.moreLabel.getVisibility());

        // performIdentifierAction runs the menu item's action without opening the menu. This works
        // only because the earlier starts were already popped, leaving the archive as the next
        // one.
        shelf.toolbar.getMenu().performIdentifierAction(R.id.menuArchive, 0);
        started(shelf, ShelfArchiveActivity.class);
    }

    @Test
    public void titleIssuesPageUntilTheServerHasNoMoreAndACoverOpensTheIssue() throws Exception {
        TestEnv.loadConfig();
        TestEnv.buy(TestEnv.signIn("shelf-issues@mail.test"), "102");
        // These are the same extras the shelf's more label sends.
        Intent intent = new Intent().putExtra("title_id", "12").putExtra("title_name", "The Morning Post").putExtra("title_type", "newspaper");
        ShelfTitleIssuesActivity screen = Robolectric.buildActivity(ShelfTitleIssuesActivity.class, intent).setup().get();

        TestEnv.waitFor(() -> !screen.issuesLoader.hasMore);
        assertEquals(3, screen.issuesLoader.page); // page 1 held all five, page 2 answered 1102
        assertEquals(5, screen.adapter.getCount());
        // The empty view hides once at least one issue has arrived.
        assertEquals(View.GONE, screen.emptyView.getVisibility());
        GridView grid = screen.findViewById(R.id.issues_grid);
        // A null convertView makes the adapter inflate a fresh cell; the grid is passed only as
        // the parent.
        View cell = screen.adapter.getView(0, null, grid);
        assertEquals("5 May 2024", ((TextView) cell.findViewById(R.id.issueTitle)).getText().toString());
        cell.findViewById(R.id.issueCard).performClick();
        // The chosen volume is recorded on the screen and must name the same issue as the intent.
        assertEquals("3405", screen.selectedVolume.id);
        assertEquals("3405", started(screen, ViewerActivity.class).getStringExtra(ViewerActivity.EXTRA_ISSUE_ID));

        // The cell handed back for an issue without a name or date shows neither of the earlier issue's.
        screen.adapter.items.add(new ShelfVolume(new JSONObject().put("volume_id", "3499")));
        // Handing the used cell back as convertView is what exercises recycling. A JSON holding
        // only volume_id must bind empty strings.
        cell = screen.adapter.getView(5, cell, grid);
        assertEquals("", ((TextView) cell.findViewById(R.id.issueTitle)).getText().toString());
        assertEquals("", ((TextView) cell.findViewById(R.id.issueDate)).getText().toString());
    }

    /** A page that failed offline comes with the next scroll; a second visit, and a tab's list made again, page through the same titles. */
    @Test
    public void archiveHasATabPerArchivedTypeEachListingItsTitlesOnEachVisit() {
        TestEnv.loadConfig();
        String key = TestEnv.signIn("shelf-archive@mail.test");
        TestEnv.buy(key, "102"); // The Morning Post's March issues are archived
        TestEnv.buy(key, "202"); // so are the March issues of Weekly Wheels
        TestEnv.buy(key, "221"); // and Garden Monthly, a page each
        TestEnv.buy(key, "311"); // and Star Rangers' March chapter
        TestEnv.buy(key, "411"); // and the Journal of Coastal Studies' January issue

        // The active network is kept so it can be restored after the outage and again in finally.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Every request except the one made to fail is passed to a Volley BasicNetwork over
        // HurlStack.
        Network server = new BasicNetwork(new HurlStack());
        AtomicBoolean failed = new AtomicBoolean();
        Runnable online = TestEnv.network(request -> {
            // getAndSet lets only the first request for magazine page 2 fail. The retry after the
            // scroll, and every request on the second visit, go through.
            if (request.getUrl().contains("/type/magazine/status/0/page/2") && !failed.getAndSet(true)) {
                // Dropping the active network together with the error matches a device that went
                // offline.
                shadowOf(connectivity).setActiveNetworkInfo(null);
                throw new NoConnectionError();
            }
            return server.performRequest(request);
        });
        try {
            // The shelf views keep their state in static fields. Each wait therefore checks that
            // context is this visit's activity before trusting hasMore or an adapter, since on
            // visit 2 they still point at visit 1's views until the new ones bind.
            for (int visit = 1; visit <= 2; visit++) {
                ShelfArchiveActivity archive = Robolectric.buildActivity(ShelfArchiveActivity.class).setup().get();
                if (visit == 1) { // the second magazine page fails offline; back online, the reader scrolls again
                    // Waits for the failure to have happened while this activity's magazine view
                    // is still at page 2, so the retry asks for that same page.
                    TestEnv.waitFor(() -> failed.get() && MagazineShelfView.context == archive && MagazineShelfView.pageNumber == 2);
                    shadowOf(connectivity).setActiveNetworkInfo(network);
                    // The static recycler's parents are walked up to the enclosing
                    // MagazineShelfView, which the listener's constructor needs.
                    View shelf = MagazineShelfView.recycler;
                    while (!(shelf instanceof MagazineShelfView)) shelf = (View) shelf.getParent();
                    // Calling onScrolled with dy 1 acts as a small downward scroll and triggers
                    // the next-page check.
                    new MagazineScrollListener((MagazineShelfView) shelf, (LinearLayoutManager) MagazineShelfView.recycler.getLayoutManager())
                            .onScrolled(MagazineShelfView.recycler, 0, 1);
                }
                TestEnv.waitFor(() -> MagazineShelfView.context == archive && !MagazineShelfView.hasMore && ShelfNewspapersView.context == archive);
                TabLayout tabs = archive.findViewById(R.id.tabLayout);
                List<String> names = new ArrayList<>();
                for (int i = 0; i < tabs.getTabCount(); i++) names.add(tabs.getTabAt(i).getText().toString());
                // Only the types the account has archived get a tab, in this order.
                assertEquals(List.of("Newspapers", "Magazines", "Comics", "Journals"), names);
                assertEquals(List.of("Weekly Wheels", "Garden Monthly"), titles(MagazineShelfView.adapter.items));
                // The newspapers list fills on its own, after the magazines, so it gets its own
                // wait.
                TestEnv.waitFor(() -> ShelfNewspapersView.adapter.getItemCount() > 0);
                assertEquals(List.of("The Morning Post"), titles(ShelfNewspapersView.adapter.items));
                IssueRowHolder post = row(ShelfNewspapersView.recyclerView, 0);
                // The archive shows the March issue, not the current ones the account also bought.
                assertEquals("16 Mar 2024", ((TextView) post.coversLayout.getChildAt(0).findViewById(R.id.coverTitleText)).getText().toString());
                if (visit == 2) { // the last tab's list is made once the tab is near; the magazines', out of reach then, is made again
                    // The first magazines list is kept so the wait below can tell when a new one
                    // replaces it.
                    RecyclerView first = MagazineShelfView.recycler;
                    // without the slide, which no frame here draws to its end
                    archive.viewPager.setCurrentItem(3, false);
                    TestEnv.waitFor(() -> JournalShelfView.context == archive && JournalShelfView.adapter.getItemCount() > 0);
                    assertEquals(List.of("Journal of Coastal Studies"), titles(JournalShelfView.adapter.items));
                    // The magazines' list was dropped while the pager stood at 3. Coming back must
                    // build a new recycler that pages through the same two titles.
                    archive.viewPager.setCurrentItem(1, false);
                    TestEnv.waitFor(() -> MagazineShelfView.recycler != first && !MagazineShelfView.hasMore);
                    assertEquals(List.of("Weekly Wheels", "Garden Monthly"), titles(MagazineShelfView.adapter.items));
                }
            }
        } finally {
            // Runs even when an assertion failed, so later tests start online and with the request
            // handler removed.
            shadowOf(connectivity).setActiveNetworkInfo(network);
            online.run();
        }
    }

    @Test
    public void searchResultsOpenTheIssueInTheReaderAndTheTitleNameTheTitlePage() {
        TestEnv.loadConfig();
        // the results as ParseIssuesTask hands them over
        JSONArray data = TestEnv.call("https://api.epaper.example/v2/search/bypublisherid/query/news/publisher_ids/5", null).optJSONArray("data");
        ArrayList<Issue> issues = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) issues.add(VolumeParser.parseVolumeSummary(data.optJSONObject(i)));
        Intent intent = new Intent().putExtra("all_issues_list", issues).putExtra("search_query", "news");
        SearchCollectionActivity results = Robolectric.buildActivity(SearchCollectionActivity.class, intent).setup().get();

        ListView list = results.findViewById(R.id.results_list);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("The Harbour Herald", ((TextView) row.findViewById(R.id.result_title)).getText().toString());
        assertEquals("Week 18", ((TextView) row.findViewById(R.id.result_issue)).getText().toString());
        // The row and its title text carry separate clicks: the row opens the reader, the title
        // the title page.
        row.performClick();
        assertEquals("3602", started(results, ViewerActivity.class).getStringExtra(ViewerActivity.EXTRA_ISSUE_ID));
        row.findViewById(R.id.result_title).performClick();
        assertEquals("14", started(results, TitleDescriptionActivity.class).getStringExtra("title_id"));
    }

    /** The title page asks for the subscription info that the list is kept from. */
    @Test
    public void subscriptionsListTheTitlesWhoseSubscriptionInfoArrivedAndOpenTheTitlePage() {
        TestEnv.loadConfig();
        TestEnv.buy(TestEnv.signIn("shelf-subscriptions@mail.test"), "102");
        // Nothing is stored under rw_epaper_subscribed_titles yet, so the list is empty even
        // though the account holds a subscription.
        MySubscriptionsActivity none = Robolectric.buildActivity(MySubscriptionsActivity.class).setup().get();
        assertEquals(0, ((ListView) none.findViewById(R.id.subscriptions_list)).getAdapter().getCount());

        // Building the title page makes it fetch the subscription info and write the title names
        // into the dvPref preferences.
        Robolectric.buildActivity(TitleDescriptionActivity.class, new Intent().putExtra("title_id", "12")).setup();
        // Mode 0 is MODE_PRIVATE. The check is a substring match on the stored value, and the
        // empty-string default keeps it false until a write happens.
        TestEnv.waitFor(() -> none.getSharedPreferences("dvPref", 0).getString("rw_epaper_subscribed_titles", "").contains("The Morning Post"));
        // A fresh activity is built so the list is read from the preference as it now stands.
        MySubscriptionsActivity subscriptions = Robolectric.buildActivity(MySubscriptionsActivity.class).setup().get();
        ListView list = subscriptions.findViewById(R.id.subscriptions_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("The Morning Post", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        // The click that opens the title page sits on the card view, not on the row root.
        row.findViewById(R.id.card_view).performClick();
        assertEquals("12", started(subscriptions, TitleDescriptionActivity.class).getStringExtra("title_id"));
    }
}
