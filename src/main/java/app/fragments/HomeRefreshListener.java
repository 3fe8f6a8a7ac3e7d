package app.fragments;

import android.wl.paidlib.activity.HomeActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AppUtils;

public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final SwipeRefreshLayout layout;
  public final HomeFragment fragment;

  @Override
  public final void onRefresh() {
    // The spinner is stopped in both branches. Only with a network connection is the host asked to
    // reload, and host must then be a HomeActivity or the cast throws.
    if (AppUtils.isNetworkAvailable(fragment.activity)) {
      fragment.getClass();
      layout.setRefreshing(false);
      ((HomeActivity) fragment.host).refreshData(false);
    } else {
      layout.setRefreshing(false);
    }
  }

  public HomeRefreshListener(HomeFragment fragment, SwipeRefreshLayout layout) {
    this.layout = layout;
    this.fragment = fragment;
  }
}
