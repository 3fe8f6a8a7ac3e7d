package app.lastread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.wl.paidlib.activity.AllIssuesActivity;
import android.wl.paidlib.activity.HomeActivity;
import android.wl.paidlib.activity.LastReadActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.viewerlib.ViewerActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.TestEnv;
import app.brinetra.ArticleClickListener;
import app.brinetra.IssueListAdapter;
import app.brinetra.IssueMenuListener;
import app.brinetra.SectionAdapter;
import app.cart.ViewerSetup;
import app.core2.AppContainer;
import app.model.Issue;
import app.model.ShelfVolume;
import app.res.R;
import app.shelf.ShelfListFragment;

@RunWith(RobolectricTestRunner.class)
public class LastReadTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The reader's last reads, once there are this many and each has its title. */
    private static ArrayList<LastReadItem> lastReads(String readerId, int count) {
        TestEnv.waitFor(() -> AppContainer.getInstance().getLastReadIssues(readerId).stream()
                .filter(item -> item.title != null).count() == count);
        return AppContainer.getInstance().getLastReadIssues(readerId);
    }

    private static View row(LastReadActivity screen, int position) {
        return screen.listView.getAdapter().getView(position, null, screen.listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void readIssuesAreListedNewestFirstThenOpenedAgainAndDeleted() throws Exception {
        TestEnv.loadConfig();
        String reader = "lastreads11a@example.com";
        // A cover on the shelf, then a read through ViewerSetup as the title page does.
        ShelfListFragment shelf = new ShelfListFragment();
        shelf.context = context;
        shelf.sessionKey = TestEnv.signIn(reader);
        SectionAdapter covers = new SectionAdapter(context, new ArrayList());
        covers.listener = shelf;
        new ArticleClickListener(covers, new ShelfVolume(new JSONObject().put("volume_id", "3401"))).onClick(null);
        new ViewerSetup(context).openViewerWithFormat("7201", Boolean.FALSE, "epub");
        lastReads(reader, 2);

        LastReadActivity screen = Robolectric.buildActivity(LastReadActivity.class).setup().get();
        TestEnv.waitFor(() -> screen.listView.getAdapter() != null && screen.listView.getAdapter().getCount() == 2);
        View newest = row(screen, 0);
        assertEquals("Night Garden, Night Garden", text(newest, R.id.title_text));
        assertEquals("All pages downloaded", text(newest, R.id.download_status));
        assertEquals("The Morning Post, 1 May 2024", text(row(screen, 1), R.id.title_text));

        row(screen, 1).findViewById(R.id.card_view).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3401", opened.getStringExtra(ViewerActivity.EXTRA_ISSUE_ID));
        assertEquals("pdf", opened.getStringExtra(ViewerActivity.EXTRA_FORMAT));
        assertEquals("3401", lastReads(reader, 2).get(0).getIdString());

        ((Toolbar) newest.findViewById(R.id.card_toolbar)).getMenu().performIdentifierAction(R.id.menuDelete, 0);
        assertEquals(1, screen.listView.getAdapter().getCount());
        assertEquals("3401", lastReads(reader, 1).get(0).getIdString());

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
        TestEnv.loadConfig();
        String reader = "lastreads11b@example.com";
        TestEnv.signIn(reader);
        Issue issue = new Issue();
        issue.volumeId = 3501;
        issue.title = "City Evening News";
        AllIssuesActivity issues = Robolectric.buildActivity(AllIssuesActivity.class).create().get();
        new IssueMenuListener(new IssueListAdapter(issues, new ArrayList()), issue, "https://covers.example/covers/3501/300.png", 0)
                .onMenuItemClick(new RoboMenuItem(R.id.menuDownload));
        LastReadItem queued = lastReads(reader, 1).get(0);
        assertEquals("City Evening News", queued.getTitle());
        assertEquals("https://covers.example/covers/3501/300.png", queued.getCoverUrl());
        assertEquals("pdf", queued.getFormat());

        TestEnv.signIn("lastreads11c@example.com");
        assertTrue(AppContainer.getInstance().getLastReadIssues("lastreads11c@example.com").isEmpty());
        TestEnv.signIn(reader);
        Robolectric.buildActivity(HomeActivity.class).create().get().clearLastReads();
        assertTrue(AppContainer.getInstance().getLastReadIssues(reader).isEmpty());
    }
}
