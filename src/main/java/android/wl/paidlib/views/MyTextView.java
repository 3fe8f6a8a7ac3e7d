/*
 * A TextView subclass that adds nothing: its one constructor, the one used when inflating from
 * XML, passes the context and attributes on.
 */
package android.wl.paidlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of the shelf lists' empty and error messages.
 */
public class MyTextView extends TextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
