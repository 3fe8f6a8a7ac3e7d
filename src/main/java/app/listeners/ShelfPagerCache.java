/*
 * Builds and caches the fragment for each home pager position, keeping at most five. LruCache
 * calls create on a miss, so an evicted position is rebuilt the next time it is requested. The
 * collection at the same index in the owner's HomeActivity decides the kind: type "shelf" gives a
 * TabbedFragment, and any other type gives a HomeFragment bound to that collection.
 */
package app.listeners;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.LruCache;
import androidx.fragment.app.Fragment;

import app.fragments.HomeFragment;
import app.model.CollectionInfo;
import app.shelf2.TabbedFragment;

public final class ShelfPagerCache extends LruCache<Integer, Fragment> {
    public final IssuePagerAdapter owner;

    public ShelfPagerCache(IssuePagerAdapter owner) {
        // 5 is the maximum entry count, since sizeOf is not overridden and each fragment therefore
        // counts as one.
        super(5);
        this.owner = owner;
    }

    @Override
    public final Fragment create(Integer position) {
        Fragment fragment;
        String type = "";
        IssuePagerAdapter outer = this.owner;

        if (outer.homeActivity.collections != null && outer.homeActivity.collections.size() > 0)
            type = outer.homeActivity.collections.get(position).type;

        // A null or empty type takes the same HomeFragment path as unknown types. For example,
        // types "", "shelf" and "news" at positions 0 to 2 give HomeFragment, TabbedFragment and
        // HomeFragment.
        if (type == null || TextUtils.isEmpty(type)) {
            CollectionInfo info = outer.homeActivity.collections.get(position);
            HomeFragment home = new HomeFragment();
            home.setArguments(new Bundle());
            home.collectionInfo = info;
            home.host = outer.homeActivity.context;
            fragment = home;
        } else if (type.equalsIgnoreCase("shelf")) {
            // The shelf fragment gets only the context, not the collection info.
            TabbedFragment shelf = new TabbedFragment();
            shelf.context = outer.homeActivity.context;
            fragment = shelf;
        } else {
            CollectionInfo info = outer.homeActivity.collections.get(position);
            HomeFragment home = new HomeFragment();
            home.setArguments(new Bundle());
            home.collectionInfo = info;
            home.host = outer.homeActivity.context;
            fragment = home;
        }

        return fragment;
    }
}
