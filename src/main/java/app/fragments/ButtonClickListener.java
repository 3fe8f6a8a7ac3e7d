/*
 * Click handler for a row's button; on click it only dereferences the adapter's fragment and does
 * nothing further.
 */
package app.fragments;

import android.view.View;

import app.model.ContentItem;

public final class ButtonClickListener implements View.OnClickListener {
  public final HomeAdapter adapter;

  public ButtonClickListener(HomeAdapter adapter, ContentItem item) {
    this.adapter = adapter;
  }

  public final void onClick(View v) {
    adapter.fragment.getClass();
  }
}
