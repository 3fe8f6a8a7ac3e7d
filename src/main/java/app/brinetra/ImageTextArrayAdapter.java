/*
 * Shows a list of ContentItem entries as rows, each with a formatted date as its text and an image
 * loaded by Picasso. getView fills a ListItemHolder stored as the row view's tag. getCount reports
 * zero for a null or empty list.
 */
package app.brinetra;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import app.model.ContentItem;

import app.res.IdRes;

import app.util.AppUtils;

import java.util.ArrayList;

public final class ImageTextArrayAdapter extends ArrayAdapter {
    public final ArrayList items;
    public final int layoutId;
    public final Context context;

    public ImageTextArrayAdapter(Context context, int layoutId, ArrayList data) {
        super(context, layoutId, data);
        this.items = data;
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override public final int getCount() {
        ArrayList list = this.items;
        // A null list counts as zero rows instead of throwing when size is called.
        return (list != null && list.size() > 0) ? this.items.size() : 0;
    }

    @Override public final View getView(int position, View convertView, ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutId, null);

        // A new row gets a ListItemHolder cached in its tag. A recycled convertView already
        // carries one, which is read back below.
        if (convertView == null) {
            ListItemHolder holder = new ListItemHolder();
            holder.titleText = view.findViewById(IdRes.listItemTitle);
            holder.iconImage = view.findViewById(IdRes.listItemIcon);
            view.setTag(holder);
            convertView = view;
        }
        ListItemHolder holder = (ListItemHolder)convertView.getTag();

        // The row text is the item's date passed through AppUtils.formatDateSafe, not a title
        // field.
        String title = AppUtils.formatDateSafe(((ContentItem)this.items.get(position)).date);
        holder.titleText.setText(title);

        // The URL is read per bind, so a recycled row always loads the image of the item it now
        // shows.
        String imageUrl = ((ContentItem)this.items.get(position)).imageUrl;
        holder.iconImage.requestLayout();
        // Picasso loads only a non-null, non-empty URL; otherwise the icon is cleared.
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl))
            Picasso.get().load(imageUrl).into(holder.iconImage);
        else
            Picasso.get().load((String) null).into(holder.iconImage);

        return convertView;
    }
}
