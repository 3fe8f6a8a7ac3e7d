/*
 * Shows the signed-in user's stored profile, refreshes it from the server, and lets the user edit
 * and save it. The date of birth, gender and country are picked through dialogs whose listeners
 * write back into this activity's public fields. A picked picture is copied to the cache and
 * handed to ProfileImageTask; save then posts every field, with avatarFile Base64-encoded when it
 * is set. For Facebook linking, the activity registers itself as the callback, and onSuccess posts
 * the token to the link endpoint. progressDialog is shown by save and onSuccess and dismissed by
 * showProfile.
 */
package android.wl.paidlib.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.wl.paidlib.helper.AvatarView;
import android.wl.paidlib.utility.loader.ProgressLoader;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brinetra.CountryAdapter;
import app.core.ProfileHost;
import app.core.ProfileImageTask;
import app.files.FileIo;
import app.listeners.DialogCallback;
import app.listeners.DobDateSetListener;
import app.listeners.FemaleGenderClickListener;
import app.listeners.LogoutDialogListener;
import app.listeners.MaleGenderClickListener;
import app.listeners.OtherGenderClickListener;
import app.listeners.ProfileErrorListener;
import app.listeners.ProfileResponseListener;
import app.listeners.SsoCallback;
import app.listeners.SsoErrorHolder;
import app.net.ApiClient;
import app.net.ApiJsonRequest;
import app.net.CachedHeaderRequest;
import app.net.RequestQueueManager;
import app.net.SsoErrorListener;
import app.net.SsoSuccessListener;
import app.prefs.PrefsStore;
import app.res.R;
import app.shelf2.BaseActivity;
import app.util.AppUtils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * The signed-in user's profile: view, edit, avatar, save and log out. It also links a Facebook
 * sign-in to the account, as its own Facebook callback.
 */
public class SsoProfileActivity extends BaseActivity implements ProfileHost, FacebookCallback<LoginResult> {
    static final String PROFILE = "https://api.publisher.example/v2/user/profile/update/";
    static final String LINK = "https://api.epaper.example/v2/user/account/linksso/";
    /**
     * Request code that onActivityResult checks to recognise the gallery pick.
     */
    static final int PICK_AVATAR = 2;

