package app.fragments;

import android.wl.paidlib.activity.HomeActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AppUtils;

public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final SwipeRefreshLayout layout;
  public final HomeFragment fragment;

  @Override
  public final void onRefresh() {
    HomeFragment ownerFragment = (HomeFragment) fragment;
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) layout;
    // The spinner is stopped in both branches. Only with a network connection is the host asked to
    // reload, and host must then be a HomeActivity or the cast throws.
    if (AppUtils.isNetworkAvailable(ownerFragment.activity)) {
      ((HomeFragment) ownerFragment).getClass();
      swipeRefreshLayout.setRefreshing(false);
      ((HomeActivity) ownerFragment.host).refreshData(false);
    } else {
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  public HomeRefreshListener(HomeFragment fragment, SwipeRefreshLayout layout) {
    this.layout = layout;
    this.fragment = fragment;
  }
}
