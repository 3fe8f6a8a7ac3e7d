package android.wl.paidlib.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.wl.paidlib.helper.AvatarView;

import app.core.ProfileHost;
import app.prefs.PrefsStore;
import app.shelf2.BaseActivity;

import java.io.File;

/**
 * The signed-in user's profile: view, edit, avatar, save and log out.
 */
public class SsoProfileActivity extends BaseActivity implements ProfileHost {
    public Context context;
    public View rootView;
    public Dialog progressDialog;
    public AvatarView profileHeader;
    public AvatarView userProfile;
    public ImageView avatarView;
    public ImageView avatarImageView;
    public File avatarFile;
    public TextView dobField;
    public TextView genderField;
    public TextView countryTextView;
    public String selectedCountry;
    public String countryIso;
    public String ssoToken;
    public String ssoEmail;
    public PrefsStore userPrefs;

    public void loadAvatar(ImageView view, String url) {
    }

    public void loadImage(ImageView view, String path) {
    }

    public void showProfile() {
    }

    public void loadProfile(boolean refresh) {
    }

    public void reloadProfile() {
    }
}
