/*
 * Exercises TitleDescriptionActivity under Robolectric for a free title, a paid title without
 * access, a subscriber's title and grouped plans, then the purchase dialog it opens. The open
 * helpers load config, set AppConfiguration's brinetraDesign to choose the plan layout, build the
 * activity and wait until its content layout is visible. Tests then wait again for the grids and
 * plan lists that fill later. They read rows through adapters or children, tap them, and check the
 * next started intent. purchaseOptions taps the first plan's buy and returns the dialog's options
 * once both are laid out.
 */
package android.wl.paidlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.android.viewerlib.ViewerActivity;
import com.android.viewerlib.clips.RWClipGalleryActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.TestEnv;
import app.brinetra.BrinetraMonthAdapter;
import app.core.AppConfiguration;
import app.core.PurchaseDialog;
import app.listeners.TitleSyncListener;
import app.res.R;

@RunWith(RobolectricTestRunner.class)
public class TitleDescriptionActivityTest {
    static TitleDescriptionActivity open(String titleId, String planDesign) {
        // Builds an explicit intent, so the component is set, and hands planDesign first to the
        // general overload.
        return open(planDesign, new Intent(RuntimeEnvironment.getApplication(), TitleDescriptionActivity.class).putExtra("title_id", titleId));
    }

    static TitleDescriptionActivity open(String planDesign, Intent intent) {
        TestEnv.loadConfig();
        // Set after loadConfig and before the build, so the screen is made with this design.
        AppConfiguration.getInstance().brinetraDesign = planDesign;
        TitleDescriptionActivity activity = Robolectric.buildActivity(TitleDescriptionActivity.class, intent).setup().get();
        // A visible content layout means the title details have arrived; lists filled later need
        // their own waits.
        TestEnv.waitFor(() -> activity.contentLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is absent from the row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A free title reads whole; its previous issues, other issues and clips are listed, a clip opens the gallery, load more all issues. */
    @Test
    public void freeTitleReadsListsPreviousIssuesAndClips() {
        TitleDescriptionActivity activity = open("13", "brinetraListing");
        assertEquals("Read", activity.readButton.getText().toString());
        assertEquals(View.GONE, activity.buyButton.getVisibility());
        assertEquals("City Evening News", text(activity.contentLayout, R.id.titleNameText));

        // The clips and volumes grids get adapters only when their own requests answer, separately
        // from the content.
        TestEnv.waitFor(() -> activity.clipsGrid.getAdapter() != null && activity.volumesGrid.getAdapter() != null);
        GridView volumes = activity.volumesGrid;
        assertEquals(1, volumes.getAdapter().getCount());
        assertEquals("May 03, 2024", text(volumes.getAdapter().getView(0, null, volumes), R.id.listItemTitle));
        RecyclerView previous = activity.findViewById(R.id.previousIssuesList);
        TestEnv.waitFor(() -> previous.getChildCount() == 1);
        assertEquals("May 03, 2024", text(previous.getChildAt(0), R.id.listItemTitle));
        assertEquals(View.VISIBLE, activity.clipsGrid.getVisibility());
        assertEquals("May 04, 2024\nPage : 3", text(activity.clipsGrid.getAdapter().getView(0, null, activity.clipsGrid), R.id.clip_text));

        // A null view and id 0 still reach the grid's item listener for position 0.
        activity.clipsGrid.performItemClick(null, 0, 0);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(RWClipGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getParcelableArrayListExtra("cliplist").size());

        volumes.performItemClick(null, 0, 0);
        Intent volume = shadowOf(activity).getNextStartedActivity();
        assertEquals(VolumeActivity.class.getName(), volume.getComponent().getClassName());
        assertEquals("3501", volume.getStringExtra("volume_id"));

        // A free title opens its latest issue in full. The default of true in getBooleanExtra
        // makes a missing extra fail the check.
        activity.readButton.performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("3502", reader.getStringExtra(ViewerActivity.EXTRA_ISSUE_ID));
        assertFalse(reader.getBooleanExtra(ViewerActivity.EXTRA_PREVIEW, true));

        // Load more opens the all-issues list under the same title id.
        activity.findViewById(R.id.loadMoreButton).performClick();
        Intent allIssues = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllIssuesActivity.class.getName(), allIssues.getComponent().getClassName());
        assertEquals("13", allIssues.getStringExtra("title_id"));
    }

    /** A paid title without access previews its latest issue, hides its clips and lists its plans; a plan's buy waits for sign-in. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paidTitleWithoutAccessPreviewsAndListsPlans() throws Exception {
        TitleDescriptionActivity activity = open("12", "brinetraListing");
        assertEquals("Preview", activity.readButton.getText().toString());
        assertEquals(View.VISIBLE, activity.previewNotice.getVisibility());
        assertEquals("INR 10.00", activity.priceView.getText().toString());
        assertEquals(View.VISIBLE, activity.buyButton.getVisibility());
        RecyclerView plans = activity.brinetraList;
        TestEnv.waitFor(() -> plans.getChildCount() > 0 && activity.clipsGrid.getAdapter() != null);
        assertEquals(View.GONE, activity.clipsGrid.getVisibility());
        // The adapter holds four plans, though only the laid-out ones are children; the first card
        // is the one checked.
        assertEquals(4, plans.getAdapter().getItemCount());
        View card = plans.getChildAt(0);
        assertEquals("Latest issue", text(card, R.id.brinetraTitleTextView));
        // The card formats the amount with the rupee sign and one decimal, unlike the INR 10.00 in
        // the header.
        assertEquals("Price: \u20b910.0", text(card, R.id.brinetraAmountTextView));
        assertEquals("Buy", text(card, R.id.brinetraBuyButton));
        // Buy's red text stands on a light background.
        Button buy = card.findViewById(R.id.brinetraBuyButton);
        assertEquals(Color.RED, buy.getCurrentTextColor());
        // The button is scrolled into view first, and the wait for a visible rect makes sure the
        // pixel read below falls on it.
        buy.requestRectangleOnScreen(new Rect(0, 0, buy.getWidth(), buy.getHeight()), true);
        TestEnv.waitFor(() -> buy.getGlobalVisibleRect(new Rect()));
        Bitmap screen = TestEnv.draw(activity, "title-plans");
        int[] at = new int[2];
        buy.getLocationInWindow(at);
        // The sample point sits one eighth of the width in from the left and half-way down, meant
        // to fall on background beside the text. Each channel must exceed 224 of 255, and the hex
        // string is shown if it does not.
        int background = screen.getPixel(at[0] + buy.getWidth() / 8, at[1] + buy.getHeight() / 2);
        assertTrue(Integer.toHexString(background), Color.red(background) > 224 && Color.green(background) > 224 && Color.blue(background) > 224);

        card.findViewById(R.id.brinetraDetailsButton).performClick();
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(details).getMessage()).contains("Latest issue of The Morning Post"));

        // With no one signed in, buy sets the static pendingPurchase flag and starts sign-in
        // instead of a purchase.
        card.findViewById(R.id.brinetraBuyButton).performClick();
        assertTrue(TitleDescriptionActivity.pendingPurchase);
        assertEquals(SsoLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.readButton.performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals("3405", reader.getStringExtra(ViewerActivity.EXTRA_ISSUE_ID));
        // The default of false makes a missing preview extra fail the check.
        assertTrue(reader.getBooleanExtra(ViewerActivity.EXTRA_PREVIEW, false));
    }

    /** A subscriber reads the home card's issue of a paid title whole, without price or buy, and sees when the subscription expires. */
    @Test
    public void subscriberReadsPaidTitleAndSeesExpiry() {
        // nanoTime makes each run sign in a different address.
        TestEnv.buy(TestEnv.signIn("subscriber" + System.nanoTime() + "@mail.test"), "102");
        // volume_id is put as an int; the screen opens that issue, which the reader then receives
        // as the string 3403.
        TitleDescriptionActivity activity = open("brinetraListing", new Intent(RuntimeEnvironment.getApplication(), TitleDescriptionActivity.class)
                .putExtra("title_id", "12").putExtra("volume_id", 3403));
        assertEquals("Read", activity.readButton.getText().toString());
        assertEquals(View.GONE, activity.buyButton.getVisibility());
        assertEquals("May 03, 2024", text(activity.contentLayout, R.id.volumeDateText));
        TestEnv.waitFor(() -> activity.findViewById(R.id.subscriptionCard).getVisibility() == View.VISIBLE && activity.issuesAdapter.getItemCount() > 0);
        String expiry = activity.expiryText.getText().toString();
        // Only the format is checked, because the date depends on when the purchase was made.
        assertTrue(expiry, expiry.matches("Subscription expiry date : [A-Z][a-z]{2} \\d{2}, \\d{4}"));
        assertEquals(4, activity.issuesAdapter.getItemCount());
        assertEquals(6, activity.volumesGrid.getAdapter().getCount());

        activity.readButton.performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals("3403", reader.getStringExtra(ViewerActivity.EXTRA_ISSUE_ID));
        assertFalse(reader.getBooleanExtra(ViewerActivity.EXTRA_PREVIEW, true));
    }

    /**
     * Waits twice: first for the fragment to be added under its tag, then for its Dialog to exist,
     * which comes later. The options list is the dialog's custom view and must show both rows
     * before it is returned.
     */
    static RecyclerView purchaseOptions(TitleDescriptionActivity activity) {
        activity.brinetraList.getChildAt(0).findViewById(R.id.brinetraBuyButton).performClick();
        TestEnv.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("PurchaseDialog") != null);
        PurchaseDialog dialog = (PurchaseDialog) activity.getSupportFragmentManager().findFragmentByTag("PurchaseDialog");
        TestEnv.waitFor(() -> dialog.getDialog() != null);
        RecyclerView options = (RecyclerView) shadowOf((AlertDialog) dialog.getDialog()).getView();
        TestEnv.waitFor(() -> options.getChildCount() == 2);
        return options;
    }

