/*
 * Runs an end-to-end offline scenario. After signing in and putting one volume in the cart through
 * the API, the test opens an issue page and the cart while online. It then checks that the issue's
 * saved copy on shared storage is not readable text. Finally it removes the network and makes
 * every Volley request fail, showing that both screens still load from what was saved. The
 * Runnable from TestEnv.network is run in a finally block, so it runs even when an assertion
 * fails.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.wl.paidlib.activity.CartActivity;
import android.wl.paidlib.activity.VolumeActivity;
import android.wl.paidlib.activity.VolumeActivityTest;

import com.android.volley.NoConnectionError;

import java.io.File;
import java.security.GeneralSecurityException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.TestEnv;
import app.cart.CartTest;
import app.cart.CryptoHelper;
import app.core2.AppContainer;
import app.res.R;
import app.util.AppUtils;
import storage.FileStorage;

@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {
    /**
     * An issue opened online is kept encrypted in the reader's offline folder, and its shelf check and the
     * cart in Volley's cache: with the network off and the server out of reach, both show again.
     */
    @Test
    public void anIssueAndTheCartOpenedOnlineShowWithTheNetworkOff() throws Exception {
        TestEnv.loadConfig();
        // A device's shared storage is mounted; Robolectric's starts removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // nanoTime makes the address different on every run, so each run signs in with an address
        // not used before.
        String key = TestEnv.signIn("offline" + System.nanoTime() + "@mail.test");
        TestEnv.call(TestEnv.API + "/v1/cart/additem/", key, "volume_id", "3401");
        Context context = RuntimeEnvironment.getApplication();
        // Opening the issue and the cart online is what fills the offline copy and the response
        // cache that are read back later.
        VolumeActivityTest.open("3402");
        CartTest.openCart(1);
        // The saved file's path is built from shared storage, the package name, the signed-in
        // user's id, an offline folder and the md5 key of the issue's request URL. It therefore
        // depends on both the user and the volume id.
        File saved = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/"
                + AppContainer.getInstance().getUserId() + "/offline/" + AppUtils.md5Key(TestEnv.API + "/v2/volume/volume_id/3402"));
        // The title must not appear in the raw file, which shows the issue is not stored in
        // readable form.
        assertFalse(FileStorage.read(saved.getPath()).contains("Morning Post"));
        // Not with a key anyone could guess either.
        String zeroKey;
        try {
            zeroKey = CryptoHelper.create(new byte[16]).decrypt(FileStorage.read(saved.getPath()));
        } catch (GeneralSecurityException e) {
            zeroKey = "";
        }
        assertFalse(zeroKey.contains("Morning Post"));

        // A null active network makes the device look offline, and the handler below throws
        // NoConnectionError for every request, so nothing can come from the server.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Runnable online = TestEnv.network(request -> {
            throw new NoConnectionError();
        });
        try {
            VolumeActivity issue = VolumeActivityTest.open("3402");
            // isFinishing being false shows the screen did not give up for lack of data. The title
            // and the visible buy button come from the saved issue.
            assertFalse(issue.isFinishing());
            assertEquals("The Morning Post", ((TextView) issue.findViewById(R.id.volumeTitleText)).getText().toString());
            assertEquals(View.VISIBLE, issue.buyButton.getVisibility());
            CartActivity cart = CartTest.openCart(1);
            assertFalse(cart.isFinishing());
            assertEquals("The Morning Post", cart.cartItems.get(0).title);
        } finally {
            online.run();
        }
    }
}
