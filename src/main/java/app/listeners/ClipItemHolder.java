package app.listeners;

import avatar.Avatar;

/**
 * Plain holder for one clip's position, title and source style.
 */
public final class ClipItemHolder {
    public int position;
    public String title;
    public Avatar.AvatarStyle source;
}
