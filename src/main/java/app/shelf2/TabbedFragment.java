package app.shelf2;

import app.brinetra.ShelfPagerAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.model.ContentItem;

import app.util.AppUtils;
import app.res.IdRes;
import app.res.LayoutRes;

/**
 * This class creates a View Pager with one tab per content type. The tab titles are the content
 * type names with an "s" appended, and the tab layout is linked to the View Pager by:
 * <pre>
 * {@code
 *    tabLayout.setupWithViewPager(this.viewPager)
 * }</pre>
 */
public class TabbedFragment extends Fragment {
    public ShelfPagerAdapter pagerAdapter;
    public Context context;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public View rootView;


    /**
     * Builds one tab per content type, titled with "s" appended, for example "Magazine" gives
     * "Magazines". Offline, tabs are still built after the toast. Each call replaces the adapter,
     * and removeAllViews clears the old pages first.
     */
    public final void populateTabs() {
        List<String> titles = new ArrayList<String>();

        for (int i = 0; i < ContentItem.contentTypes.size(); i++) {
            titles.add(i, ContentItem.contentTypes.get(i) + "s");
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "No Network", Toast.LENGTH_LONG).show();
        }
        // The tab count equals the number of content types, so an empty list gives a pager with no
        // tabs.
        CharSequence menuItems[] = titles.toArray(new CharSequence[titles.size()]);
        this.pagerAdapter = new ShelfPagerAdapter(this.context, this.getChildFragmentManager(), menuItems, menuItems.length);
        viewPager.removeAllViews();
        viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    /**
     * Inflates the layout once and fills the tabs again whenever the fragment is visible.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            this.rootView = inflater.inflate(LayoutRes.tabbedFragment, container, false);
            // The hosting activity, used for the network check and toasts.
            this.context = getActivity();

            this.tabLayout = rootView.findViewById(IdRes.tabLayout);
            this.viewPager = this.rootView.findViewById(IdRes.viewPager);
            populateTabs();
           // Registered only on first inflation, so recreating the view never adds a second
           // listener.
           this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
        }

        if (getUserVisibleHint()) {
            populateTabs();
        }
        return this.rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
