package app.listeners;

import com.joanzapata.iconify.fonts.FontAwesomeIcons;

/**
 * Plain holder for one clip's position, title and source style.
 */
public final class ClipItemHolder {
    public int position;
    public String title;
    public FontAwesomeIcons source;
}
