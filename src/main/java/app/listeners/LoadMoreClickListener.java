/*
 * Forwards a load-more button click, with its view, to btn_loadmoreClick, so what the click does
 * is decided by TitleDescriptionActivity.
 */
package app.listeners;

import android.view.View;
import android.wl.paidlib.activity.TitleDescriptionActivity;

public final class LoadMoreClickListener implements View.OnClickListener {
    public final TitleDescriptionActivity activity;

    public LoadMoreClickListener(TitleDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.btn_loadmoreClick(v);
    }
}
