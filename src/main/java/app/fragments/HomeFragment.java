/*
 * Shows a collection as a two-column grid of header and content rows with swipe-to-refresh.
 * onCreateView flattens collectionInfo into HomeItem rows: a header per sub-collection followed by
 * its titles, or only the top-level titles when there are no sub-collections. A HomeAdapter is
 * attached only while the fragment is visible to the user. The adapter, the span lookup and the
 * listeners all read this fragment's fields. collectionInfo must be set before the view is
 * created, or the list stays empty.
 */
package app.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import app.model.CollectionInfo;
import app.model.ContentItem;
import app.res.R;
import app.util.AppUtils;

public class HomeFragment extends Fragment implements Serializable {
  public CollectionInfo collectionInfo;
  public String imageUrl;
  public FragmentActivity activity;
  public HomeAdapter adapter;
  private final LinkedList<String> downloadingTitleIDs = new LinkedList<>();
  public final ArrayList items = new ArrayList();
  public HomeHost host;
  public RecyclerView recyclerView;
  private final ArrayList<String> titleIdList = new ArrayList<>();
  /**
   * Static, so every instance shares it; onCreate sets it to 20, and HomeAdapter reads it as the
   * image's top padding.
   */
  public static int itemTopPadding;

  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    itemTopPadding = 20;
    int i = AppUtils.getDisplayMetrics(getActivity()).widthPixels;
    Typeface.createFromAsset(getActivity().getAssets(), "fonts/epapertitlefont.ttf");
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    activity = getActivity();
    recyclerView = view.findViewById(R.id.recycler_view);
    SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
    // The listener is given the layout so it can stop the spinner itself.
    swipeRefreshLayout.setOnRefreshListener(new HomeRefreshListener(this, swipeRefreshLayout));
    // Two spans, vertical, not reversed.
    GridLayoutManager layoutManager = new GridLayoutManager(this.activity, 2, GridLayoutManager.VERTICAL, false);
    // The lookup calls this fragment's adapter field, so it depends on the adapter assigned
    // further down.
    layoutManager.setSpanSizeLookup(new HomeSpanLookup(this));
    recyclerView.setLayoutManager(layoutManager);
    if (collectionInfo != null) {
      // The list is cleared first so that creating the view again does not append every row a
      // second time.
      items.clear();
      int size;
      int i, size2;
      // When sub-collections exist, top-level titles are ignored; an empty sub-collection list
      // yields no rows at all.
      if (collectionInfo.info.subCollections != null) {
        if (collectionInfo.info.subCollections.size() > 0) {
          size = collectionInfo.info.subCollections.size();
          try {
            this.collectionInfo.info.subCollections.get(0).getClass();
          } catch (Exception exception) {
            exception.printStackTrace();
          }
          // Example: sub-collection A with two titles and B with none give the rows header A,
          // value, value, header B.
          for (i = 0; i < size; i++) {
            ArrayList<ContentItem> titles = this.collectionInfo.info.subCollections.get(i).info.titles;
            // Each section needs a non-null info and titles list, or this loop throws.
            String subCollectionName = this.collectionInfo.info.subCollections.get(i).info.subCollectionName;
            HomeItem homeItem = new HomeItem();
            homeItem.type = "header";
            homeItem.data = null;
            homeItem.name = subCollectionName;
            this.items.add(homeItem);
            size2 = titles.size();
            if (size2 > 0) {
              for (int j = 0; j < size2; j++) {
                HomeItem homeItem2 = new HomeItem();
                homeItem2.type = "value";
                homeItem2.data = titles.get(j);
                this.items.add(homeItem2);
              }
            }
          }
        }
      } else if (collectionInfo.info.titles.size() > 0) {
        // This is reached only when subCollections is null; titles must then be non-null, and each
        // becomes a value row with no header.
        int size3 = collectionInfo.info.titles.size();
        for (int i2 = 0; i2 < size3; i2++) {
          HomeItem homeItem3 = new HomeItem();
          homeItem3.type = "value";
          homeItem3.data = collectionInfo.info.titles.get(i2);
          this.items.add(homeItem3);
        }
      }
      // When the fragment is not visible, the rows are still built, but no adapter is set here.
      if (getUserVisibleHint()) {
        try {
          adapter = new HomeAdapter(this, items);
          this.recyclerView.setAdapter(adapter);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return view;
  }

  public final void onDestroyView() {
    Iterator it = this.items.iterator();
    while (it.hasNext()) {
      HomeItem homeItem = (HomeItem) it.next();
      homeItem.getClass();
    }
    super.onDestroyView();
  }

  public final void onPause() {
    Iterator it = this.items.iterator();
    while (it.hasNext()) {
      HomeItem homeItem = (HomeItem) it.next();
      homeItem.getClass();
    }
    super.onPause();
  }

  public final void onResume() {
    super.onResume();
    Iterator it = this.items.iterator();
    while (it.hasNext()) {
      HomeItem homeItem = (HomeItem) it.next();
      homeItem.getClass();
    }
  }
}
