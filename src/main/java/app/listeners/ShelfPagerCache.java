package app.listeners;

import android.os.Bundle;
import android.text.TextUtils;
import android.wl.paidlib.activity.HomeActivity;

import androidx.collection.LruCache;
import androidx.fragment.app.Fragment;

import app.fragments.HomeFragment;
import app.model.CollectionInfo;
import app.shelf2.TabbedFragment;

/**
 * Builds pager fragments on demand and keeps at most five of them. The create method runs only on
 * a cache miss.
 */
public final class ShelfPagerCache extends LruCache<Integer, Fragment> {
    public final IssuePagerAdapter owner;

    public ShelfPagerCache(IssuePagerAdapter owner) {
        // The limit counts entries, since sizeOf is not overridden and each fragment counts as
        // one.
        super(5);
        this.owner = owner;
    }

    @Override
    public final Fragment create(Integer position) {
        Fragment fragment;
        String ssopublisher = "";
        IssuePagerAdapter outer = this.owner;

        // The type is read only when collections is non-empty. The position must be a valid index
        // into it.
        if (outer.homeActivity.collections != null && outer.homeActivity.collections.size() > 0)
            ssopublisher = ((CollectionInfo) outer.homeActivity.collections.get(position)).type;

        // Only the type "shelf", in any case, yields a TabbedFragment. A null, empty or other type
        // yields a HomeFragment bound to the collection at this position.
        if (ssopublisher == null || TextUtils.isEmpty(ssopublisher)) {
            CollectionInfo info = (CollectionInfo) outer.homeActivity.collections.get(position);
            HomeFragment home = new HomeFragment();
            // The argument bundle is empty. The collection and context are passed as fields
            // instead.
            home.setArguments(new Bundle());
            home.collectionInfo = info;
            HomeActivity a = outer.homeActivity;
            final HomeActivity ctx = a.context;
            home.pendingItem = ctx;
            fragment = home;
        } else if (ssopublisher.equalsIgnoreCase("shelf")) {
            HomeActivity a = outer.homeActivity;
            final HomeActivity ctx = a.context;
            TabbedFragment shelf = new TabbedFragment();
            shelf.context = ctx;
            fragment = shelf;
        } else {
            CollectionInfo info = (CollectionInfo) outer.homeActivity.collections.get(position);
            HomeFragment home = new HomeFragment();
            home.setArguments(new Bundle());
            home.collectionInfo = info;
            HomeActivity a = outer.homeActivity;
            final HomeActivity ctx = a.context;
            home.pendingItem = ctx;
            fragment = home;
        }

        return fragment;
    }
}
