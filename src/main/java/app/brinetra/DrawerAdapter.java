/*
 * Feeds the home navigation drawer's RecyclerView from a list of ClipItemHolder entries. View type
 * 2 is the user header row, type 1 a highlighted menu row, and any other value a plain menu row.
 * onCreateViewHolder picks the layout by type. onBindViewHolder fills the header from saved user
 * preferences or with a guest message, or fills a menu row with its title and optional Font
 * Awesome icon. Row taps are handled by DrawerItemHolder and LoginRowClickListener, which read
 * drawerListener, homeCallback and prefs back from this adapter.
 */
package app.brinetra;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.wl.paidlib.activity.HomeActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import app.listeners.ClipItemHolder;

import app.model.UserSession;

import app.res.ColorRes;
import app.res.LayoutRes;

import app.prefs.PrefsStore;

import app.util.AppUtils;

import java.util.ArrayList;

public final class DrawerAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public final HomeActivity activity;
    public final PrefsStore prefs;

    public HomeNavCallback homeCallback;
    public HomeCallbackBase drawerListener;

    public DrawerAdapter(HomeActivity activity, ArrayList items) {
        this.items = items;
        this.activity = activity;
        this.prefs = new PrefsStore(activity);
    }

    // Returns the view type of the item at position for the purposes of view recycling.
    @Override public final int getItemViewType(int i) {
        ArrayList list = this.items;
        // A null or empty list reports type 0. Otherwise the type comes from the item itself, so i
        // must be a valid index.
        return (list != null && list.size() > 0) ? ((ClipItemHolder)this.items.get(i)).viewType : 0;
    }

    // called by RecyclerView to display the data at the specified position
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        DrawerItemHolder dh = (DrawerItemHolder)holder;
        int type = getItemViewType(index);
        // Type 2 is the header row; its holder binds only the header views, so the menu-row fields
        // are null in this branch.
        if (type == 2) {
            dh.loginButton.setVisibility(View.VISIBLE);
            String sessionKey = UserSession.getSessionKey(activity);
            // Placeholder avatar for the guest case: a user icon drawn in the drawer icon colour
            // at 75dp.
            IconDrawable builder = new IconDrawable(activity, FontAwesomeIcons.fa_user).color(activity.getResources().getColor(ColorRes.drawerIcon)).sizeDp(75);
            dh.userInfoText.setVisibility(View.VISIBLE);
            // A non-null session key that is not empty, compared ignoring case, means a signed-in
            // user.
            if (sessionKey != null && !sessionKey.equalsIgnoreCase("")) {
                String title;
                String email = prefs.preferences.getString("PREF_KEY_CURRENT_USER_EMAIL", "");
                // Shows the stored email unless it is blank or the literal text "null", falling
                // back to the stored mobile number. For example, an email saved as "null" shows
                // the mobile number instead.
                if(AppUtils.isNotBlank(email) && !email.equals("null"))
                    title = prefs.preferences.getString("PREF_KEY_CURRENT_USER_EMAIL", "");
                else
                    title = prefs.preferences.getString("PREF_KEY_CURRENT_USER_MOBILE", "");
                String profileImg = prefs.preferences.getString("PREF_KEY_CURRENT_USER_PROFILE_IMAGE", "");
                dh.userInfoText.setText(title);
                dh.userInfoText.setTextSize(17f);
                // On a signed-in user the avatar gets the first and last name joined by one space,
                // plus the stored profile image URL.
                if (!TextUtils.isEmpty(UserSession.getSessionKey(activity))) {
                    dh.avatarView.setUserFullName(prefs.preferences.getString("PREF_KEY_CURRENT_USER_FIRST_NAME", "") + " " + prefs.preferences.getString("PREF_KEY_CURRENT_USER_LAST_NAME", ""));
                    dh.avatarView.setUserAvatarUrl(prefs.preferences.getString("PREF_KEY_CURRENT_USER_PROFILE_IMAGE", ""));
                }
                // INVISIBLE hides the login button but keeps its space in the header layout.
                dh.loginButton.setVisibility(View.INVISIBLE);
            } else {
                dh.userInfoText.setText("Welcome Guest, login to sync your shelf across devices.");
                dh.userInfoText.setTextSize(15f);
                dh.loginButton.setText("Login");
                dh.avatarView.setImageDrawable(builder);
            }

            // Both listeners are replaced on every bind, so a reused holder never keeps listeners
            // from an earlier position.
            dh.loginButton.setOnClickListener(new LoginClickListener(this, dh, index));
            dh.userRow.setOnClickListener(new LoginRowClickListener(this, index));

        } else {
            // Menu rows take their title and icon from the item. A null icon hides the icon view
            // with GONE, so the row collapses around the title.
            dh.titleText.setText(((ClipItemHolder)items.get(index)).title);
            FontAwesomeIcons iconRes = ((ClipItemHolder)items.get(index)).icon;
            if (iconRes != null) {
                dh.iconView.setVisibility(View.VISIBLE);
                IconDrawable builder = new IconDrawable(activity, iconRes).color(activity.getResources().getColor(ColorRes.drawerIcon));
                dh.iconView.setImageDrawable(builder);
            } else {
                dh.iconView.setVisibility(View.GONE);
            }
            // Type 1 rows are bold black text on a light grey background; other rows use the
            // drawer item background colour.
            if (type == 1) {
                dh.titleText.setTypeface(null, Typeface.BOLD);
                dh.titleText.setTextColor(Color.BLACK);
                dh.titleText.setTextSize(17f);
                dh.menuRow.setBackgroundColor(Color.parseColor("#F0F0F0"));

            } else {
                dh.titleText.setTextSize(17f);
                dh.menuRow.setBackgroundColor(activity.getResources().getColor(ColorRes.drawerItemBackground));
            }
        }
    }

    // Returns the number of items in the data source held by the adapter.
    @Override
    public final int getItemCount() {
        // Unlike getItemViewType, this does not check items for null, so the list given to the
        // constructor must not be null.
        return items.size();
    }

    // creates and returns a ViewHolder object, inflating the header layout for type 2 and the menu row layout otherwise.
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int type) {
        // Only type 2 gets the header layout. The type is passed on so DrawerItemHolder looks up
        // the matching set of views.
        View view = type == 2 ? LayoutInflater.from(container.getContext()).inflate(LayoutRes.drawerHeader, container, false) : LayoutInflater.from(container.getContext()).inflate(LayoutRes.drawerItem, container, false);
        return new DrawerItemHolder(this, view, type);
    }
}
