/*
 * Checks SsoProfileActivity against BackendServer. Each test loads the configuration, signs up a
 * fresh reader through TestEnv and may seed the profile with an update call before open builds the
 * screen. Edits go through the gender, date and country dialogs, each taken as the latest dialog.
 * Saving is confirmed by the "Profile updated" text, and the result is read back both from the
 * server's get endpoint and from a reopened screen. The avatar test draws the window and checks
 * pixels, then feeds a picked picture through the activity's result path.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.wl.paidlib.activity.HomeActivity;
import android.wl.paidlib.activity.SsoProfileActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.facebook.AccessToken;

import app.TestEnv;
import app.model.UserSession;
import app.prefs.PrefsStore;
import app.res.R;
import app.util.AvatarDrawable;

/** The profile: shown from the server, gender, date of birth, country and avatar edited and saved, log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    static final String PROFILE = TestEnv.API + "/v2/user/profile/";

    static String text(SsoProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    static SsoProfileActivity open() {
        // A new activity on each call, so a reopened screen fetches the profile from the server
        // again.
        return Robolectric.buildActivity(SsoProfileActivity.class).setup().get();
    }

    @Test
    public void linkedFacebookSignInOpensTheSameAccount() {
        TestEnv.loadConfig();
        String email = SignInTest.newEmail();
        TestEnv.signIn(email);
        SsoProfileActivity profile = open();
        // A token unique to the run, so the session started below can only match the link made
        // here.
        String token = "fb" + System.nanoTime();
        // Set before the click so that the link sends this token, and cleared afterwards so that
        // nothing later sees it.
        AccessToken.setCurrentAccessToken(new AccessToken(token, "fb-user"));
        profile.findViewById(R.id.linkFacebookButton).performClick();
        // Linking counts as done once ssoToken is cleared and the progress dialog has closed.
        TestEnv.waitFor(() -> profile.ssoToken == null && !profile.progressDialog.isShowing());
        AccessToken.setCurrentAccessToken(null);
        // A session started with the same token must open the account signed in above, which is
        // checked by its email.
        String key = TestEnv.call(TestEnv.API + "/v2/user/session/start/", null, "provider", "facebook", "access_token", token)
                .optString("session_key");
        assertEquals(email, TestEnv.call(PROFILE + "get/", key).optJSONObject("data").optString("email"));
    }

    @Test
    public void profileIsShownEditedSavedAndReadBackThenLogOutClearsTheUser() {
        TestEnv.loadConfig();
        String email = SignInTest.newEmail();
        String key = TestEnv.signIn(email);
        // Seeded through the API before the screen opens, so the screen has to fetch it and show
        // it.
        TestEnv.call(PROFILE + "update/", key, "first_name", "Ana", "last_name", "Roy", "about", "Reader", "gender", "Male");
        SsoProfileActivity profile = open();
        TestEnv.waitFor(() -> text(profile, R.id.nameText).equals("Ana Roy"));
        assertEquals(email, text(profile, R.id.emailText));
        assertEquals("Male", profile.genderField.getText().toString());

        profile.genderField.performClick();
        Dialog genders = ShadowDialog.getLatestDialog();
        // Picking Female writes the field and dismisses the dialog.
        genders.findViewById(R.id.genderFemale).performClick();
        assertEquals("Female", profile.genderField.getText().toString());
        assertFalse(genders.isShowing());

        profile.dobField.performClick();
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so month 3 is the fourth month and the field shows
        // it as 04.
        dates.updateDate(1990, 3, 2);
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> "1990-04-02".equals(profile.dobField.getText().toString()));

        // The country list binds each row to its region's name; picking one sets name and code.
        profile.countryTextView.performClick();
        Dialog countries = ShadowDialog.getLatestDialog();
        // The RecyclerView is the content's only child. It is measured and laid out by hand at 800
        // × 4000 px so that enough rows bind for the looked-up position to have a holder.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) countries.findViewById(android.R.id.content)).getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        // Rows follow the order of Locale.getISOCountries, so AU's index there is its adapter
        // position.
        int australia = Arrays.asList(Locale.getISOCountries()).indexOf("AU");
        // Gives null for a row that was not laid out, which the tall layout is there to avoid.
        View row = list.findViewHolderForAdapterPosition(australia).itemView;
        assertEquals("Australia", ((TextView) row.findViewById(R.id.tvItem)).getText().toString());
        row.performClick();
        assertEquals("Australia", profile.countryTextView.getText().toString());
        assertEquals("AU", profile.selectedCountry);
        assertFalse(countries.isShowing());

        profile.findViewById(R.id.saveButton).performClick();
        SignInTest.waitForText(profile, "Profile updated");
        // Each field is checked as the server stored it, the country by its ISO code.
        JSONObject saved = TestEnv.call(PROFILE + "get/", key).optJSONObject("data");
        assertEquals("Female", saved.optString("gender"));
        assertEquals("1990-04-02", saved.optString("dob"));
        assertEquals("AU", saved.optString("country_iso"));
        SharedPreferences prefs = new PrefsStore(profile).preferences;
        // The app's preference file is read directly; the saved date may land there after the
        // reply, so it is waited for.
        TestEnv.waitFor(() -> "1990-04-02".equals(prefs.getString("PREF_KEY_CURRENT_USER_DOB", "")));
        SsoProfileActivity reopened = open();
        TestEnv.waitFor(() -> "AU".equals(reopened.countryIso)); // its profile reply is in
        assertEquals("Female", reopened.genderField.getText().toString());
        assertEquals("1990-04-02", reopened.dobField.getText().toString());
        assertEquals("Australia", reopened.countryTextView.getText().toString());

        reopened.findViewById(R.id.logoutButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(reopened::isFinishing);
        assertNull(UserSession.getUserToken(reopened));
        // Logging out blanks the email, removes the first name and clears the token.
        assertEquals("", prefs.getString("PREF_KEY_CURRENT_USER_EMAIL", null));
        assertFalse(prefs.contains("PREF_KEY_CURRENT_USER_FIRST_NAME"));
        // The app's settings beside the user stay.
        assertNotNull(prefs.getString("wl_key_pref", null));
    }

    /** The centre of the picture an image view shows once Picasso has handed it over. */
    static int centre(ImageView view) {
        // Waits for Picasso's BitmapDrawable, then samples the middle pixel, which any crop keeps.
        TestEnv.waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    static void assertRed(int colour) {
        // JPEG shifts colours slightly, so red must be within 8 of 255, and green and blue
        // together within 8 of zero.
        assertEquals(255, Color.red(colour), 8);
        assertEquals(0, Color.green(colour) + Color.blue(colour), 8);
    }

    /**
     * The avatar: the name's initials, then the picked picture that ProfileImageTask saves; save
     * uploads it and the drawer loads it from the server.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarShowsInitialsThenThePickedPictureWhichIsUploadedForTheDrawer() throws Exception {
        TestEnv.loadConfig();
        String key = TestEnv.signIn(SignInTest.newEmail());
        TestEnv.call(PROFILE + "update/", key, "first_name", "Ana", "last_name", "Roy");
        SsoProfileActivity profile = open();
        TestEnv.waitFor(() -> text(profile, R.id.nameText).equals("Ana Roy"));
        // Until a picture is picked, the header draws the initials on its circle, where it stands on the screen.
        assertEquals("AR", ((AvatarDrawable) profile.profileHeader.getDrawable()).avatar.text);
        View screen = profile.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The whole window is drawn and the header read at its place in it, so the check covers
        // what the screen shows.
        screen.draw(new Canvas(drawn));
        int[] at = new int[2];
        profile.profileHeader.getLocationInWindow(at);
        int size = profile.profileHeader.getWidth(), circle = profile.profileHeader.circlePaint.getColor();
        // At mid-height, 4 px in from the left edge lies inside the circle, while 2 px in from the
        // top-left corner lies outside it. So the circle is round and is drawn where the view
        // stands.
        assertEquals(circle, drawn.getPixel(at[0] + 4, at[1] + size / 2));
        assertNotEquals(circle, drawn.getPixel(at[0] + 2, at[1] + 2));
        boolean text = false;
        // Scans the middle row across the header for a pixel whose red exceeds 200.
        for (int x = at[0]; x < at[0] + size; x++) text |= Color.red(drawn.getPixel(x, at[1] + size / 2)) > 200;
        assertTrue(text);

        File picture = new File(profile.getFilesDir(), "gallery.jpg");
        // A 600 × 400 all-red JPEG in the app's files directory is the picture that the pick
        // returns.
        Bitmap red = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        profile.profileHeader.performClick();
        // Tapping the header starts an ACTION_PICK for a result, which is delivered back with the
        // file's URI.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // avatarFile is set once the picked picture has been saved for upload.
        TestEnv.waitFor(() -> profile.avatarFile != null);
        assertRed(centre(profile.profileHeader));

        profile.findViewById(R.id.saveButton).performClick();
        SignInTest.waitForText(profile, "Profile updated");
        String image = TestEnv.call(PROFILE + "get/", key).optJSONObject("data").optString("image");
        // The server stores the uploaded picture's URL, not the file.
        assertTrue(image, image.startsWith("https://covers.example/avatars/"));
        // A new HomeActivity loads the drawer avatar from that URL, so red at its centre shows the
        // upload made the round trip.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertRed(centre(home.findViewById(R.id.avatarView)));
    }
}
