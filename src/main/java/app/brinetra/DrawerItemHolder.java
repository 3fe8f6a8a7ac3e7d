/*
 * Holds the views of one drawer row and turns a tap on it into an action. The constructor looks up
 * either the header views or the menu-row views, depending on the view type, and leaves the other
 * set null. onClick closes the drawer through the HomeCallback stored as the adapter's
 * drawerListener. It then matches the tapped item's title, ignoring case, against fixed menu
 * labels to clear the cache or last reads, share or rate the app, or start one of the account
 * activities. A title matching none of the labels only closes the drawer.
 */
package app.brinetra;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.wl.paidlib.activity.CartActivity;
import android.wl.paidlib.activity.HomeActivity;
import android.wl.paidlib.activity.LastReadActivity;
import android.wl.paidlib.activity.MySubscriptionsActivity;
import android.wl.paidlib.activity.ShelfActivity;
import android.wl.paidlib.activity.SsoProfileActivity;
import android.wl.paidlib.helper.AvatarView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClipItemHolder;
import app.listeners.HomeCallback;

import app.res.IdRes;

import app.util.AppUtils;

import java.util.ArrayList;

public final class DrawerItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final DrawerAdapter adapter;

    /**
     * Header-row views, set only when viewType is 2.
     */
    public TextView userInfoText;
    public Button loginButton;
    public AvatarView avatarView;
    public RelativeLayout userRow;
    /**
     * Menu-row views, set only for view types other than 2.
     */
    public TextView titleText;
    public ImageView iconView;
    public LinearLayout menuRow;

    public DrawerItemHolder(DrawerAdapter adapter, View view, int viewType) {
        super(view);
        this.adapter = adapter;

        // The whole row view is clickable for both types and is handled by onClick below.
        view.setOnClickListener(this);
        if (viewType == 2) {
            userInfoText = view.findViewById(IdRes.userInfoText);
            TextView headerText = view.findViewById(IdRes.headerText);
            loginButton = view.findViewById(IdRes.loginButton);
            avatarView = view.findViewById(IdRes.avatarView);
            userRow = view.findViewById(IdRes.userRow);
        } else {
            titleText = view.findViewById(IdRes.menuTitleText);
            iconView = view.findViewById(IdRes.menuIcon);
            menuRow = view.findViewById(IdRes.menuRow);
        }
    }

    @Override public final void onClick(View view) {
        // drawerListener must be a HomeCallback whose activity is set; otherwise the cast or the
        // closeDrawers call throws.
        HomeCallbackBase listener = adapter.drawerListener;
        int position = getAdapterPosition();
        ArrayList items = adapter.items;
        HomeCallback callback = (HomeCallback) listener;
        // The drawer closes before any action runs, so it closes even when no label matches.
        callback.activity.drawerLayout.closeDrawers();

        // Dispatch goes by display title, not by view type or id, so renaming a menu label changes
        // which branch runs. The comparison ignores case, so "clear cache" also reaches this
        // branch.
        if (((ClipItemHolder) items.get(position)).title.equalsIgnoreCase("Clear Cache")) {
            AppUtils.showClearCacheDialog(callback.activity.context);
        } else if (((ClipItemHolder) items.get(position)).title.equalsIgnoreCase("Clear Last Reads")) {
            callback.activity.clearLastReads();
        } else if (((ClipItemHolder) items.get(position)).title.equalsIgnoreCase("Share App")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            // Shares plain text: the download message, a newline, and the app's store listing
            // address built from its package name. A shorter message is used as the subject.
            intent.putExtra("android.intent.extra.TEXT", AppUtils.buildDownloadMessage(callback.activity.context) + "\nhttps://play.google.com/store/apps/details?id=" + callback.activity.context.getPackageName());
            intent.putExtra("android.intent.extra.SUBJECT", AppUtils.buildDownloadMessageShort(callback.activity.context));
            intent.setType("text/plain");
            Intent chooser = Intent.createChooser(intent, "Share Using...");
            // Started through a chooser with request code 1, so any result returns to the home
            // activity's onActivityResult.
            callback.activity.startActivityForResult(chooser, 1);

        } else if (((ClipItemHolder) items.get(position)).title.equalsIgnoreCase("Rate Us")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Opens the same store listing address with a VIEW intent so the user can rate the
            // app.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + callback.activity.context.getPackageName()));
            callback.activity.startActivity(intent);
        } else if (((ClipItemHolder) items.get(position)).title.equalsIgnoreCase("Settings")) {
            callback.activity.getClass();
        } else if (((ClipItemHolder) items.get(position)).title.equalsIgnoreCase("Last Reads(offline)")) {
            HomeActivity home = callback.activity;
            home.getClass();
            // These screens are started from the home activity's base context with no extras.
            Intent intent = new Intent(home.getBaseContext(), LastReadActivity.class);
            home.startActivity(intent);
        } else if (((ClipItemHolder) items.get(position)).title.equalsIgnoreCase("My Purchases")) {
            HomeActivity home = callback.activity;
            home.getClass();
            Intent intent = new Intent(home.getBaseContext(), ShelfActivity.class);
            home.startActivity(intent);
        } else if (((ClipItemHolder) items.get(position)).title.equalsIgnoreCase("My Subscriptions")) {
            callback.activity.startActivity(new Intent(callback.activity.getBaseContext(), MySubscriptionsActivity.class));
        } else if (((ClipItemHolder) items.get(position)).title.equalsIgnoreCase("My Profile")) {
            Intent intent = new Intent(callback.activity.getBaseContext(), SsoProfileActivity.class);
            callback.activity.startActivity(intent);
        } else if (((ClipItemHolder) items.get(position)).title.equalsIgnoreCase("My Cart")) {
            Intent intent = new Intent(callback.activity.getBaseContext(), CartActivity.class);
            callback.activity.startActivity(intent);
        }
    }
}
