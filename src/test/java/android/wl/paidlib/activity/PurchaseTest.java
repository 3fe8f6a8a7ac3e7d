/*
 * Robolectric tests of a title page's two purchase options, each run with a new reader. Buy with
 * Google Play takes a payment only when billing reports one; the order is then verified, and the
 * shelf opens with the issue. Web checkout loads its link in CheckoutActivity's web view; Buy on
 * the page builds a session link, and renewing a bought issue puts an extend return address in the
 * link. The server is checked through TestEnv.call with the reader's key.
 */
package android.wl.paidlib.activity;

import static android.wl.paidlib.activity.TitleDescriptionActivityTest.purchaseOptions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.a_2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.TestEnv;
import app.brinetra.IssueRowHolder;
import app.cart.CollectionParser;
import app.res.R;
import app.res.ViewIds;
import app.shelf.ShelfListFragment;
import app.shelf2.TabbedFragment;

/** The title page's two purchase options, from a plan card's Buy: in-app billing (PurchaseFlow) and web checkout. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * The counter and the nanoTime in the address give each test a new reader, so no purchase or
     * cart item carries over between tests.
     */
    private static int readers;
    private String key;
    private TitleDescriptionActivity title;

    @Before
    public void signIn() {
        key = TestEnv.signIn("buyer" + readers++ + "-" + System.nanoTime() + "@example.com");
        title = TitleDescriptionActivityTest.open("12", "brinetraListing");
        // The plan cards must be laid out before purchaseOptions can find their buttons.
        TestEnv.waitFor(() -> title.brinetraList.getChildCount() > 0);
    }

    private JSONObject data(String path) {
        // Calls the API as this reader and returns only the response's data object.
        return TestEnv.call(TestEnv.API + path, key).optJSONObject("data");
    }

    private Intent started(Class<?> screen) {
        TestEnv.waitFor(() -> {
            Intent next = shadowOf(title).peekNextStartedActivity();
            // Activities of other classes started before the one wanted are consumed so they do
            // not block the wait; the wanted one is left and taken below.
            if (next != null && !next.getComponent().getClassName().equals(screen.getName())) shadowOf(title).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(screen.getName());
        });
        return shadowOf(title).getNextStartedActivity();
    }

    @Test
    public void inAppPurchaseGivesAccessOnlyOnceBillingReportsAPaymentAndTheOrderIsVerified() {
        // The latest issue's Buy with Google Play: billing leaves it unpaid.
        purchaseOptions(title).getChildAt(0).performClick();
        TestEnv.waitFor(() -> title.findViewById(ViewIds.snackbarText) != null);
        assertEquals("Billing is unavailable: no payment can be taken here.",
                ((TextView) title.findViewById(ViewIds.snackbarText)).getText().toString());
        // The server has no shelf entry for issue 3405, so the unpaid attempt gave no access.
        assertFalse(data("/v2/user/shelf/check/volume_id/3405").optBoolean("result"));
        assertFalse(title.isFinishing());

        // Bought again, with billing reporting a payment: verified, the shelf opens and shows the issue.
        a_2.reportPurchaseForTest("play-token-" + key);
        // The same Buy as above, now with billing reporting a purchase whose token includes this
        // reader's key.
        purchaseOptions(title).getChildAt(0).performClick();
        TestEnv.waitFor(() -> "Purchase successful. Item(s) added to your shelf.".equals(ShadowToast.getTextOfLatestToast()));
        // The toast comes first and the shelf is not started yet; it opens only after the main
        // looper's delayed work runs.
        assertNull(shadowOf(title).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent shelfIntent = started(ShelfActivity.class);
        // The shelf is opened marked as a purchase, and the title page finishes.
        assertTrue(shelfIntent.getBooleanExtra("IS_PURCHASED", false));
        assertTrue(title.isFinishing());

        // The shelf list's spinner animates without end, so frames are paused before the shelf is
        // built.
        ShadowChoreographer.setPaused(true);
        new CollectionParser(TestEnv.call(TestEnv.API + "/v2/collections/wl/wl-local", null).toString());
        ShelfActivity shelf = Robolectric.buildActivity(ShelfActivity.class, shelfIntent).setup().get();
        ShelfListFragment newspapers = (ShelfListFragment) ((TabbedFragment) shelf.getSupportFragmentManager()
                .findFragmentById(R.id.shelf_container)).pagerAdapter.cache.get(0);
        TestEnv.waitFor(() -> !newspapers.hasMore);
        // Only the newspaper title is on the shelf, with one cover, the bought 5 May issue.
        assertEquals(List.of("The Morning Post"), ShelfScreensTest.titles(newspapers.adapter.items));
        IssueRowHolder post = ShelfScreensTest.row(newspapers.recyclerView, 0);
        assertEquals(1, post.coversLayout.getChildCount());
        assertEquals("5 May 2024", ((TextView) post.coversLayout.getChildAt(0).findViewById(R.id.coverTitleText)).getText().toString());
    }

    @Test
    public void webCheckoutOpensTheReadersSessionLinkInTheWebView() {
        purchaseOptions(title).getChildAt(1).performClick();
        Intent intent = started(CheckoutActivity.class);
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        // The web view loads exactly the url extra it was started with.
        assertEquals(intent.getStringExtra("url"), shadowOf(checkout.webView).getLastLoadedUrl());

        // The page's Buy puts the issue in the cart and opens checkout without a link: the screen generates the reader's own.
        TestEnv.waitFor(() -> title.volumeId != null);
        title.buyButton.performClick();
        CheckoutActivity cart = Robolectric.buildActivity(CheckoutActivity.class, started(CheckoutActivity.class)).setup().get();
        // The cart on the server now holds one item, the issue just added.
        assertEquals(1, data("/v1/cart/get/").optJSONObject("items").length());
        TestEnv.waitFor(() -> shadowOf(cart.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(cart.webView).getLastLoadedUrl().startsWith("https://www.publisher.example/checkout/session/"));

        // A bought, unexpired issue is renewed: the return address, its extend marker too, is one parameter of the link.
        TestEnv.buy(key, "101");
        title = TitleDescriptionActivityTest.open("12", "brinetraListing");
        TestEnv.waitFor(() -> title.brinetraList.getChildCount() > 0);
        purchaseOptions(title).getChildAt(1).performClick();
        Uri renew = Uri.parse(started(CheckoutActivity.class).getStringExtra("url"));
        // getQueryParameter decodes the value, so the whole return address, with its & and
        // type=extend, arrived encoded inside ru rather than as separate parameters.
        assertEquals("https://www.publisher.example/read/digicasecheckout/show/101?source=com.example.reader&type=extend", renew.getQueryParameter("ru"));
    }
}
