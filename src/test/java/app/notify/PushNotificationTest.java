/*
 * Drives push messages end to end. Each test builds a payload map, hands it to PushTransport as an
 * incoming message, waits for the notification to appear in Robolectric's NotificationManager, and
 * inspects its texts, actions and flags. Tests that call TestEnv.startBackend also poll the
 * backend's event log for each message to see which impressions and clicks were reported. Delivery
 * and reporting are asynchronous, so every check on them goes through TestEnv.waitFor rather than
 * asserting at once.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.TestEnv;
import app.core.HttpTextLoader;
import com.miretix.TargetActivity;
import push.PushTransport;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * The event log for one message, selected by the rid that events() appends.
     */
    private static final String EVENTS = "https://api.publisher.example/v2/push/events?rid=";
    /**
     * The preferences key under which clicks that still have to be sent are queued as a JSON
     * array.
     */
    private static final String OFFLINE = "iZ_Notification_Click_Offline";
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private static Map<String, String> message(String rid) {
        // rid identifies the message in the event log, and cid travels with its events. Button 2
        // has an empty URL yet still yields an action.
        Map<String, String> data = new HashMap<>();
        data.put("rid", rid);
        data.put("cid", "c-" + rid);
        data.put("title", "Morning edition");
        data.put("message", "Today's issue is out");
        data.put("subtitle", "Daily");
        data.put("link", "https://www.publisher.example/read/" + rid);
        data.put("status", "3"); // bits 0 and 1 only: track the impression and the clicks
        data.put("button1_label", "Read");
        data.put("button1_url", "https://www.publisher.example/read/1");
        data.put("button2_label", "Later");
        data.put("button2_url", "");
        return data;
    }

    /** Delivers the message as the push transport does and returns the notification it shows. */
    private Notification show(Map<String, String> data) {
        PushTransport.deliver(context, data);
        // The notification is posted after deliver returns, so this waits for it. The first one is
        // returned, which relies on each test starting with none shown.
        TestEnv.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static String events(String rid) {
        // String.valueOf turns a null reply into "null", so contains() checks inside waitFor keep
        // polling instead of throwing.
        return String.valueOf(HttpTextLoader.fetchText(EVENTS + rid));
    }

    @Test
    public void messageIsShownWithItsButtonsAndStickyActionOnItsChannel() throws Exception {
        Map<String, String> data = message("r1");
        // With sticky set, the notification is ongoing and gets a Dismiss action after its two
        // buttons, three actions in all.
        data.put("sticky", "1");
        Notification shown = show(data);
        assertEquals("Morning edition", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Today's issue is out", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Daily", shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals("News alerts", manager.getNotificationChannel(shown.getChannelId()).getName().toString());
        assertEquals(3, shown.actions.length);
        assertEquals("Read", shown.actions[0].title.toString());
        assertEquals("Later", shown.actions[1].title.toString());
        assertEquals("Dismiss", shown.actions[2].title.toString());
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Sending the Dismiss intent must remove the notification, since an ongoing notification
        // cannot be swiped away.
        shown.actions[2].actionIntent.send();
        TestEnv.waitFor(() -> shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void messageMissingItsSubtitleStillShows() {
        Map<String, String> data = message("r2");
        // The subtitle is optional, and the rest of the message still shows without it.
        data.remove("subtitle");
        assertEquals("Morning edition", show(data).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void impressionReachesTheBackend() {
        TestEnv.startBackend();
        show(message("r3"));
        // With status 3, showing r3 must log a "view" event that carries its cid.
        TestEnv.waitFor(() -> events("r3").contains("\"op\":\"view\""));
        assertTrue(events("r3").contains("\"cid\":\"c-r3\""));
    }

    @Test
    public void messageWithoutStatusAfterOneWithTheAnalyticsFlagSendsNoImpression() {
        TestEnv.startBackend();
        Map<String, String> flagged = message("r5");
        flagged.put("status", "4"); // bit 2 only: the analytics flag, which alone sends the impression
        show(flagged);
        // r5 shows that the flagged path reports a view before the unflagged message is tried.
        TestEnv.waitFor(() -> events("r5").contains("\"op\":\"view\""));
        Map<String, String> plain = message("r6");
        plain.remove("status");
        PushTransport.deliver(context, plain);
        // Waiting for two notifications makes sure r6 was shown, so any impression of its own
        // would already have been started.
        TestEnv.waitFor(() -> shadowOf(manager).size() == 2);
        // The next message's impression arrives after any that r6 sent.
        PushTransport.deliver(context, message("r7"));
        TestEnv.waitFor(() -> events("r7").contains("\"op\":\"view\""));
        // The analytics flag of r5 must not carry over: r6, which has no status, reports no view.
        assertFalse(events("r6").contains("\"op\":\"view\""));
    }

    @Test
    public void tapOpensItsLinkIsTrackedAndResendsTheOldestQueuedClick() {
        TestEnv.startBackend();
        Prefs prefs = Prefs.getInstance(context);
        // Two queued clicks are set up: q1 is a full record with URL and button index, and q2 has
        // only an id. One tap resends and removes only the oldest entry, leaving q2 queued.
        prefs.putString(OFFLINE, "[{\"url\":\"https://api.publisher.example/v2/push/track\",\"rid\":\"q1\",\"cid\":\"c\",\"btn\":0},{\"rid\":\"q2\"}]");
        // The intent saved inside the content PendingIntent is the one a tap fires, and starting
        // TargetActivity with it replays the tap.
        Intent tap = shadowOf(show(message("r4")).contentIntent).getSavedIntent();

        TargetActivity target = Robolectric.buildActivity(TargetActivity.class, tap).create().get();
        Intent opened = shadowOf(target).getNextStartedActivity();
        // The activity forwards to the message's link with ACTION_VIEW, and the click is logged
        // against r4.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.publisher.example/read/r4", opened.getDataString());
        TestEnv.waitFor(() -> events("r4").contains("\"op\":\"click\"") && prefs.getValue(OFFLINE).equals("[{\"rid\":\"q2\"}]"));
        assertTrue(events("q1").contains("\"op\":\"click\""));
        // The queued click goes without this tap's link.
        assertFalse(events("q1").contains("/read/r4"));
    }
}
