/*
 * Feeds the home screen's pager one page per entry in the activity's collections list, titled by
 * that collection's info name. Page fragments come from a ShelfPagerCache that holds this adapter.
 * When the pager destroys a page, its cached entry is removed before the base class removes the
 * fragment.
 */
package app.listeners;

import android.view.ViewGroup;
import android.wl.paidlib.activity.HomeActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Adapter for fragment pager. It also returns title of the
 * page using {@link #getPageTitle(int)} function.
 */
public final class IssuePagerAdapter extends FragmentStatePagerAdapter
{
    public final HomeActivity homeActivity;
    public final ShelfPagerCache fragments = new ShelfPagerCache(this);

    public IssuePagerAdapter(HomeActivity activity, FragmentManager fm)
    {
        // With this behavior only the current page's fragment is resumed, and the others stay at
        // most started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.homeActivity = activity;
    }

    @Override
    public int getCount()
    {
        return this.homeActivity.collections.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return this.homeActivity.collections.get(position).info.name;
    }

    @Override
    public Fragment getItem(int i)
    {
        return this.fragments.get(i);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