    /** A signed-in reader's buy opens the purchase dialog: in-app purchase starts an order, the website option the checkout. */
    @Test
    public void buyOpensThePurchaseDialogWithItsTwoOptions() {
        // Being signed in makes buy open the purchase dialog rather than sign-in.
        TestEnv.signIn("buyer" + System.nanoTime() + "@mail.test");
        TitleDescriptionActivity activity = open("12", "brinetraListing");
        TestEnv.waitFor(() -> activity.brinetraList.getChildCount() > 0);
        RecyclerView options = purchaseOptions(activity);
        assertEquals("Buy with Google Play", ((TextView) options.getChildAt(0)).getText().toString());
        assertEquals("Buy on the website", ((TextView) options.getChildAt(1)).getText().toString());
        options.getChildAt(1).performClick();
        // Checkout starts asynchronously; peek waits without consuming the intent that is read
        // next.
        TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // getQueryParameter decodes the value, so an encoded return path still matches.
        assertTrue(checkout.getStringExtra("url"), Uri.parse(checkout.getStringExtra("url")).getQueryParameter("ru").contains("/show/101"));

        // A new dialog is opened for the in-app option; only the existence of the purchase flow is
        // checked.
        purchaseOptions(activity).getChildAt(0).performClick();
        assertTrue(activity.purchaseFlow != null);
    }

