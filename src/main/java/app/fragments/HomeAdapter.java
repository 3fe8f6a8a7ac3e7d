/*
 * Binds the home fragment's HomeItem list to a RecyclerView. Each item's type string picks a view
 * type, onCreateViewHolder inflates a layout for it, and onBindViewHolder fills the row. Content
 * rows get a trimmed title, a date and a Picasso-loaded image; header rows get their name. The
 * chosen image URL is written into the fragment's shared imageUrl field before it is loaded. Each
 * bind makes fresh click listeners that carry the row's ContentItem to ItemClickListener and
 * ButtonClickListener.
 */
package app.fragments;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.regex.Pattern;

import app.core.AppConfiguration;
import app.model.ContentItem;
import app.res.DimenIds;
import app.res.R;
import app.util.AppUtils;

public final class HomeAdapter extends RecyclerView.Adapter {
  public final HomeFragment fragment;
  public final ArrayList items;

  public HomeAdapter(HomeFragment fragment, ArrayList items) {
    this.fragment = fragment;
    this.items = items;
  }

  /**
   * Matches the type string, ignoring case: header gives 1, nativeADs 3, bannerADs 4, topAD 5,
   * info_banner 6, and any other string, including the "value" rows HomeFragment builds, gives 2.
   * For example, "HEADER" gives 1, while a null type throws.
   */
  public final int getItemViewType(int position) {
    ArrayList arrayList = items;
    if (arrayList != null
        && arrayList.size() > 0
        && ((HomeItem) items.get(position)).type.equalsIgnoreCase("header")) {
      return 1;
    }
    ArrayList arrayList2 = items;
    if (arrayList2 != null
        && arrayList2.size() > 0
        && ((HomeItem) items.get(position)).type.equalsIgnoreCase("nativeADs")) {
      return 3;
    }
    ArrayList arrayList3 = items;
    if (arrayList3 != null
        && arrayList3.size() > 0
        && ((HomeItem) items.get(position)).type.equalsIgnoreCase("bannerADs")) {
      return 4;
    }
    ArrayList arrayList4 = items;
    if (arrayList4 != null
        && arrayList4.size() > 0
        && ((HomeItem) items.get(position)).type.equalsIgnoreCase("topAD")) {
      return 5;
    }
    ArrayList arrayList5 = items;
    if (arrayList5 != null
        && arrayList5.size() > 0
        && ((HomeItem) items.get(position)).type.equalsIgnoreCase("info_banner")) {
      return 6;
    }
    return 2;
  }

  /**
   * Only view types 2 and 1 fill in content; types 3, 4 and 5 are left as inflated.
   */
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int itemViewType = getItemViewType(position);
    HomeViewHolder viewHolder = (HomeViewHolder) holder;
    ArrayList arrayList = items;
    if (itemViewType == 2) {
      // Content rows get 15px side padding and 50px bottom padding, and the image is pushed down
      // by the padding HomeFragment sets in onCreate, which is 20.
      viewHolder.itemView.setPadding(15, 0, 15, 50);
      viewHolder.image.setPadding(0, HomeFragment.itemTopPadding, 0, 0);
      ContentItem contentItem = ((HomeItem) arrayList.get(position)).data;
      // Only a leading prefix and a trailing suffix are removed: a prefix of "The " turns
      // "The Daily The News" into "Daily The News".
      String title =
          contentItem.title.replaceFirst("^" + Pattern.quote(AppConfiguration.getInstance().prefixTitleToRemove), "")
              .replaceFirst(Pattern.quote(AppConfiguration.getInstance().suffixTitleToRemove) + "$", "");
      viewHolder.titleText.setText(title);
      viewHolder.dateText.setText(AppUtils.formatDateSafe(contentItem.date));
      // The full image URL is preferred, and the thumbnail is used when AppUtils.isNotBlank
      // returns false for it.
      this.fragment.imageUrl = contentItem.imageUrl;
      if (!AppUtils.isNotBlank((fragment.imageUrl))) {
        this.fragment.imageUrl = contentItem.thumbnailUrl;
      }
      String url = this.fragment.imageUrl;
      // The literal string "false" counts as no URL, just like null or empty, so such rows show
      // the placeholder.
      if (!"false".equals(url) && url != null && !TextUtils.isEmpty(url)) {
        RequestCreator load = Picasso.get().load(this.fragment.imageUrl);
        // One drawable serves both as the placeholder while loading and as the image shown if the
        // load fails.
        int i = DimenIds.image_placeholder;
        load.error(i).placeholder(i).into(viewHolder.image);
      } else {
        // No picture: the earlier row's load is cancelled and the placeholder shown.
        Picasso.get().load((String) null).placeholder(DimenIds.image_placeholder).into(viewHolder.image);
      }
      // The button is styled here but stays hidden, since HomeViewHolder sets it to GONE when the
      // holder is created.
      viewHolder.button.setBackgroundColor(Color.WHITE);
      viewHolder.button.setRadius(4);
      viewHolder.button.setBorderWidth(1);
      viewHolder.button.setBorderColor(Color.BLACK);
      viewHolder.button.setFocusBackgroundColor(Color.parseColor("#dddddd"));
      viewHolder.button.setTextColor(Color.BLACK);
      fragment.getClass();
      // New listeners are made on every bind, so a recycled holder opens the item now at this
      // position and not the row it showed before.
      viewHolder.button.setOnClickListener(new ButtonClickListener(this, contentItem));
      viewHolder.itemView.setOnClickListener(new ItemClickListener(this, contentItem));
      return;
    }
    // Header rows show only the sub-collection name stored in their HomeItem.
    if (itemViewType == 1) {
      viewHolder.titleText.setText(((HomeItem) arrayList.get(position)).name);
      return;
    }
    if (itemViewType != 1
        && itemViewType != 3
        && itemViewType != 4
        && itemViewType != 5
        && itemViewType == 6) {
      fragment.getClass();
      ((HomeViewHolder) holder).getClass();
      Html.fromHtml(null, 0);
      throw null;
    }
  }

  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    // Types 4 and 5 use the ad layout and all others the standard item layout; only types 2 and 1
    // bind any content.
    if (viewType != 4 && viewType != 5) {
      view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_home, parent, false);
    } else {
      view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_home_ad, parent, false);
    }
    // The view type is passed on so HomeViewHolder knows which child views to look up.
    return new HomeViewHolder(view, viewType);
  }

  public final int getItemCount() {
    // Unlike getItemViewType, this has no null check, so the list must be non-null. HomeFragment
    // passes its own final list, which it fills in place.
    return items.size();
  }
}
