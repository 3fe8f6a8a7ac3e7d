/*
 * Maps the push code's string names to resource ids, which callers resolve with Context.getString.
 */
package app.notify;

import app.res.R;

/**
 * The push notifications' string resources.
 */
public abstract class NotificationStrings {
    public static final int stickyActionLabel = R.string.notify_sticky_action;
    public static final int channelName = R.string.notify_channel_name;
}
