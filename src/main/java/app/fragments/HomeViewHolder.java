package app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.R;
import mehdi.sakout.fancybuttons.FancyButton;

public final class HomeViewHolder extends RecyclerView.ViewHolder {
  public FancyButton button;
  public ImageView image;
  public final View itemView;
  public TextView titleText;
  public TextView dateText;

  public HomeViewHolder(View itemView, int viewtype) {
    super(itemView);
    this.itemView = itemView;
    // Only view types 2 and 1 look up child views; for other types the fields stay null.
    if (viewtype == 2) {
      dateText = itemView.findViewById(R.id.item_date);
      button = (itemView.findViewById(R.id.item_button));
      // The button starts hidden.
      this.button.setVisibility(View.GONE);
      titleText = (itemView.findViewById(R.id.item_title));
      image = (itemView.findViewById(R.id.item_image));
    } else if (viewtype == 1) {
      // A header row shows its sub-collection's name alone.
      titleText = itemView.findViewById(R.id.item_title);
      itemView.findViewById(R.id.item_image).setVisibility(View.GONE);
      itemView.findViewById(R.id.item_button).setVisibility(View.GONE);
    }
  }
}
