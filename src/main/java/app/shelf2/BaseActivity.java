/*
 * Shared base for the app's screens: it styles the toolbar, buttons and tab bars from the design
 * config held by AppConfiguration, loads the toolbar logo, and keeps a cart icon with a count
 * badge in the options menu. onResume works out isPaid and the user id, then invalidates the menu
 * so onPrepareOptionsMenu rebuilds the cart action view and, for a signed-in user with network,
 * asks CartService to load the cart. The callbacks this class implements (onCartUpdated,
 * onCartError, onResponseCode) update the badge views that onPrepareOptionsMenu bound. The layout
 * must hold the toolbar view before setupToolbar, setupLogo or setupActionBarTitle is called.
 */
package app.shelf2;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.wl.paidlib.activity.CartActivity;
import android.wl.paidlib.activity.ShelfActivity;
import android.wl.paidlib.helper.CustomTabLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.res.AnimatorRes;
import app.res.ColorRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.MenuRes;
import app.res.SdkContext;

import app.core.AppConfiguration;
import app.core.DesignConfig;
import app.core.PreferenceStore;
import app.cart.CartService;
import app.util.AppUtils;
import app.util.Logger;

import app.callback.DataListener;
import app.callback.HomeCallback;

import app.model.CartSummary;
import app.model.UserSession;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity implements HomeCallback, DataListener {
    /**
     * Last toast made by showToast, kept so a visible one can be reused and so onStop can cancel
     * it.
     */
    public Toast toast;
    /**
     * Both host and owner are set to this by setupToolbar and stay null until it runs; setupLogo,
     * onResume and CartButtonListener read them.
     */
    public BaseActivity host;
    public Toolbar toolbar;
    public ImageView cartIcon;
    public BaseActivity owner;
    /**
     * The badge, count text and cart icon are bound in onPrepareOptionsMenu from the cart action
     * view, so they stay null until the cart menu is inflated, which is why each user checks them.
     */
    public LinearLayout cartBadge;
    public TextView cartCountText;
    public Boolean hasCartItems = false;
    /**
     * Last known cart size as text, kept so a rebuilt menu can show it again.
     */
    public String cartCount = "0";
    public boolean isPaid = false;
    public String currentUser;
    /**
     * Read again from AppConfiguration in onCreate, setupToolbar and styleTabLayout; a toolbar
     * colour of 0 is taken to mean no colour is configured.
     */
    public DesignConfig appConfig;

    public BaseActivity() {
    }

    /**
     * With a configured toolbar colour the button takes that colour and the icons colour as text;
     * without one it is white with black text, a grey focus colour and the default border colour.
     */
    public final void styleButton(final FancyButton btn) {
        DesignConfig design = this.appConfig;
        if (design != null && design.toolbarColor != 0) {
            Logger.debug("arl: MyActivity: ", "load_title setupToolbar toolbarColor " + this.appConfig.toolbarColor);
            btn.setTextColor(Color.parseColor(design.toolbarConfig.optString("iconsColor", "#FFFFFF")));
            btn.setBackgroundColor(this.appConfig.toolbarColor);
            btn.setRadius(4);
            btn.setBorderWidth(2);
            // A white toolbar would give a white button, so a black border and black text override
            // the colours just set.
            if (design.toolbarColor == Color.WHITE) {
                btn.setBorderColor(Color.BLACK);
                btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                btn.setTextColor(Color.parseColor("#000000"));
            }
        } else {
            btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
            btn.setRadius(4);
            btn.setTextColor(Color.parseColor("#000000"));
            btn.setFocusBackgroundColor(Color.parseColor("#dddddd"));
            btn.setBorderWidth(2);
            btn.setBorderColor(getResources().getColor(ColorRes.buttonBorder));
        }
    }

    /**
     * Tab text, selected tab text and the indicator all get the same colour: white on the default
     * toolbar colour, or the configured icons colour, "#FFFFFF" if absent.
     */
    public final void styleTabLayout(CustomTabLayout tabLayout) {
        this.appConfig = AppConfiguration.getInstance().design;
        DesignConfig design = this.appConfig;
        if (design == null || design.toolbarColor == 0) {
            tabLayout.setBackgroundColor(getResources().getColor(ColorRes.toolbarDefault));
            tabLayout.setTabColors(Color.WHITE, Color.WHITE);
            tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        } else {
            String iconsColor = design.toolbarConfig.optString("iconsColor", "#FFFFFF");
            tabLayout.setBackgroundColor(this.appConfig.toolbarColor);
            tabLayout.setTabColors(Color.parseColor(iconsColor), Color.parseColor(iconsColor));
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(iconsColor));
        }
    }

    public final void showToast(String message) {
        // Reuses a toast that is still on screen by changing its text, so rapid messages do not
        // queue up.
        if (this.toast != null && this.toast.getView() != null && this.toast.getView().isShown()) {
            this.toast.setText(message);
        } else {
            this.toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            this.toast.show();
        }
    }

    public final void setupLogo() {
        // setupToolbar runs first so owner is set before loadImage uses it, and the empty title
        // leaves only the logo in the bar.
        this.setupToolbar();
        this.getSupportActionBar().setTitle("");
        ImageView appLogo = this.findViewById(IdRes.appLogo);
        if (SdkContext.getInstance().isLogoCentered()) {
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) appLogo.getLayoutParams();
            // Removing the opposite alignment rule first keeps exactly one rule, so a rule left by
            // an earlier call cannot conflict.
            params.removeRule(RelativeLayout.ALIGN_PARENT_START);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            appLogo.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) appLogo.getLayoutParams();
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            appLogo.setLayoutParams(params);
        }
        AppConfiguration conf = AppConfiguration.getInstance();
        String applogoUrl = conf.appLogo;
        // A logo URL missing from the config falls back to the stored preference; it can still be
        // null when handed to loadImage.
        if(applogoUrl==null)
        {
            PreferenceStore store = conf.preferences;
            if(store!=null){
                applogoUrl =store.prefs.getString("rw_epaper_app.logo.pref", null);
            }
        }

        AppUtils.loadImage(owner,applogoUrl,appLogo,null);
    }

    /**
     * Any count other than "0" shows the badge and bounces it for 1000 ms; "0" leaves the badge as
     * it was. cartItemCount must not be null once cartCountText is bound.
     */
    public final void showCartBadge(String cartItemCount) {
        if (cartCountText != null && !cartItemCount.equalsIgnoreCase("0") && cartBadge!=null) {
            cartBadge.setVisibility(View.VISIBLE);
            cartCountText.setText(cartItemCount);
            AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, AnimatorRes.badgeBounce);
            set.setTarget(cartBadge);
            set.setDuration(1000);
            set.start();
        }

        // The icon is enabled even when the badge views are absent or the count is "0".
        if (cartIcon != null) {
            cartIcon.setEnabled(true);
        }
    }

    public final void setupActionBarTitle(String title) {
        this.setupToolbar();
        this.getSupportActionBar().setTitle(title);
        // The up arrow is handled in onOptionsItemSelected, which maps it to onBackPressed.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
    }

    public final void setupToolbar() {
        this.host = this;
        this.owner = this;
        this.toolbar = findViewById(IdRes.toolbar);
        setSupportActionBar(this.toolbar);
        this.appConfig = AppConfiguration.getInstance().design;
        DesignConfig design = this.appConfig;
        if (design != null && design.toolbarColor != 0) {
            Logger.debug("arl: MyActivity: ", "load_title setupToolbar toolbarColor " + this.appConfig.toolbarColor);
            this.toolbar.setBackgroundColor(this.appConfig.toolbarColor);
            this.toolbar.setTitleTextColor(Color.parseColor(design.toolbarConfig.optString("iconsColor", "#FFFFFF")));

            Window window = this.getWindow();
            // The window needs this flag to draw the system bar backgrounds before
            // setStatusBarColor takes effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // status bar gets a darker shade of the toolbar color
            float factor = 0.8f;
            float[] hsv = new float[3];
            if(design != null){
                if(design.toolbarConfig != null){
                    Color.colorToHSV(design.toolbarColor, hsv);
                    // Only the HSV value is scaled. For example, a toolbar colour of #3366CC has
                    // value 0.8, which becomes 0.64 with hue and saturation kept, giving about
                    // #2952A3.
                    hsv[2] *= factor;
                    window.setStatusBarColor(Color.HSVToColor(hsv));
                }
            }
        } else {
            this.toolbar.setBackgroundColor(getResources().getColor(ColorRes.toolbarDefault));
        }

        try {
            // MULTIPLY scales the icon's pixels by the colour, so a white overflow icon takes the
            // icons colour exactly.
            this.toolbar.getOverflowIcon().setColorFilter(Color.parseColor(this.appConfig.toolbarConfig.optString("iconsColor", "#FFFFFF")), PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            // the design config or the overflow icon may be missing
        }
    }

    /**
     * Empty DataListener callbacks; they are not final, so subclasses can override them.
     */
    @Override
    public void onDataReady() {
    }

    @Override
    public void onDataCleared() {

    }

    @Override
    public final void onAddToCart(Boolean gotoCart) {
        if (gotoCart) {
            Intent cartIntent = new Intent(this, CartActivity.class);
            cartIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(cartIntent);
        } else {
            showToast("Added in cart");
            if (AppUtils.isNetworkAvailable(this)) {
                CartService svc = new CartService(this);
                svc.loadCart();
            }

        }
    }

    @Override
    public final void onCartError(JSONObject errJson, Boolean gotoCartIfExists) {
        try {
            // Only code 1202 with that message, case ignored, and gotoCartIfExists opens the cart;
            // any other error shows the server message. A missing "code" or "message" throws, is
            // printed and shows no toast.
            int error = errJson.getInt("code");
            String errorMessage = errJson.getString("message");
            if (error == 1202 && errorMessage.equalsIgnoreCase("Item already exists in cart") && gotoCartIfExists) {

                Intent cartIntent = new Intent(this, CartActivity.class);
                cartIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(cartIntent);

            } else {
                showToast(errJson.getString("message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCartUpdated(CartSummary cartList) {
        if (cartList != null) {
            hasCartItems =true;
            cartCount =String.valueOf(cartList.items.size());
            showCartBadge(cartCount);
            // showCartBadge leaves the badge as it was for "0": an empty cart hides it here.
            if (cartList.items.isEmpty() && cartBadge != null) cartBadge.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached early so styleButton can use it before setupToolbar has run.
        appConfig = AppConfiguration.getInstance().design;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The main menu is inflated only when login is enabled; returning true still shows the
        // menu when it is empty.
        if (AppConfiguration.getInstance().loginEnabled) {
            getMenuInflater().inflate(MenuRes.mainMenu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow acts like the back button, and the shelf item opens the shelf screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == IdRes.menuShelf) {
            startActivity(new Intent(this, ShelfActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The cart menu is added only for paid content with a signed-in user, meaning a non-empty
        // user id.
        if (isPaid && !TextUtils.isEmpty(UserSession.getUserId(owner)) && UserSession.getUserId(owner) != null) {//user  Logged In
            getMenuInflater().inflate(MenuRes.cartMenu, menu);
            final MenuItem alertMenuItem = menu.findItem(IdRes.menuCart);
            alertMenuItem.setActionView(LayoutRes.cartActionView);
            FrameLayout rootView = (FrameLayout) menu.findItem(IdRes.menuCart).getActionView();

            cartBadge = rootView.findViewById(IdRes.cartBadge);
            cartCountText = rootView.findViewById(IdRes.cartCount);
            cartIcon = rootView.findViewById(IdRes.cartIcon);
            // Tinted with the icons colour when the design config has a toolbar config.
            DesignConfig design = AppConfiguration.getInstance().design;
            if (design != null && design.toolbarConfig != null) {
                cartIcon.setColorFilter(Color.parseColor(design.toolbarConfig.optString("iconsColor", "#FFFFFF")), PorterDuff.Mode.MULTIPLY);
            }

            // The cached count text is restored on the new view; the badge's visibility is not
            // touched here.
            if (this.hasCartItems) {
                cartCountText.setText(this.cartCount);
            }
            cartIcon.setOnClickListener(new CartButtonListener(this));

            // currentUser comes from onResume; without a user or network no cart request is made.
            if (currentUser != null && !TextUtils.isEmpty(currentUser) && AppUtils.isNetworkAvailable(this)) {
                CartService svc = new CartService(this);
                svc.loadCart();

            }

        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfiguration confInstance = AppConfiguration.getInstance();
        boolean flag = confInstance.contentPaid;
        if(!flag)
        {
            PreferenceStore store = confInstance.preferences;
            if(store!=null){
                flag = store.prefs.getBoolean("is_content_paid_pref", false);
            }
        }
        isPaid = flag;
        invalidateOptionsMenu();
        currentUser = UserSession.getUserId(owner);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling stops a toast from staying on screen after the activity is no longer visible.
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void onResponseCode(int errCode) {
        // 1001 shows a session message and closes the activity. Any other code marks the cart as
        // having items and passes "0" to showCartBadge, which only enables the cart icon.
        if (errCode == 1001) {
            Toast.makeText(this, "User session has been invalidated.", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            this.hasCartItems = true;
            this.showCartBadge(String.valueOf(0));
        }
    }
}
