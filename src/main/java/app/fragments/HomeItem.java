package app.fragments;

import app.model.ContentItem;

/**
 * One row of the home list: type selects the view type in HomeAdapter, and data is null for header
 * rows.
 */
public final class HomeItem {

    public ContentItem data;
    public String type;

    public HomeItem() {
    }
}
