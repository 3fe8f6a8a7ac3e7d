package app.shelf2;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * This class is to listen for any page changes while navigating through the View Pager cached pages.
 *
 * @see androidx.viewpager.widget.ViewPager
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Only onPageSelected acts.
     */
    public final TabbedFragment owner;

    public PageChangeListener(TabbedFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffSetPixels) {
    }


    @Override
    public final void onPageSelected(int position) {
        // Looks up the adapter's fragment for the selected position (a miss creates it).
        Fragment cachedFragment = this.owner.pagerAdapter.cache.get(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
