/*
 * Drives the sign-in, home and profile screens under Robolectric against the API that TestEnv
 * points at. It checks that each way to sign in stores a session key the server accepts, and that
 * failures keep the screen open with the server's message. Every test makes its own account from a
 * nanoTime-based address, so tests share no server state, and codes the server issued are read
 * back through the account outbox endpoint. Asynchronous work is awaited by TestEnv.waitFor
 * polling visible text or activity state, and the Facebook token one test sets is cleared after
 * each test.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.wl.paidlib.activity.HomeActivity;
import android.wl.paidlib.activity.SsoLoginActivity;
import android.wl.paidlib.activity.SsoProfileActivity;

import com.android.volley.NoConnectionError;
import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.TestEnv;
import app.cart.LoginHelper;
import app.model.UserSession;
import app.prefs.PrefsStore;
import app.res.R;

/** Sign-up, sign-in (password, OTP, Facebook) and their errors, and the drawer that reflects them. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Base path for the account endpoints; code() appends the outbox query to it.
     */
    static final String ACCOUNT = TestEnv.API + "/v2/user/account/";
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Loads the app configuration before each test, so screens built later in the test read
        // it.
        TestEnv.loadConfig();
    }

    @After
    public void signOutOfFacebook() {
        // Clears any current Facebook token after each test, so a token set by the Facebook test
        // does not carry into the next one and make its button sign in at once.
        AccessToken.setCurrentAccessToken(null);
    }

    static String newEmail() {
        // System.nanoTime makes each address distinct within a run, so a sign-up never meets an
        // account an earlier test already made.
        return "reader" + System.nanoTime() + "@mail.test";
    }

    /** A confirmed account with the password "secret1", signed out. */
    String account() {
        String email = newEmail();
        TestEnv.signIn(email);
        // Overwrites the session key TestEnv.signIn stored, so the returned account starts signed
        // out; the failure test later compares the key against this same value.
        UserSession.setSessionKey(context, "");
        return email;
    }

    /** The last code the stand-in "sent" to this address for the purpose. */
    static String code(String to, String purpose) {
        // Asks the server for every message it recorded for the address; the data array is then
        // scanned in order.
        JSONArray sent = TestEnv.call(ACCOUNT + "outbox?to=" + to, null).optJSONArray("data");
        String code = null;
        for (int i = 0; i < sent.length(); i++) {
            // A later match overwrites an earlier one, so the last code for the purpose wins; with
            // no match the result stays null. Each flow uses its own purpose: confirm, login or
            // reset.
            if (purpose.equals(sent.optJSONObject(i).optString("purpose"))) code = sent.optJSONObject(i).optString("code");
        }
        return code;
    }

    /** Every text shown in the view's tree, snackbars and tabs included. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth-first in child order; a view that is neither a TextView nor a ViewGroup adds
        // nothing, and an empty layout yields an empty list.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The home screen's tab titles. */
    static List<String> tabs(HomeActivity home) {
        List<String> titles = new ArrayList<>();
        // String.valueOf turns a tab with no text into "null" instead of throwing, so the contains
        // checks on the result still work.
        for (int i = 0; i < home.tabLayout.getTabCount(); i++) titles.add(String.valueOf(home.tabLayout.getTabAt(i).getText()));
        return titles;
    }

    static void waitForText(Activity activity, String text) {
        // Polls until some single TextView in the window's decor view has exactly this text; a
        // partial match does not count.
        TestEnv.waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    static SsoLoginActivity login(String user, String password) {
        // setup() runs the activity through create, start and resume, so its fields and views
        // exist before the text is filled in.
        SsoLoginActivity login = Robolectric.buildActivity(SsoLoginActivity.class).setup().get();
        login.userField.setText(user);
        login.passwordField.setText(password);
        return login;
    }

    static void assertSignedIn(SsoLoginActivity login, String email) {
        // Success shows as the screen finishing with RESULT_OK; the stored key is then checked
        // twice: the profile endpoint must return this email, and the email must be saved under
        // PREF_KEY_CURRENT_USER_EMAIL.
        TestEnv.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        String key = UserSession.getSessionKey(login);
        assertEquals(email, TestEnv.call(TestEnv.API + "/v2/user/profile/get/", key).optJSONObject("data").optString("email"));
        assertEquals(email, new PrefsStore(login).preferences.getString("PREF_KEY_CURRENT_USER_EMAIL", null));
    }

    @Test
    public void signUpConfirmTheCodeThenSignInWithThePassword() {
        String email = newEmail();
        SsoLoginActivity login = login(email, "secret1");
        login.findViewById(R.id.signUpButton).performClick();
        // The confirm code is read only once the dialog is showing, that is, after the sign-up
        // request has run.
        TestEnv.waitFor(() -> login.dialog != null && login.dialog.isShowing());
        ((EditText) login.dialog.findViewById(R.id.confirmCode)).setText(code(email, "confirm"));
        login.dialog.findViewById(R.id.confirmButton).performClick();
        TestEnv.waitFor(() -> !login.dialog.isShowing());
        // Confirming does not sign in: the screen stays, and the next click signs in with the
        // email and password still in their fields.
        waitForText(login, "Account confirmed, please sign in");

        login.findViewById(R.id.signInButton).performClick();
        assertSignedIn(login, email);
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsTheServersMessageAndKeepsTheScreen() {
        SsoLoginActivity login = login(account(), "wrong");
        login.findViewById(R.id.signInButton).performClick();
        waitForText(login, "Invalid password");

        // The wrong password stays in its field and only the user field is emptied; the message
        // expected next is the server's text for the missing field.
        login.userField.setText("");
        login.findViewById(R.id.signInButton).performClick();
        waitForText(login, "email or mobile_number is required");
        assertFalse(login.isFinishing());
        assertFalse(login.progressLoader.isShowing());
        // The key still equals what account() left, so neither failed attempt stored a session.
        assertEquals("", UserSession.getSessionKey(login));
    }

    @Test
    public void signInWithACodeSentByOtp() {
        String email = account();
        SsoLoginActivity login = login(email, "");
        // The OTP flow needs no password; the password field was left empty.
        login.findViewById(R.id.otpButton).performClick();
        waitForText(login, "OTP sent");
        login.codeField.setText(code(email, "login"));
        login.findViewById(R.id.otpSignInButton).performClick();
        assertSignedIn(login, email);
    }

    @Test
    public void forgottenPasswordIsReplacedWithACodeThenSignsIn() {
        String email = account();
        SsoLoginActivity login = login(email, "");
        login.findViewById(R.id.forgotPasswordButton).performClick();
        waitForText(login, "A code to reset the password was sent to " + email);
        login.codeField.setText(code(email, "reset"));
        // The new password goes into the same field used for sign-in, so the later sign-in click
        // sends secret2, not secret1.
        login.passwordField.setText("secret2");
        login.findViewById(R.id.updatePasswordButton).performClick();
        waitForText(login, "Password updated, please sign in");

        login.findViewById(R.id.signInButton).performClick();
        assertSignedIn(login, email);
    }

    @Test
    public void facebookSignInStartsASessionOnlyWithAToken() {
        SsoLoginActivity login = login("", "");
        login.findViewById(R.id.facebookButton).performClick();
        // With no current token the click does not finish the screen, so no session starts.
        assertFalse(login.isFinishing());

        // A new token value each run; the server must accept it and return a key that the profile
        // endpoint reports as valid.
        AccessToken.setCurrentAccessToken(new AccessToken("fb" + System.nanoTime(), "fb-user"));
        login.findViewById(R.id.facebookButton).performClick();
        TestEnv.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        String key = UserSession.getSessionKey(login);
        assertTrue(TestEnv.call(TestEnv.API + "/v2/user/profile/get/", key).optBoolean("status"));
    }

    /** A sign-in that can't reach the server hides the progress and says so. */
    @Test
    public void aNetworkFailureHidesTheProgressAndShowsTheError() {
        SsoLoginActivity login = login(account(), "secret1");
        // Every request now throws NoConnectionError; the returned Runnable is run in finally, so
        // later tests get the network back even if an assertion fails.
        Runnable online = TestEnv.network(request -> {
            throw new NoConnectionError();
        });
        try {
            login.findViewById(R.id.signInButton).performClick();
            // A generic message is shown, not the exception's own text.
            waitForText(login, "Something went wrong");
            assertFalse(login.progressLoader.isShowing());
        } finally {
            online.run();
        }
    }

    /** Without a screen, a refused sign-in or session start leaves no session. */
    @Test
    public void aRefusedReplyWithoutAScreenLeavesNoSession() throws Exception {
        // org.json accepts unquoted keys and single-quoted strings, so this lenient literal
        // parses.
        JSONObject refused = new JSONObject("{status: false, error: {code: 1002, message: 'Invalid password'}}");
        // A null second argument means no screen; the same refused reply is then fed under both
        // the login and the session-start tag.
        LoginHelper helper = new LoginHelper(context, null);
        helper.onResponse(refused, "login.volley.tag");
        helper.onResponse(refused, "start.session.volley.tag");
        assertNull(UserSession.getSessionKey(context));
    }

    /** A profile the server refuses is no sign-in: its message shows and the screen stays. */
    @Test
    public void aRefusedProfileKeepsTheScreenWithTheServersMessage() {
        SsoLoginActivity login = login("", "");
        // Calls the session callback directly with a key the server rejects, so fetching the
        // profile fails.
        login.onSessionStarted("expired");
        waitForText(login, "User session has been invalidated.");
        assertFalse(login.isFinishing());
        // RESULT_CANCELED is the default result of an activity that never set one, so this shows
        // the refusal set no result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }

    /** The drawer header follows sign-in and log out. */
    @Test
    public void homeDrawerShowsTheAccountAfterSignInAndTheGuestAfterLogOut() {
        String email = account();
        // Home is built while the session key holds what account() left, so it first shows the
        // guest drawer.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitForText(home, "Welcome Guest, login to sync your shelf across devices.");
        // The guest's drawer lists "My Purchases" too; the shelf tab is the signed-in reader's.
        TestEnv.waitFor(() -> home.tabLayout.getTabCount() > 0);
        assertFalse(tabs(home).contains("My Purchases"));
        home.findViewById(R.id.loginButton).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The login button starts the sign-in screen for a result with request code 1112; that
        // same intent builds the login activity, so it gets whatever extras home put on it.
        assertEquals(1112, started.requestCode);
        SsoLoginActivity login = Robolectric.buildActivity(SsoLoginActivity.class, started.intent).setup().get();
        login.userField.setText(email);
        login.passwordField.setText("secret1");
        login.findViewById(R.id.signInButton).performClick();
        assertSignedIn(login, email);
        // Hands the login screen's result code and intent back to home as its activity result,
        // after which the drawer and tabs must switch to the signed-in reader.
        shadowOf(home).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitForText(home, email);
        TestEnv.waitFor(() -> tabs(home).contains("My Purchases"));

        // Home is paused and stopped while the profile screen runs, as it would be under a real
        // activity on top; the guest drawer is expected only after it is restarted and resumed.
        controller.pause().stop();
        home.findViewById(R.id.userRow).performClick();
        Intent profileIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(SsoProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        SsoProfileActivity profile = Robolectric.buildActivity(SsoProfileActivity.class, profileIntent).setup().get();
        profile.findViewById(R.id.logoutButton).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(profile::isFinishing);
        controller.restart().start().resume();
        waitForText(home, "Welcome Guest, login to sync your shelf across devices.");
        TestEnv.waitFor(() -> !tabs(home).contains("My Purchases"));
        assertFalse(texts(home.getWindow().getDecorView()).contains(email));
        // Log out also removes the user token, not just the email shown in the drawer.
        assertNull(UserSession.getUserToken(home));
    }
}
