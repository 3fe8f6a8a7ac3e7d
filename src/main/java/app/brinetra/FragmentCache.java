/*
 * Creates and keeps at most two shelf list fragments, keyed by pager position, and builds a new
 * ShelfListFragment on each cache miss. The owning ShelfPagerAdapter supplies the titles and
 * context, and it evicts entries itself when pages are destroyed.
 */
package app.brinetra;

import android.content.Context;
import android.os.Bundle;

import androidx.collection.LruCache;
import androidx.fragment.app.Fragment;

import app.shelf.ShelfListFragment;

public final class FragmentCache extends LruCache<Integer,Fragment> {
    public final ShelfPagerAdapter owner;

    public FragmentCache(ShelfPagerAdapter owner) {
        super(2);
        this.owner = owner;
    }

    /**
     * On a miss, the tab title becomes the type. Books becomes Book in the argument bundle and
     * book in the type field, while a title that does not end in s is used unchanged.
     */
    @Override
    public Fragment create(Integer position) {

        String type = this.owner.titles[position].toString();

        // page titles are plural, the fragment type is the singular form
        if (type != null && type.length() > 0 && type.charAt(type.length() - 1) == 's') {
            type = type.substring(0, type.length() - 1);
        }

        Context context = this.owner.context;
        Bundle args = new Bundle();

        ShelfListFragment page = new ShelfListFragment();
        page.context = context;
        args.putString("type", type);

        page.setArguments(args);
        page.type = type.toLowerCase();
        return page;
    }
}
