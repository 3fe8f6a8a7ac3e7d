/*
 * Serves the shelf's tab pages from a FragmentCache of up to two fragments, which builds a
 * ShelfListFragment from the tab title whenever a position is missing. Destroying a page evicts
 * its cache entry, so returning to that tab makes the cache build a new fragment.
 */
package app.brinetra;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class ShelfPagerAdapter extends FragmentStatePagerAdapter {
    public FragmentCache cache = null;
    public final Context context;
    public final CharSequence[] titles;
    public final int count;

    public ShelfPagerAdapter(Context c, FragmentManager fragmentManager, CharSequence[] tabTitles, int nTabs) {
        super(fragmentManager);
        this.context = c;
        this.titles = tabTitles;
        this.count = nTabs;
        this.cache = new FragmentCache(this);
    }

    @Override
    public Fragment getItem(int pos) {
        return this.cache.get(pos);
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    /**
     * Any exception from the base finishUpdate is caught and dropped, so it never reaches the
     * pager.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        try { super.finishUpdate(container); } catch (Exception e) {}
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.cache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        return super.instantiateItem(container, pos);
    }
}
