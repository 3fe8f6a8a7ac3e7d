/*
 * Shows a name's initials until a picture is loaded: setUserFullName stores the initials in text
 * and attaches a new AvatarDrawable made from this view, while setUserAvatarUrl hands this same
 * view to AppUtils.loadImage as the target.
 */
package android.wl.paidlib.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.AppUtils;
import app.util.AvatarDrawable;

/**
 * The user's picture: the initials of the name on a filled circle (drawn by AvatarDrawable from
 * text, textPaint and circlePaint), replaced by the picture at the avatar URL once it loads.
 */
public class AvatarView extends ImageView {
    public String text;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        // The size is 24 density-independent pixels, e.g. 48 pixels on a screen of density 2.
        textPaint.setTextSize(24 * getResources().getDisplayMetrics().density);
        circlePaint.setColor(Color.parseColor("#00897B"));
    }

    public void setUserFullName(String name) {
        text = AppUtils.getInitials(name);
        // text is set first, so it already holds the new initials when the drawable is attached.
        setImageDrawable(new AvatarDrawable(this));
    }

    /** A blank URL keeps the initials. */
    public void setUserAvatarUrl(String url) {
        AppUtils.loadImage(getContext(), url, this, null);
    }
}
