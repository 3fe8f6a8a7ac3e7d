/*
 * Static fixtures used by every test. startBackend is the entry: it starts BackendServer, drops
 * Volley queues left over from an earlier test's application and registers Picasso's provider.
 * waitFor is how tests move time: it advances Robolectric's main looper and sleeps real time so
 * that the server and the network threads can answer. call is a blocking HTTP client. loadConfig,
 * signIn and buy use it together with the app's own singletons and preference stores to reach a
 * state without going through screens.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.squareup.picasso.PicassoProvider;

import app.core.AppConfiguration;
import app.core.PreferenceStore;
import app.model.UserSession;
import app.net.RequestQueueManager;
import app.net.VolleyCacheManager;
import app.prefs.PrefsStore;
import backend.BackendServer;

/**
 * Test support: the backend stand-in, waiting for replies that arrive on the main looper, and
 * fixtures that put the app in a state (configuration loaded, a signed-in reader, a purchase)
 * through the stand-in's HTTP API.
 */
public final class TestEnv {
    /**
     * Base of every fixture request, and of the config URL that StartTest substitutes.
     */
    public static final String API = "https://api.publisher.example";

    public static void startBackend() {
        BackendServer.start();
        // Run on every start, since each test brings a new application.
        newQueues();
        // The covers come from the stand-in through Picasso, whose provider (declared in the
        // manifest) a device creates at start and Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, "app.res.com.squareup.picasso");
    }

    /**
     * Volley's queues are the app's singletons and outlive a test's application. A reply still on
     * its way when a test ended is never delivered, and the queue holds back each later request
     * cached under its URL until it is; so each test's application gets queues of its own.
     */
    static void newQueues() {
        Context app = RuntimeEnvironment.getApplication();
        RequestQueueManager requests = RequestQueueManager.instance;
        // A manager made with a different context belongs to an earlier test's application. Both
        // of its queues are stopped and the singleton dropped, so the next getInstance builds one
        // for the current application.
        if (requests != null && requests.context != app) {
            if (requests.cacheQueue != null) requests.cacheQueue.stop();
            if (requests.plainQueue != null) requests.plainQueue.stop();
            RequestQueueManager.instance = null;
        }
        // VolleyCacheManager keeps a static appContext, and its application context is compared
        // the same way.
        if (VolleyCacheManager.instance != null && VolleyCacheManager.appContext.getApplicationContext() != app) {
            VolleyCacheManager.instance.requestQueue.stop();
            VolleyCacheManager.instance = null;
        }
    }

    /**
     * Sends the app's JSON requests through this network, with the cache they already have, until
     * the returned call puts the app's own queue back.
     */
    public static Runnable network(Network network) {
        VolleyCacheManager volley = VolleyCacheManager.getInstance(RuntimeEnvironment.getApplication());
        RequestQueue online = volley.getRequestQueue();
        // The new queue shares the old cache, so cached replies still come back without the
        // network and only misses reach the given network.
        volley.requestQueue = new RequestQueue(online.getCache(), network);
        // A RequestQueue dispatches nothing until it is started.
        volley.requestQueue.start();
        return () -> {
            // The temporary queue's threads are stopped before the original is put back; the
            // original was never stopped, so it needs no restart.
            volley.requestQueue.stop();
            volley.requestQueue = online;
        };
    }

