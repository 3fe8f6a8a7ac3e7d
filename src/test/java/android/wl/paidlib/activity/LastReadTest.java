/*
 * Robolectric tests of a reader's last-read list. Reading a book, opening a shelf cover or
 * downloading from an issue menu adds an entry. The list screen orders entries newest first,
 * reopens them and deletes one or all, and entries are kept per signed-in reader. Each test signs
 * in its own reader so that entries from other tests do not mix in.
 */
package android.wl.paidlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.viewerlib.ViewerActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.HomeTest;
import app.TestEnv;
import app.brinetra.IssueListAdapter;
import app.brinetra.IssueMenuListener;
import app.cart.CollectionParser;
import app.core2.AppContainer;
import app.lastread.LastReadItem;
import app.model.Issue;
import app.res.R;
import app.shelf.ShelfListFragment;
import app.shelf2.TabbedFragment;

@RunWith(RobolectricTestRunner.class)
public class LastReadTest {
    /** The reader's last reads, once there are this many and each has its title. */
    private static ArrayList<LastReadItem> lastReads(String readerId, int count) {
        // Entries can appear before their titles are filled in, so only titled entries count
        // toward the wait.
        TestEnv.waitFor(() -> AppContainer.getInstance().getLastReadIssues(readerId).stream()
                .filter(item -> item.title != null).count() == count);
        return AppContainer.getInstance().getLastReadIssues(readerId);
    }

    /** Opens the home screen and taps its drawer's row with this title. */
    private static HomeActivity tapDrawerRow(String title) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.drawerList);
        // More than three children means the drawer's rows have been laid out.
        TestEnv.waitFor(() -> list.getChildCount() > 3);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the reading rows are near the drawer's end
        // Scrolling requests a new layout; waiting for it makes the end rows exist as views before
        // they are looked up.
        TestEnv.waitFor(() -> !list.isLayoutRequested());
        HomeTest.drawerRow(home, title).performClick();
        return home;
    }

    private static View row(LastReadActivity screen, int position) {
        return screen.listView.getAdapter().getView(position, null, screen.listView);
    }

    @Test
    public void readIssuesAreListedNewestFirstThenOpenedAgainAndDeleted() {
        TestEnv.loadConfig();
        String reader = "lastreads11a@example.com";
        // The purchase puts the newspaper issue on the shelf, so the shelf below has a cover to
        // tap.
        TestEnv.buy(TestEnv.signIn(reader), "101"); // The Morning Post's latest issue
        // A free book's Read on its title page, then a cover on the shelf.
        TitleDescriptionActivityTest.open("52", "brinetraListing").readButton.performClick();
        // After the book's Read, one entry: the book, issue 7201.
        lastReads(reader, 1);
        ShadowChoreographer.setPaused(true); // the shelf list's spinner animates without end
        // The shelf's tabs are built from the parsed collections, so this runs before
        // ShelfActivity.
        new CollectionParser(TestEnv.call(TestEnv.API + "/v2/collections/wl/wl-local", null).toString());
        ShelfActivity shelf = Robolectric.buildActivity(ShelfActivity.class).setup().get();
        ShelfListFragment newspapers = (ShelfListFragment) ((TabbedFragment) shelf.getSupportFragmentManager()
                .findFragmentById(R.id.shelf_container)).pagerAdapter.cache.get(0);
        TestEnv.waitFor(() -> !newspapers.hasMore);
        // Opening the newspaper's cover adds the second entry, which becomes the newest.
        ShelfScreensTest.row(newspapers.recyclerView, 0).coversLayout.getChildAt(0).findViewById(R.id.cardView).performClick();
        lastReads(reader, 2);

        HomeActivity home = tapDrawerRow("Last Reads(offline)");
        LastReadActivity screen = Robolectric.buildActivity(LastReadActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestEnv.waitFor(() -> screen.listView.getAdapter() != null && screen.listView.getAdapter().getCount() == 2);
        View newest = row(screen, 0);
        // Row 0 is the newspaper, read last; row 1 is the book, read first.
        assertEquals("The Morning Post, 5 May 2024", TitleDescriptionActivityTest.text(newest, R.id.title_text));
        View book = row(screen, 1);
        assertEquals("Night Garden, Night Garden", TitleDescriptionActivityTest.text(book, R.id.title_text));
        assertEquals("All pages downloaded", TitleDescriptionActivityTest.text(book, R.id.download_status));
        // The list hands the book's row back for the newspaper, which has no pages downloaded: no status shows.
        View reused = screen.listView.getAdapter().getView(0, screen.listView.getAdapter().getView(1, null, screen.listView), screen.listView);
        assertEquals(View.GONE, reused.findViewById(R.id.download_status).getVisibility());

        // Reopening the book opens the reader in epub format and moves the book to the front of
        // the stored list.
        book.findViewById(R.id.card_view).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7201", opened.getStringExtra(ViewerActivity.EXTRA_ISSUE_ID));
        assertEquals("epub", opened.getStringExtra(ViewerActivity.EXTRA_FORMAT));
        assertEquals("7201", lastReads(reader, 2).get(0).getIdString());

        ((Toolbar) newest.findViewById(R.id.card_toolbar)).getMenu().performIdentifierAction(R.id.menuDelete, 0);
        assertEquals(1, screen.listView.getAdapter().getCount());
        assertEquals("7201", lastReads(reader, 1).get(0).getIdString());

        // The menu item exists and shows only once the options menu has been built with entries
        // present.
        TestEnv.waitFor(() -> screen.deleteAllMenuItem != null && screen.deleteAllMenuItem.isVisible());
        screen.onOptionsItemSelected(screen.deleteAllMenuItem);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> screen.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.listView.getVisibility());
        assertEquals("No last reads", screen.emptyText.getText().toString());
        assertTrue(AppContainer.getInstance().getLastReadIssues(reader).isEmpty());
    }

    @Test
    public void downloadsAreKeptPerReaderAndTheDrawerClearsThem() {
        // The second test checks that a download adds a last read, keeps it per reader, and is
        // cleared from the drawer.
        TestEnv.loadConfig();
        String reader = "lastreads11b@example.com";
        TestEnv.signIn(reader);
        Issue issue = new Issue();
        issue.volumeId = 3501;
        issue.title = "City Evening News";
        AllIssuesActivity issues = Robolectric.buildActivity(AllIssuesActivity.class).create().get();
        // The Download menu item queues the issue as a last read with the given title and cover
        // URL, in pdf format.
        new IssueMenuListener(new IssueListAdapter(issues, new ArrayList()), issue, "https://covers.example/covers/3501/300.png", 0)
                .onMenuItemClick(new RoboMenuItem(R.id.menuDownload));
        LastReadItem queued = lastReads(reader, 1).get(0);
        assertEquals("City Evening News", queued.getTitle());
        assertEquals("https://covers.example/covers/3501/300.png", queued.getCoverUrl());
        assertEquals("pdf", queued.getFormat());

        TestEnv.signIn("lastreads11c@example.com");
        // A second reader has no entries, so the first reader's download is not shared.
        assertTrue(AppContainer.getInstance().getLastReadIssues("lastreads11c@example.com").isEmpty());
        TestEnv.signIn(reader);
        tapDrawerRow("Clear Last Reads");
        assertTrue(AppContainer.getInstance().getLastReadIssues(reader).isEmpty());
    }
}
