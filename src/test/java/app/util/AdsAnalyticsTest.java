/*
 * Checks that AppUtils' ad and analytics helpers reach the banner loader, the screen and event
 * tracker, and Firebase Analytics, by reading what each recorded in its static lists. Those lists
 * outlive a single test, so each test clears them first.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import ads.AdBannerLoader;
import analytics.AnalyticsTracker;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.widget.LinearLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsAnalyticsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bannersAreRequestedForTheirLayouts() {
        LinearLayout top = new LinearLayout(context);
        LinearLayout bottom = new LinearLayout(context);
        // The list is static and may still hold layouts from an earlier test, so it is cleared
        // first.
        AdBannerLoader.requested.clear();
        AppUtils.loadBannerAd(top, context);
        AppUtils.loadBannerAdSecondary(bottom, context);
        // Each call makes one request for the layout passed in, in call order.
        assertEquals(Arrays.asList(top, bottom), AdBannerLoader.requested);
    }

    @Test
    public void screensAndEventsReachTheAnalyticsServices() {
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(context).events;
        AnalyticsTracker.hits.clear();
        events.clear();
        AppUtils.logScreenView(context, "Home");
        AppUtils.logCustomEvent("delete", "clicked", "LastReadActivity", 0);
        AppUtils.logFirebaseEvent(context, "page-view.home", "shelf", "open", "Daily", 3);

        // The tracker records "screen Home" for the screen view, and the custom event as category,
        // action, label and value joined by slashes.
        assertEquals(Arrays.asList("screen Home", "event delete/clicked/LastReadActivity/0"), AnalyticsTracker.hits);
        // Firebase gets the screen view as a "screenview" event whose category has an "E-PAPER|"
        // prefix.
        assertEquals("screenview", events.get(0).first);
        assertEquals("E-PAPER|Home", events.get(0).second.getString("category"));
        // "page-view.home" becomes "page_viewhome": the hyphen turns into an underscore and the
        // dot is dropped. The int 3 arrives as a long value.
        assertEquals("page_viewhome", events.get(1).first);
        assertEquals(3L, events.get(1).second.getLong("value"));
        assertEquals("open", events.get(1).second.getString("action"));
    }
}
