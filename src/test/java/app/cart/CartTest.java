/*
 * Exercises adding issues to the cart from an issue row's menu, showing and removing them on the
 * cart screen, and how the cart handles a missing design or an invalidated session, against the
 * server TestEnv talks to. Each test signs in a new reader first, so each works on its own server
 * cart, and serverCart() reads that cart directly to confirm what the screens did. Screens run
 * under Robolectric and are awaited with TestEnv.waitFor; two tests also render the cart with
 * TestEnv.draw under native graphics at a fixed screen size.
 */
package app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.wl.paidlib.activity.AllIssuesActivity;
import android.wl.paidlib.activity.CartActivity;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.TestEnv;
import app.brinetra.IssueListAdapter;
import app.brinetra.IssueMenuListener;
import app.core.AppConfiguration;
import app.core.DesignConfig;
import app.model.Issue;
import app.model.UserSession;
import app.res.IdRes;
import app.res.R;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private static final String CART = TestEnv.API + "/v1/cart/";
    /**
     * Static so the count survives the new instance JUnit makes for each test; together with
     * nanoTime it keeps every email unique.
     */
    private static int readers;
    private String key;

    @Before
    public void signIn() {
        TestEnv.loadConfig();
        key = TestEnv.signIn("cart" + readers++ + "-" + System.nanoTime() + "@example.com");
    }

    /** The issue list screen, created as a host of its rows' menus. */
    private static AllIssuesActivity issueList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllIssuesActivity.class).putExtra("title_id", "12");
        // Only create() runs, so the list can host the row menus without being started or resumed.
        return Robolectric.buildActivity(AllIssuesActivity.class, intent).create().get();
    }

    /** Picks add to cart or buy now in an issue row's menu of the issue list; waits for the toasts it shows. */
    private static void pick(AllIssuesActivity list, int volumeId, int menuId, int toastsAfter) {
        Issue issue = new Issue();
        issue.volumeId = volumeId;
        // A one-issue adapter hosted by the list; the click is simulated with a fake menu item
        // carrying the given id.
        new IssueMenuListener(new IssueListAdapter(list, new ArrayList<>(List.of(issue))), issue, "", 10)
                .onMenuItemClick(new RoboMenuItem(menuId));
        // Waits until the toast count reaches toastsAfter or an activity was started; buy now
        // passes -1, which the count never equals, so only the started cart ends that wait.
        TestEnv.waitFor(() -> ShadowToast.shownToastCount() == toastsAfter || shadowOf(list).peekNextStartedActivity() != null);
    }

    private JSONObject serverCart() {
        // Reads the cart straight from the server with the reader's key, apart from any screen.
        return TestEnv.call(CART + "get/", key).optJSONObject("data");
    }

    public static CartActivity openCart(int rows) {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The adapter is set asynchronously, so this waits until it exists and holds exactly the
        // given number of rows.
        TestEnv.waitFor(() -> cart.listView.getAdapter() != null && cart.listView.getAdapter().getCount() == rows);
        return cart;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addingTwoIssuesShowsThemInTheCartWithTheBadge() throws Exception {
        AllIssuesActivity list = issueList();
        // Toast counts add up within the test, so the second pick waits for the second toast.
        pick(list, 3401, IdRes.menuAddToCart, 1);
        pick(list, 4101, IdRes.menuAddToCart, 2);
        assertEquals("Added in cart", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        CartActivity cart = openCart(2);
        TestEnv.waitFor(() -> cart.cartCountText != null && cart.cartBadge.getVisibility() == View.VISIBLE);
        assertEquals("2", cart.cartCountText.getText().toString());
        View row = cart.listView.getAdapter().getView(1, null, cart.listView);
        assertEquals("Weekly Wheels", ((TextView) row.findViewById(R.id.cart_title)).getText().toString());
        assertEquals("INR 49.00", ((TextView) row.findViewById(R.id.cart_price)).getText().toString());
        assertEquals(View.GONE, cart.emptyView.getVisibility());
        // The total is the sum of the rows: 49.00 plus the other item's 10.00 gives 59.00.
        assertEquals("Total: INR 59.00", cart.totalView.getText().toString());
        assertEquals(View.VISIBLE, cart.totalView.getVisibility());
        TestEnv.draw(cart, "cart");
    }

    @Test
    public void anIssueAlreadyInTheCartIsNotAddedAgainAndBuyingItOpensTheCart() {
        AllIssuesActivity list = issueList();
        pick(list, 3401, IdRes.menuAddToCart, 1);
        // Adding the same volume again shows a different toast and adds nothing; the server check
        // below finds a single item.
        pick(list, 3401, IdRes.menuAddToCart, 2);
        assertEquals("Item already exists in cart", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        pick(list, 3401, IdRes.menuBuyNow, -1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), opened.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_SINGLE_TOP exactly, so no other flag may be set on
        // the intent.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, opened.getFlags());
        assertEquals(1, serverCart().optJSONObject("items").length());
    }

    private static void remove(CartActivity cart, int items) {
        // Always removes the first row; the helper asserts the confirmation text before
        // confirming.
        cart.listView.performItemClick(null, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("This item will be removed.", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the local list to reach the expected size, which happens only after the
        // removal has been processed.
        TestEnv.waitFor(() -> cart.cartItems.size() == items);
    }

    /** The last item removed, the cart says it is empty, with no total, and the badge goes. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void removingAnItemAfterConfirmingLeavesTheOthers() throws Exception {
        // Items are added through the API rather than the UI, so the test starts from a known cart
        // of two.
        TestEnv.call(CART + "additem/", key, "volume_id", "3401");
        TestEnv.call(CART + "additem/", key, "volume_id", "5101");
        CartActivity cart = openCart(2);
        TestEnv.waitFor(() -> cart.cartBadge != null && cart.cartBadge.getVisibility() == View.VISIBLE);

        remove(cart, 1);

        assertEquals("Star Rangers", cart.cartItems.get(0).title);
        assertFalse(cart.progressDialog.isShowing());
        JSONObject items = serverCart().optJSONObject("items");
        assertEquals(1, items.length());
        // Items are keyed by server ids, so the entry under the first key is read instead of a
        // known key.
        assertEquals("5101", items.optJSONObject(items.keys().next()).optString("volumeid"));

        remove(cart, 0);
        assertEquals(View.VISIBLE, cart.emptyView.getVisibility());
        assertEquals(View.GONE, cart.totalView.getVisibility());
        assertEquals(View.GONE, cart.cartBadge.getVisibility());
        TestEnv.draw(cart, "cart-empty");
    }

    /** A configuration may come without a design: the toolbar's cart then shows untinted. */
    @Test
    public void theCartBadgeShowsWithoutADesign() {
        DesignConfig design = AppConfiguration.getInstance().design;
        // The shared singleton's design is set to null here and restored in finally, so later
        // tests get it back even if this one fails.
        AppConfiguration.getInstance().design = null;
        try {
            TestEnv.call(CART + "additem/", key, "volume_id", "3401");
            CartActivity cart = openCart(1);
            TestEnv.waitFor(() -> cart.cartBadge != null && cart.cartBadge.getVisibility() == View.VISIBLE);
        } finally {
            AppConfiguration.getInstance().design = design;
        }
    }

    @Test
    public void anInvalidatedSessionEndsTheCart() {
        // A prefixed key the server rejects; the cart must finish with the invalidated-session
        // toast before any adapter is set.
        UserSession.setSessionKey(RuntimeEnvironment.getApplication(), "expired-" + key);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        TestEnv.waitFor(cart::isFinishing);
        assertEquals("User session has been invalidated.", ShadowToast.getTextOfLatestToast());
        assertTrue(cart.listView.getAdapter() == null);
    }
}