    /**
     * Runs the main looper's tasks, a frame (16 ms of Robolectric's clock) at a time, until the
     * condition holds; fails after about 10 s. The frames let animations end, e.g. a snackbar's
     * that the next one waits for.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Counted in steps, since Robolectric's clock moves only as the steps move it.
        for (int step = 0; !condition.getAsBoolean(); step++) {
            // 500 steps: 500 × 16 ms is 8 s on Robolectric's clock, and 500 × 20 ms sleeps the 10
            // s of real time that the message counts.
            if (step == 500) fail("condition not met within 10 s");
            // Runs every main-looper task due within the next 16 ms, including replies posted by
            // Volley's threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                // Idling the looper does not move the server's or the network's threads, so they
                // get real time here.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again rather than lost, and the loop goes on.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Taps the middle of the view as a finger does: a touch down and up on the window at that point. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates, because the events go to the root view. For example, a view at (100,
        // 200) sized 80 × 40 is tapped at (140, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down, well short of a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // the click comes once the press has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Draws the activity's laid-out window, as the screen shows it, into target/<name>.png, half a
     * second on, when the images that fade in by the clock are in. View animations (an image's
     * fade-in) move with the frames a device draws, which Robolectric doesn't; they are ended first.
     */
    public static Bitmap draw(Activity activity, String name) throws IOException {
        // Half a second of looper time lets image hand-overs and fade-ins that the clock schedules
        // finish first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View screen = activity.getWindow().getDecorView();
        endAnimations(screen);
        // Sized to the decor view, so the window must already be laid out: createBitmap throws for
        // a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must exist, since FileOutputStream does not create it.
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    static void endAnimations(View view) {
        view.clearAnimation();
        // The instanceof test comes first in the condition, so the loop ends at once for a plain
        // view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A request to the stand-in: GET when form is null, else a form POST; the session key as header. */
    public static JSONObject call(String url, String sessionKey, String... form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (sessionKey != null) c.setRequestProperty("session-key", sessionKey);
            // The form comes as name, value pairs. An odd count throws at form[i + 1], which the
            // catch below turns into an AssertionError.
            if (form.length > 0) {
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < form.length; i += 2) {
                    // Only values are URL-encoded and names go as given; for example ("email", "a
                    // b") becomes email=a+b.
                    body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                            .append(URLEncoder.encode(form[i + 1], "UTF-8"));
                }
                // setDoOutput makes HttpURLConnection send the request as a POST.
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // getInputStream throws for 4xx and 5xx statuses, so an error reply fails the call
            // instead of returning its body.
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            return new JSONObject(bytes.toString(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any failure, including a reply that is not a JSON object, becomes an AssertionError
            // that names the URL, so callers need no checked exceptions.
            throw new AssertionError("request to " + url + " failed", e);
        }
    }

    /** Loads the stand-in's configuration into the app as its start screen does. */
    public static void loadConfig() {
        startBackend();
        Context context = RuntimeEnvironment.getApplication();
        AppConfiguration config = AppConfiguration.getInstance();
        // The context and the preference store are set by hand, as the start screen would have
        // them, before loadConfig reads the reply.
        config.context = context;
        config.preferences = new PreferenceStore(context);
        // Only the reply's data object is passed on; optJSONObject gives null if it is absent.
        config.loadConfig(call(API + "/v2/app/config?package=" + context.getPackageName(), null).optJSONObject("data"));
    }

    /** Signs up a new confirmed reader with this email, signs in, and keeps the session as the app does. */
    public static String signIn(String email) {
        startBackend();
        String account = API + "/v2/user/account/";
        // Register, confirm with the code read from the server's outbox, then log in, all with one
        // fixed password.
        call(account + "register/", null, "email", email, "password", "secret1");
        // Takes the outbox's first entry for the address, so a fresh address makes it this
        // registration's code.
        String code = call(account + "outbox?to=" + email, null).optJSONArray("data").optJSONObject(0).optString("code");
        call(account + "confirm/", null, "email", email, "otp", code);
        JSONObject login = call(account + "login/", null, "email", email, "password", "secret1", "login_type", "email");
        String key = login.optString("session_key");
        // The whole reply is the failure message, so a failed login shows what the server
        // answered.
        assertTrue(String.valueOf(login), key.length() > 0);
        Context context = RuntimeEnvironment.getApplication();
        // Stored where the app reads them, so that later screens open signed in without the login
        // screen.
        UserSession.setSessionKey(context, key);
        new PrefsStore(context).saveEmail(email);
        return key;
    }

    /** Buys a plan (brinetra id) for the signed-in reader: a created order verified with a purchase token. */
    public static void buy(String sessionKey, String planId) {
        // create returns a transaction reference. verify needs it together with a purchase token
        // built from it, and the session key goes both as a header and as a form field.
        String txn = call(API + "/v1/order/create", sessionKey, "session_key", sessionKey, "brinetra_id", planId)
                .optJSONObject("data").optString("txn_ref_id");
        JSONObject verified = call(API + "/v1/order/verify", sessionKey, "session_key", sessionKey,
                "brinetra_id", planId, "txn_ref_id", txn, "purchase_token", "token-" + txn);
        assertTrue(String.valueOf(verified), verified.optBoolean("status"));
    }
}
