/*
 * A Robolectric test of the issues screen for one title. It waits for the first load, picks a
 * month through DatePickerFragment, pages with Load more until the server has no more, and then
 * checks what a cover tap and the Read menu item start. Each step polls with TestEnv.waitFor,
 * because loading runs in the background.
 */
package android.wl.paidlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.viewerlib.ViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.TestEnv;
import app.core.DatePickerFragment;
import app.res.R;

@RunWith(RobolectricTestRunner.class)
public class AllIssuesActivityTest {
    /** A month picked shows its issues with their prices, pages until the server has no more; a cover opens the issue, Read the reader. */
    @Test
    public void monthsIssuesArePagedAndOpen() {
        // The config must be loaded before the activity is built, because the screen reads it when
        // it loads.
        TestEnv.loadConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllIssuesActivity.class)
                .putExtra("title_id", "12").putExtra("title_name", "The Morning Post");
        AllIssuesActivity activity = Robolectric.buildActivity(AllIssuesActivity.class, intent).setup().get();
        TestEnv.waitFor(() -> AllIssuesActivity.progressView.getVisibility() == View.GONE);
        // Before a month is picked the list is empty, so the empty view shows once loading stops.
        assertEquals(View.VISIBLE, AllIssuesActivity.emptyView.getVisibility());

        DatePickerFragment picker = new DatePickerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(picker, "month").commitNow();
        // The listener's months count from 0, so 4 is May; the first page then has three issues,
        // the newest first.
        picker.onDateSet(null, 2024, 4, 1);
        // Waiting on issues.size() makes sure the adapter has the data before its rows are built.
        TestEnv.waitFor(() -> activity.issues.size() == 3);
        ListView list = activity.issuesList;
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("5 May 2024", ((TextView) row.findViewById(R.id.issueTitleText)).getText().toString());
        assertEquals("INR 10.00", ((TextView) row.findViewById(R.id.priceText)).getText().toString());

        // The second page brings two more, 5 in all, with the earliest, 1 May, last; the page
        // after that is empty, which sets isLastPage and hides the button.
        activity.loadMoreButton.performClick();
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 5);
        assertFalse(activity.isLastPage);
        assertEquals("1 May 2024", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.issueTitleText)).getText().toString());
        activity.loadMoreButton.performClick();
        TestEnv.waitFor(() -> activity.isLastPage);
        assertEquals(View.GONE, activity.loadMoreButton.getVisibility());
        assertEquals(5, list.getAdapter().getCount());

        // This row is the one built before paging, for the first issue, volume 3405; the cover
        // opens VolumeActivity and the Read item opens the reader with the same id.
        row.findViewById(R.id.cardView).performClick();
        Intent volume = shadowOf(activity).getNextStartedActivity();
        assertEquals(VolumeActivity.class.getName(), volume.getComponent().getClassName());
        assertEquals("3405", volume.getStringExtra("volume_id"));
        Toolbar menu = row.findViewById(R.id.menuToolbar);
        assertTrue(menu.getMenu().performIdentifierAction(R.id.menuRead, 0));
        assertEquals("3405", shadowOf(activity).getNextStartedActivity().getStringExtra(ViewerActivity.EXTRA_ISSUE_ID));
    }
}
