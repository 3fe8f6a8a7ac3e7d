/*
 * Checks the caption truncation of two adapters on a TextView laid out 300 pixels wide, so the
 * truncation code works on a real layout. For each adapter, a caption of short lines must collapse
 * to the read-more marker, and after setExpanded(true) a whole caption must show in full followed
 * by read less.
 */
package app.brinetra;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlanCaptionTest {
    /**
     * Measures at exactly 300 px wide with an unspecified height, then lays out at the measured
     * height, so the view has a layout and line count when the adapter reads them.
     */
    static TextView laidOut(Context context) {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, 300, view.getMeasuredHeight());
        return view;
    }

    /** A caption of short lines is cut to "... read more" without a negative index; read less keeps the last character. */
    @Test
    public void readMoreCutStaysInTheTextAndReadLessKeepsItWhole() {
        Context context = RuntimeEnvironment.getApplication();
        // Four one-letter lines split by breaks; the expected result keeps none of the letters,
        // only the two leading spaces and the marker.
        Spanned shortLines = Html.fromHtml("A<br>B<br>C<br>D", Html.FROM_HTML_MODE_COMPACT);
        Spanned whole = Html.fromHtml("Every issue", Html.FROM_HTML_MODE_COMPACT);
        // Both adapters get empty lists and empty strings; only their caption methods are used
        // here.
        BrinetraAdapter grouped = new BrinetraAdapter(context, new ArrayList<>(), "", "");
        BrinetraListAdapter listed = new BrinetraListAdapter(context, new ArrayList<>(), "");

        TextView groupCaption = laidOut(context);
        grouped.applyTruncation(groupCaption, shortLines);
        assertEquals("  ... read more", groupCaption.getText().toString());
        grouped.setExpanded(true);
        grouped.applyTruncation(groupCaption, whole);
        // Expanded, the whole caption is kept up to its last character "e", with " read less"
        // after it.
        assertEquals("  Every issue read less", groupCaption.getText().toString());

        TextView planCaption = laidOut(context);
        listed.applyCaption(planCaption, shortLines);
        assertEquals("  ... read more", planCaption.getText().toString());
        listed.setExpanded(true);
        listed.applyCaption(planCaption, whole);
        assertEquals("  Every issue read less", planCaption.getText().toString());
    }
}
