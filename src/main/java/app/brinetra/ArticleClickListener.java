/*
 * Handles a tap on a section cover. When the owning SectionAdapter has a listener, it stores the
 * tapped volume on that listener and asks it to open the volume.
 */
package app.brinetra;

import android.view.View;

import app.model.ShelfVolume;

import app.shelf.ShelfListFragment;

public final class ArticleClickListener implements View.OnClickListener {
    public final ShelfVolume volume;
    public final SectionAdapter adapter;

    public ArticleClickListener(SectionAdapter adapter, ShelfVolume volume) {
        this.volume = volume;
        this.adapter = adapter;
    }

    @Override public final void onClick(View view) {
        SectionListener listener = adapter.listener;
        if (listener != null) {
            // The cast assumes the adapter's listener is a ShelfListFragment; any other
            // SectionListener type throws ClassCastException here.
            ShelfListFragment fragment = (ShelfListFragment) listener;
            fragment.selectedVolume = volume;
            fragment.openVolume(volume);
        }
    }
}
