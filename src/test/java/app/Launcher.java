/*
 * Walks the whole path from the launcher to home and prints what each screen shows instead of
 * asserting it. StartTest.launch and pressStart give the intent that the start screen fires, and
 * that intent builds HomeActivity. It borrows HomeTest's text and firstTab helpers and ends by
 * drawing the home window into a PNG under target.
 */
package app;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.wl.paidlib.activity.ConfigActivity;
import android.wl.paidlib.activity.HomeActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.res.R;

/**
 * The start command of README (`mvn -B -q test -Dtest=Launcher`), not part of the suite: with the
 * backend stand-in, Robolectric launches the app's launcher, presses Start, reaches the home
 * screen, prints what the screens show and saves the home screen as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    @Test
    public void launch() throws Exception {
        // launch also starts BackendServer and gives this application fresh Volley queues, so it
        // comes before any other screen is built.
        ConfigActivity start = StartTest.launch();
        System.out.println("Start screen: " + start.getTitle() + ", button \"" + HomeTest.text(start.startButton.getRootView(), R.id.startButton) + "\"");
        Intent next = StartTest.pressStart(start);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // At least one tab is enough, since whatever tabs arrive are printed rather than checked.
        TestEnv.waitFor(() -> home.tabLayout.getTabCount() > 0);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < home.tabLayout.getTabCount(); i++) {
            tabs.append(i == 0 ? "" : " | ").append(home.tabLayout.getTabAt(i).getText());
        }
        System.out.println("Home tabs: " + tabs);
        RecyclerView grid = HomeTest.firstTab(home);
        System.out.println("First tab, " + grid.getAdapter().getItemCount() + " items:");
        // getChildCount counts only the laid-out rows, so fewer rows can be printed than the
        // adapter's item count printed above.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            System.out.println("  " + HomeTest.text(row, R.id.item_title) + " (" + HomeTest.text(row, R.id.item_date) + ")");
        }
        // The first row's cover is checked so that the screenshot shows a picture and not a
        // placeholder.
        ImageView cover = grid.getChildAt(0).findViewById(R.id.item_image);
        // Picasso hands its decoded images over in batches after a delay on Robolectric's clock.
        TestEnv.waitFor(() -> cover.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        TestEnv.draw(home, "home");
        // Printed as an absolute path because draw writes relative to the working directory.
        System.out.println("Screenshot: " + new File("target/home.png").getAbsolutePath());
    }
}
