package app.fragments;

import app.model.ContentItem;

/**
 * One row of the home list: type selects the view type in HomeAdapter, and data is null for header
 * rows, which show their sub-collection's name.
 */
public final class HomeItem {

    public ContentItem data;
    public String type;
    public String name;

    public HomeItem() {
    }
}
