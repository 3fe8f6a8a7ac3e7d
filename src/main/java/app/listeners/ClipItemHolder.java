package app.listeners;

import com.joanzapata.iconify.fonts.FontAwesomeIcons;

/**
 * Plain holder for one clip's position, title and source style; as a drawer row, its view type.
 */
public final class ClipItemHolder {
    public int position;
    public int viewType;
    public String title;
    public FontAwesomeIcons source;
}