    public Context context;
    public View rootView;
    public Dialog progressDialog;
    public AvatarView profileHeader;
    public ImageView avatarImageView;
    /**
     * Attached by save only when non-null.
     */
    public File avatarFile;
    public TextView dobField;
    public TextView genderField;
    public TextView countryTextView;
    /**
     * save prefers this over countryIso; countryIso starts empty.
     */
    public String selectedCountry;
    public String countryIso = "";
    /**
     * Holds the token of the last Facebook sign-in, which onSuccess sends for linking.
     */
    public String ssoToken;
    public String ssoEmail;
    public PrefsStore userPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_profile);
        setupToolbar();
        context = this;
        rootView = findViewById(R.id.profileRoot);
        profileHeader = findViewById(R.id.profileHeader);
        avatarImageView = findViewById(R.id.avatarImageView);
        dobField = findViewById(R.id.dobField);
        genderField = findViewById(R.id.genderField);
        countryTextView = findViewById(R.id.countryTextView);
        // Only the dialog of the loader is kept.
        progressDialog = new ProgressLoader(this).dialog;
        userPrefs = new PrefsStore(this);
        // The gallery result comes back to onActivityResult under PICK_AVATAR.
        profileHeader.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_AVATAR));
        dobField.setOnClickListener(v -> {
            // The picker opens at today's date; DobDateSetListener receives the chosen one.
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(this, new DobDateSetListener(this), c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH)).show();
        });
        genderField.setOnClickListener(v -> {
            // Each gender listener gets both the activity and this dialog.
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_gender);
            dialog.findViewById(R.id.genderMale).setOnClickListener(new MaleGenderClickListener(this, dialog));
            dialog.findViewById(R.id.genderFemale).setOnClickListener(new FemaleGenderClickListener(this, dialog));
            dialog.findViewById(R.id.genderOther).setOnClickListener(new OtherGenderClickListener(this, dialog));
            dialog.show();
        });
        countryTextView.setOnClickListener(v -> {
            Dialog dialog = new Dialog(this);
            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            // Lists every two-letter ISO 3166 country code from Locale; a new dialog and adapter
            // are built at each tap.
            CountryAdapter adapter = new CountryAdapter(Locale.getISOCountries());
            adapter.setListener(new DialogCallback(this, dialog));
            list.setAdapter(adapter);
            dialog.setContentView(list);
            dialog.show();
        });
        findViewById(R.id.saveButton).setOnClickListener(v -> save());
        findViewById(R.id.linkFacebookButton).setOnClickListener(v -> {
            // Registering this activity means onSuccess, onCancel and onError below receive the
            // Facebook result.
            LoginManager.getInstance().registerCallback(this);
            LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("email"));
        });
        // Logout happens only through the confirm button; cancel just closes the question.
        findViewById(R.id.logoutButton).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.profileLogoutQuestion)
                .setPositiveButton(R.string.profileLogout, new LogoutDialogListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show());
        // Stored values show at once, then the fetch with refresh true shows them again once they
        // are stored.
        showProfile();
        loadProfile(true);
    }

    /** A web address or a file path. */
    public void loadImage(ImageView view, String path) {
        AppUtils.loadImage(this, path, view, null);
    }

    /** Shows the stored profile; a request waiting for it is over. */
    public void showProfile() {
        progressDialog.dismiss();
        SharedPreferences p = userPrefs.preferences;
        String email = p.getString("PREF_KEY_CURRENT_USER_EMAIL", "");
        // With first "Ana" and last "" this is "Ana ", which the header shows as is; when both are
        // empty it is " ", which trims to empty, so the header shows the email.
        String name = p.getString("PREF_KEY_CURRENT_USER_FIRST_NAME", "") + " " + p.getString("PREF_KEY_CURRENT_USER_LAST_NAME", "");
        profileHeader.setUserFullName(name.trim().isEmpty() ? email : name);
        ((TextView) findViewById(R.id.nameText)).setText(name.trim());
        ((TextView) findViewById(R.id.emailText)).setText(AppUtils.isNotBlank(email) ? email : p.getString("PREF_KEY_CURRENT_USER_MOBILE", ""));
        ((TextView) findViewById(R.id.aboutText)).setText(p.getString("PREF_KEY_CURRENT_USER_ABOUT", ""));
        // These texts are also what save sends, so stored values are posted back unless they are
        // edited.
        dobField.setText(p.getString("PREF_KEY_CURRENT_USER_DOB", ""));
        genderField.setText(p.getString("PREF_KEY_CURRENT_USER_GENDER", ""));
        countryTextView.setText(p.getString("PREF_KEY_CURRENT_USER_COUNTRY", ""));
    }

    /** Fetches the profile and stores it; refresh also shows it. */
    public void loadProfile(boolean refresh) {
        // Queued under the "profile" tag; ProfileResponseListener gets the refresh flag.
        RequestQueueManager.getInstance(this).addToRequestQueue(new CachedHeaderRequest(ApiClient.getInstance(this),
                new ProfileResponseListener(this, refresh), new ProfileErrorListener(this)), "profile");
    }

    void save() {
        HashMap<String, String> params = new HashMap<>();
        params.put("dob", dobField.getText().toString());
        params.put("gender", genderField.getText().toString());
        params.put("country_name", countryTextView.getText().toString());
        // An empty countryIso is sent when no country was picked.
        params.put("country_iso", selectedCountry != null ? selectedCountry : countryIso);
        // A failed read is only printed, and the save still goes out without the image.
        try {
            // The picked picture, as ProfileImageTask saved it.
            if (avatarFile != null) params.put("image", Base64.encodeToString(FileIo.readBytes(avatarFile), Base64.NO_WRAP));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Dismissed by showProfile; SsoCallback handles the reply.
        progressDialog.show();
        ApiClient.getInstance(this).post(PROFILE, params, new SsoCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or a missing intent end here.
        if (requestCode != PICK_AVATAR || resultCode != RESULT_OK || data == null) return;
        // The picked picture is copied into the cache; the task scales and turns it in place.
        File picked = new File(getCacheDir(), "avatar.jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(picked)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB chunks until read reports no more bytes, overwriting any earlier
            // avatar.jpg.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            // The task starts only after a complete copy, so a failed copy starts no task.
            new ProfileImageTask(this).execute((Object[]) new String[] {picked.getPath(), getCacheDir().getPath(), "false", "512"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Facebook answered with a token: it is linked to this account. */
    @Override
    public void onSuccess(LoginResult result) {
        ssoToken = result.getAccessToken().getToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("provider", "facebook");
        params.put("access_token", ssoToken);
        progressDialog.show();
        // One holder is shared by the success and error listeners.
        SsoErrorHolder holder = new SsoErrorHolder(this);
        // The request is tagged with the link address itself.
        RequestQueueManager.getInstance(this).addToRequestQueue(new ApiJsonRequest(this, LINK, params,
                new SsoSuccessListener(holder), new SsoErrorListener(holder)), LINK);
    }

    /**
     * Nothing to undo here, since the progress dialog is only shown after a token arrives.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        // Only printed; no dialog is open at this point.
        error.printStackTrace();
    }
}
