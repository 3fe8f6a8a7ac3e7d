/*
 * Supplies the archive screen's tab pages and builds a fresh fragment each time the pager asks for
 * one. Fragment classes receive their context, and ShelfTabFragment also receives the item list,
 * through static fields set just before construction. Those values are therefore shared by every
 * instance of each class. The page count comes from the constructor and is not checked against the
 * title array.
 */
package app.brinetra;

import android.content.Context;
import android.os.Bundle;
import android.wl.paidlib.activity.ShelfArchiveActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.shelf.ArchivedBooksFragment;
import app.shelf.ArchivedNewspapersFragment;
import app.shelf.ComicsFragment;
import app.shelf.JournalFragment;
import app.shelf.ShelfTabFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Pager for the archive screen, where each tab title holds one fragment type.
 */
public final class ShelfArchivePagerAdapter extends FragmentStatePagerAdapter {
    public final Context context;
    public final ArrayList items;
    /**
     * This array must hold at least count entries, because getItem and getPageTitle index it by
     * position with no bounds check.
     */
    public final CharSequence[] titles;
    public final int count;

    public ShelfArchivePagerAdapter(ShelfArchiveActivity c, FragmentManager fragmentManager, ArrayList data, CharSequence[] tabTitles, int nTabs) {
        super(fragmentManager);
        this.context = c;
        this.items = data;
        this.titles = tabTitles;
        this.count = nTabs;
    }

    /**
     * The lookup is an exact, case-sensitive match, so "Books" gives index 3 while "books" gives
     * -1. Each chosen fragment receives an empty argument Bundle.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new Fragment();
        Bundle args;
        // The tab's title picks the fragment: Newspapers to ShelfTabFragment, Magazines to
        // JournalFragment, Comics to ArchivedNewspapersFragment, Books to ArchivedBooksFragment and
        // Journals to ComicsFragment. Any other title returns a plain empty Fragment.
        switch (Arrays.asList("Newspapers", "Magazines", "Comics", "Books", "Journals").indexOf(titles[position].toString())) {
            case 0:
                // These are static assignments, so each later ShelfTabFragment creation overwrites
                // the context and list for all instances.
                ShelfTabFragment.context = context;
                ShelfTabFragment.titles = items;
                args = new Bundle();
                fragment = new ShelfTabFragment();
                fragment.setArguments(args);
                break;
            case 1:
                JournalFragment.context = context;
                args = new Bundle();
                fragment = new JournalFragment();
                fragment.setArguments(args);
                break;
            case 2:
                ArchivedNewspapersFragment.context = context;
                args = new Bundle();
                fragment = new ArchivedNewspapersFragment();
                fragment.setArguments(args);
                break;
            case 3:
                ArchivedBooksFragment.context = context;
                args = new Bundle();
                fragment = new ArchivedBooksFragment();
                fragment.setArguments(args);
                break;
            case 4:
                ComicsFragment.context = context;
                args = new Bundle();
                fragment = new ComicsFragment();
                fragment.setArguments(args);
                break;
        }

        return fragment;
    }


    /**
     * Returns the constructor's tab count, not the title array's length.
     */
    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
