/*
 * Checks VolumeActivity, the single issue screen, for a signed-out reader and for an owner. It
 * also checks that VolumeParser's detailed parse of an issue with an empty rating keeps the fields
 * after it. open starts the screen for a volume id and waits until its progress view is gone, so
 * the details have loaded before any assertion.
 */
package android.wl.paidlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.viewerlib.ViewerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.TestEnv;
import app.json.VolumeParser;
import app.model.Issue;
import app.res.R;

@RunWith(RobolectricTestRunner.class)
public class VolumeActivityTest {
    public static VolumeActivity open(String volumeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolumeActivity.class).putExtra("volume_id", volumeId);
        VolumeActivity activity = Robolectric.buildActivity(VolumeActivity.class, intent).setup().get();
        // One signal serves both the owned and the unowned case, since the buttons differ between
        // them.
        TestEnv.waitFor(() -> activity.progressView.getVisibility() == View.GONE);
        return activity;
    }

    /** An issue not in the shelf shows its details, price and Buy, which asks a signed-out reader to sign in; one in the reader's shelf shows Read, which opens it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void issueDetailsWithPriceBuyOrRead() throws Exception {
        TestEnv.loadConfig();
        VolumeActivity notOwned = open("3402");
        assertEquals("2 May 2024", ((TextView) notOwned.findViewById(R.id.volumeNameText)).getText().toString());
        assertEquals("The Morning Post", ((TextView) notOwned.findViewById(R.id.volumeTitleText)).getText().toString());
        assertEquals("INR 10.00", notOwned.priceView.getText().toString());
        assertEquals(View.VISIBLE, notOwned.priceView.getVisibility());
        TestEnv.draw(notOwned, "volume-guest");
        assertEquals(View.VISIBLE, notOwned.buyButton.getVisibility());
        assertEquals(View.GONE, notOwned.readButton.getVisibility());
        // Signed out, buy goes to sign-in rather than to a purchase.
        notOwned.buyButton.performClick();
        assertEquals(SsoLoginActivity.class.getName(), shadowOf(notOwned).getNextStartedActivity().getComponent().getClassName());

        TestEnv.buy(TestEnv.signIn("volume" + System.nanoTime() + "@mail.test"), "101");
        // A new screen is opened after the purchase so ownership is checked afresh.
        VolumeActivity owned = open("3405");
        assertEquals(View.VISIBLE, owned.readButton.getVisibility());
        assertEquals(View.GONE, owned.buyButton.getVisibility());
        owned.readButton.performClick();
        assertEquals("3405", shadowOf(owned).getNextStartedActivity().getStringExtra(ViewerActivity.EXTRA_ISSUE_ID));
    }

    /** A rating that is no number is passed over; the discount and market price after it are still read. */
    @Test
    public void anEmptyRatingKeepsTheFieldsAfterIt() throws Exception {
        // The discount and market_price keys follow the empty rating, so they show whether parsing
        // went on past it.
        Issue issue = VolumeParser.parseVolumeDetailed(new JSONObject("{\"v_id\": 3402, \"rating\": \"\", \"discount\": 5, \"market_price\": {\"INR\": \"10.00\"}}"));
        assertEquals(5, issue.discount);
        // The market price is kept as the compact JSON text of its object.
        assertEquals("{\"INR\":\"10.00\"}", issue.marketPrice);
    }
}
