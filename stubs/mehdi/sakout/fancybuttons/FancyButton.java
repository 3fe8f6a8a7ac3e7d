package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the fancybuttons library's FancyButton, which no registry serves: a Button drawn as
 * a rounded rectangle with a border, filled with another colour while pressed or focused. Only the
 * setters that the app calls.
 */
public class FancyButton extends Button {
    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable focused = new GradientDrawable();
    private int borderWidth;
    private int borderColor;

    /**
     * This stub reads none of the library's own XML attributes and passes attrs only to Button, so
     * only the setters shape the button.
     */
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(normal);
    }

    @Override
    public void setBackgroundColor(int color) {
        normal.setColor(color);
    }

    public void setFocusBackgroundColor(int color) {
        focused.setColor(color);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, focused);
        states.addState(new int[] {android.R.attr.state_focused}, focused);
        states.addState(new int[0], normal);
        setBackground(states);
    }

    public void setRadius(int radius) {
        normal.setCornerRadius(radius);
        focused.setCornerRadius(radius);
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        normal.setStroke(borderWidth, borderColor);
        focused.setStroke(borderWidth, borderColor);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        normal.setStroke(borderWidth, borderColor);
        focused.setStroke(borderWidth, borderColor);
    }
}
