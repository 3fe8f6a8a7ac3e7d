// Stand-in for the e-paper reader library's clip gallery screen, which can't be had here. It is
// started with the extras "cliplist" (the clips) and "position" (the one tapped); the screen itself
// comes with the title page's issue.
package com.android.viewerlib.clips;

import android.app.Activity;

public class RWClipGalleryActivity extends Activity {
}
