package app.listeners;

import com.joanzapata.iconify.fonts.FontAwesomeIcons;

/**
 * One row of the navigation drawer: its view type, title and icon.
 */
public final class ClipItemHolder {
    public int position;
    public int viewType;
    public String title;
    public FontAwesomeIcons icon;
}
