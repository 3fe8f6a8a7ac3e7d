/*
 * Serves a JSON body from a local HttpServer, downloads it with CachedContentLoader, and expects
 * null for a path the server does not serve. It then stops the server, removes the active network
 * through the connectivity shadow, and expects the same content back from the copy the first
 * download saved.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CachedContentLoaderTest {

    @Test
    public void downloadsOnlineAndServesTheCachedCopyOffline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/issues", exchange -> {
            byte[] body = "{\"status\":true,\n\"data\":[]}\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/issues";
        String missing = "http://127.0.0.1:" + server.getAddress().getPort() + "/none";

        // The download is joined into one line, and AppUtils.readFile ends each line read with "\n".
        String json = "{\"status\":true,\"data\":[]}\n";
        assertEquals(json, new CachedContentLoader(context, url).loadContent());
        // The server has no /none context, so it answers 404 and the loader returns null.
        assertNull(new CachedContentLoader(context, missing).loadContent());
        server.stop(0);

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the loader must serve the saved copy; the server is already
        // stopped, so the content cannot come from the network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(json, new CachedContentLoader(context, url).loadContent());
    }
}
