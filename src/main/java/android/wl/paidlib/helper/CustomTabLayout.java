/*
 * A TabLayout that adds only setTabColors, a shortcut passing the unselected and the selected text
 * colour to setTabTextColors.
 */
package android.wl.paidlib.helper;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab strip of the tabbed screens, coloured from the design config.
 */
public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabColors(int normalColor, int selectedColor) {
        setTabTextColors(normalColor, selectedColor);
    }
}
