package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.wl.paidlib.activity.CheckoutActivity;
import android.wl.paidlib.activity.ShelfActivity;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import com.android.billingclient.api.a_2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.TestEnv;
import app.listeners.ItemCallbackHolder;
import app.listeners.SessionLinkCallbackAlt;
import app.model.Digicase;
import app.res.ViewIds;

/** The title page's two purchase options: in-app billing (PurchaseFlow) and web checkout. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private static int readers;
    private String key;
    private TitleDescriptionActivity title;

    @Before
    public void signIn() {
        TestEnv.loadConfig();
        key = TestEnv.signIn("buyer" + readers++ + "-" + System.nanoTime() + "@example.com");
        openTitlePage();
    }

    private void openTitlePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleDescriptionActivity.class).putExtra("title_id", "12");
        title = Robolectric.buildActivity(TitleDescriptionActivity.class, intent).setup().get();
    }

    /** A plan of The Morning Post, as the stand-in lists it on the title page. */
    private Digicase plan(String id) {
        JSONArray plans = TestEnv.call(TestEnv.API + "/v2/digicase/groups/title_id/12", key)
                .optJSONArray("data").optJSONObject(0).optJSONArray("digicases");
        for (int i = 0; ; i++) {
            if (plans.optJSONObject(i).optString("id").equals(id)) return new Digicase(plans.optJSONObject(i));
        }
    }

    private JSONObject data(String path) {
        return TestEnv.call(TestEnv.API + path, key).optJSONObject("data");
    }

    private Intent started(Class<?> screen) {
        TestEnv.waitFor(() -> {
            Intent next = shadowOf(title).peekNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(screen.getName())) shadowOf(title).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(screen.getName());
        });
        return shadowOf(title).getNextStartedActivity();
    }

    @Test
    public void inAppPurchaseGivesAccessOnlyOnceBillingReportsAPaymentAndTheOrderIsVerified() {
        a_2.reportPurchaseForTest("play-token-" + key);
        new SessionLinkCallbackAlt(new ItemCallbackHolder(title), plan("101")).onSuccess();
        TestEnv.waitFor(() -> "Purchase successful. Item(s) added to your shelf.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(data("/v2/user/shelf/check/volume_id/3405").optBoolean("result"));
        assertNull(shadowOf(title).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(started(ShelfActivity.class).getBooleanExtra("IS_PURCHASED", false));
        assertTrue(title.isFinishing());

        // Back on the title page, the next purchase (the month plan) is one that billing leaves unpaid.
        openTitlePage();
        new SessionLinkCallbackAlt(new ItemCallbackHolder(title), plan("102")).onSuccess();
        TestEnv.waitFor(() -> title.findViewById(ViewIds.snackbarText) != null);
        assertEquals("Billing is unavailable: no payment can be taken here.",
                ((TextView) title.findViewById(ViewIds.snackbarText)).getText().toString());
        assertFalse(TestEnv.call(TestEnv.API + "/v2/user/subscription/title_id/12", key).optBoolean("status"));
        assertFalse(title.isFinishing());
    }

    @Test
    public void webCheckoutOpensTheReadersSessionLinkInTheWebView() {
        new SessionLinkCallbackAlt(new ItemCallbackHolder(title), plan("101")).onFailure();
        Intent intent = started(CheckoutActivity.class);
        String url = intent.getStringExtra("url");
        assertTrue(url, url.startsWith("https://www.publisher.example/checkout/session/"));
        assertTrue(url, url.contains("?ru=https://www.publisher.example/read/digicase"));
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(checkout.webView).getLastLoadedUrl());

        // The page's Buy puts the issue in the cart and opens checkout without a link: the screen generates the reader's own.
        TestEnv.waitFor(() -> title.volumeId != null);
        title.buyButton.performClick();
        CheckoutActivity cart = Robolectric.buildActivity(CheckoutActivity.class, started(CheckoutActivity.class)).setup().get();
        assertEquals(1, data("/v1/cart/get/").optJSONObject("items").length());
        TestEnv.waitFor(() -> shadowOf(cart.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(cart.webView).getLastLoadedUrl().startsWith("https://www.publisher.example/checkout/session/"));
    }
}
