// Stand-in for the e-paper reader library's reader screen, a renderer that is not rebuilt here: a
// plain screen that shows which issue, in which format and whether as a preview, it was asked to open.
package com.android.viewerlib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ViewerActivity extends Activity {
    public static final String EXTRA_ISSUE_ID = "issue_id";
    public static final String EXTRA_FORMAT = "format";
    public static final String EXTRA_PREVIEW = "preview";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Issue " + getIntent().getStringExtra(EXTRA_ISSUE_ID) + " (" + getIntent().getStringExtra(EXTRA_FORMAT) + ")"
                + (getIntent().getBooleanExtra(EXTRA_PREVIEW, false) ? ", preview" : ""));
        setContentView(text);
    }
}