    /** Grouped plans show their variants; after a rebind, Renew buys the subscription variant that is highlighted; a purchased plan is renewed until it expires. */
    @Test
    public void groupedPlansRenewTheHighlightedVariant() throws Exception {
        TitleDescriptionActivity activity = open("12", "brinetraGroups");
        RecyclerView plans = activity.brinetraList;
        TestEnv.waitFor(() -> plans.getChildCount() > 0);
        assertEquals("Digital plans", text(plans.getChildAt(0), R.id.groupTitle));
        RecyclerView oneTime = plans.getChildAt(0).findViewById(R.id.oneTimeList);
        TestEnv.waitFor(() -> oneTime.getChildCount() == 2);
        assertEquals("Latest Issue", text(oneTime.getChildAt(0), R.id.tvTitle));
        assertEquals("\u20b9199.0 \u20b9 149.0", text(oneTime.getChildAt(1), R.id.tvPrice));

        TestEnv.waitFor(() -> ((RecyclerView) plans.getChildAt(0).findViewById(R.id.subscribeList)).getChildCount() == 2);
        ((RecyclerView) plans.getChildAt(0).findViewById(R.id.subscribeList)).getChildAt(1).performClick();
        // Rebinding the whole group is the case in which the highlight must survive.
        plans.getAdapter().notifyDataSetChanged();
        TestEnv.waitFor(() -> !plans.isLayoutRequested());
        RecyclerView subscribe = plans.getChildAt(0).findViewById(R.id.subscribeList);
        // The position is read after the rebind and used as the index the renew must pick.
        int highlighted = ((BrinetraMonthAdapter) subscribe.getAdapter()).selectedPosition;
        // A variant changed in place keeps its tap on its own row, not on the whole window.
        subscribe.getAdapter().notifyItemChanged(1, "price");
        TestEnv.waitFor(() -> !subscribe.isLayoutRequested());
        assertFalse(activity.getWindow().getDecorView().hasOnClickListeners());
        plans.getChildAt(0).findViewById(R.id.renewButton).performClick();
        // Renew must select the recurring plan at the highlighted index of the first group.
        assertEquals(activity.brinetraGroups.get(0).recurringDigicases.get(highlighted), activity.selectedBrinetra);

        for (boolean expired : new boolean[] {false, true}) {
            // The sync answer is fed to TitleSyncListener directly. org.json accepts its unquoted
            // keys and single quotes.
            new TitleSyncListener(activity).onResponse(new JSONObject("{status: true, data: [{digi_id: '102', expired: " + expired + "}]}"));
            // Waits for the list to settle on its one group before reading the button.
            TestEnv.waitFor(() -> !plans.isLayoutRequested() && plans.getChildCount() == 1);
            assertEquals(expired ? "Buy" : "Renew", text(plans.getChildAt(0), R.id.buyButton));
        }
    }
}
