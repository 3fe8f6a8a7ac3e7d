/*
 * Exercises ConfigActivity, the app's launcher, against BackendServer. launch resolves the
 * package's launch intent and builds the activity it names. pressStart clicks Start and waits
 * until the configuration fetch starts the next screen. Tests check what the loaded configuration
 * puts into AppConfiguration and AppContainer, the failure dialog for a package the server does
 * not know, and the three outcomes of the publisher search. HomeTest and Launcher reuse launch and
 * pressStart.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.wl.paidlib.activity.ConfigActivity;
import android.wl.paidlib.activity.HomeActivity;
import android.wl.paidlib.activity.SearchCollectionActivity;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.AppConfiguration;
import app.core2.AppContainer;
import app.res.R;

/** The start screen: the launcher loads the configuration and opens home; the publisher search. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The app's launcher, as the device starts it. */
    public static ConfigActivity launch() {
        // Runs before the activity is built so that the fetch Start triggers has a server and
        // queues tied to this test's application.
        TestEnv.startBackend();
        Context context = RuntimeEnvironment.getApplication();
        // Resolving through the package manager checks that the manifest makes ConfigActivity the
        // launcher, not just that the class exists.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ConfigActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(ConfigActivity.class, launch).setup().get();
    }

    /** Presses Start and returns the screen that the loaded configuration opens. */
    public static Intent pressStart(ConfigActivity start) {
        start.startButton.performClick();
        // Checked right after the click, before the looper runs: the progress dialog shows and the
        // button is hidden while the reply is pending.
        assertTrue(start.progressDialog.isShowing());
        assertEquals(View.GONE, start.startButton.getVisibility());
        // peek leaves the intent queued, so getNextStartedActivity can still return it below.
        TestEnv.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void startLoadsTheConfigurationAndOpensHomeWithTheCollections() {
        ConfigActivity start = launch();
        Intent next = pressStart(start);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(start.progressDialog.isShowing());
        assertEquals("wl-local", AppConfiguration.getInstance().whitelabelKey);
        // loadConfig went on through ViewerSetup into the reader's settings.
        assertEquals("https://api.publisher.example/", AppContainer.getInstance().hostUrl);
        assertEquals(AppContainer.GUEST_ID, AppContainer.getInstance().getUserId());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        HomeTest.waitForTabs(home, "Newspapers", "Magazines", "More to read");
        assertEquals("The Morning Post", HomeTest.text(HomeTest.firstTab(home).getChildAt(0), R.id.item_title));
    }

    @Test
    public void aFailedFetchShowsADialogThatClosesTheApp() {
        ConfigActivity start = launch();
        // A package the server does not know makes the fetch fail.
        start.configUrl = TestEnv.API + "/v2/app/config?package=unknown.app";
        start.startButton.performClick();
        // At first the progress dialog is itself the latest dialog, so the error dialog is found
        // by waiting for a different one.
        TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != start.progressDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(start.progressDialog.isShowing());
        assertEquals(start.getString(R.string.configFailed), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(start::isFinishing);
        // Confirming the dialog finishes the activity and starts nothing.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    private static Intent search(ConfigActivity start, String query) {
        ((EditText) start.findViewById(R.id.searchField)).setText(query);
        start.findViewById(R.id.searchButton).performClick();
        // Either outcome ends the wait: a started activity for a match, or a toast for none. A
        // search that does neither fails after about ten seconds.
        TestEnv.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void searchOpensTheResultsTheTitleOrSaysNothingWasFound() {
        ConfigActivity start = launch();
        // The later searches use fresh launchers without pressing Start and rely on the
        // configuration this press leaves in AppConfiguration.
        pressStart(start);

        Intent several = search(start, "news");
        assertEquals(SearchCollectionActivity.class.getName(), several.getComponent().getClassName());
        assertEquals("news", several.getStringExtra("search_query"));
        assertEquals(3, ((ArrayList<?>) several.getSerializableExtra("all_issues_list")).size());
        // Several matches hand the results list to SearchCollectionActivity and finish the
        // launcher.
        assertTrue(start.isFinishing());

        Intent one = search(launch(), "star rangers");
        assertEquals(TitleDescriptionActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("31", one.getStringExtra("title_id"));

        ConfigActivity third = launch();
        // No match starts nothing and shows the searchFailed toast, and the launcher stays open.
        assertEquals(null, search(third, "zzz"));
        assertEquals(third.getString(R.string.searchFailed), ShadowToast.getTextOfLatestToast());
        assertFalse(third.isFinishing());
    }
}
