// Stand-in for the e-paper reader library's clip gallery screen, which can't be had here: a plain
// screen that lists the clips it was handed (extra "cliplist"), from the one tapped (extra
// "position").
package com.android.viewerlib.clips;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

public class RWClipGalleryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Clips> clips = getIntent().getParcelableArrayListExtra("cliplist");
        int position = getIntent().getIntExtra("position", 0);
        StringBuilder text = new StringBuilder("Clip " + (position + 1) + " of " + clips.size());
        for (int i = position; i < clips.size(); i++) {
            text.append("\nPage ").append(clips.get(i).getPage()).append(", ").append(clips.get(i).getDate());
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
