/*
 * Shows the static titles in a new ShelfNewspapersView each time its view is created, without
 * making any request of its own.
 */
package app.shelf;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class ShelfTabFragment extends Fragment {
    /**
     * Must be set before onCreateView, which passes it to the ShelfNewspapersView constructor.
     */
    public static Context context;
    public static ArrayList titles;
    public ShelfNewspapersView view;

    public ShelfTabFragment() {
        super();
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = new ShelfNewspapersView(ShelfTabFragment.context);
        // Fills the new view from the static titles as soon as it is built.
        ShelfNewspapersView.setTitleList(ShelfTabFragment.titles);
        return this.view;
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
