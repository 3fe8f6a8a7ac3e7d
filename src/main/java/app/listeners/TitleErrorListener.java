package app.listeners;

import android.wl.paidlib.activity.TitleDescriptionActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for a title request; the error is ignored.
 */
public final class TitleErrorListener implements Response.ErrorListener {
  public final TitleDescriptionActivity activity;

  public TitleErrorListener(TitleDescriptionActivity activity) {
    this.activity = activity;
  }

  /**
   * The error is ignored, and the activity reference is not used here.
   */
  @Override
  public final void onErrorResponse(VolleyError error) {
  }
}
