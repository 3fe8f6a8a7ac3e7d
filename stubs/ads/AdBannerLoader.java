package ads;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad service's banner loader, which is not rebuilt here: load() shows no ad and
 * only keeps the layout that a banner was requested for, in requested.
 */
public class AdBannerLoader {
    public static final List<LinearLayout> requested = new ArrayList<>();

    private final LinearLayout adLayout;

    public AdBannerLoader(LinearLayout adLayout, Context context) {
        this.adLayout = adLayout;
    }

    public void load() {
        requested.add(adLayout);
    }
}
