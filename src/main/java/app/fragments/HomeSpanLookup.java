/*
 * Gives every position a span of 2, the full width of HomeFragment's two-column grid, so each row
 * fills a whole line whatever its type; the fragment's adapter must be set.
 */
package app.fragments;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HomeSpanLookup extends GridLayoutManager.SpanSizeLookup {
  public final HomeFragment fragment;

  public HomeSpanLookup(HomeFragment fragment) {
    this.fragment = fragment;
  }

  public final int getSpanSize(int position) {
    HomeFragment homeFragment = this.fragment;
    if (homeFragment.adapter.getItemViewType(position) != 1
        && homeFragment.adapter.getItemViewType(position) != 3
        && homeFragment.adapter.getItemViewType(position) != 4) {
      homeFragment.adapter.getItemViewType(position);
    }
    return 2;
  }
}
