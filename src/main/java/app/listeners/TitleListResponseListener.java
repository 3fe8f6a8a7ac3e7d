/*
 * Turns the volume list of a title into what the title page shows. The progress dialog is
 * dismissed first, whatever the response says. Then, on a true status, every entry of the data
 * array becomes a ContentItem in activity.volumes. The first volume is shown as the main one, and
 * any further volumes are copied into otherVolumes, whose positions VolumeItemClickListener uses,
 * and shown together with the screen size tier.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import app.model.ContentItem;
import app.util.AppUtils;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listener to handle title response
 */
public final class TitleListResponseListener implements Response.Listener {
  public final ProgressDialog dialog;
  public final TitleDescriptionActivity activity;

  public TitleListResponseListener(TitleDescriptionActivity activity, ProgressDialog dialog) {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public final void onResponse(Object response) {
    JSONObject result = (JSONObject) response;
    if (this.dialog.isShowing()) {
      this.dialog.dismiss();
    }
    if (result.optBoolean("status")) {
      JSONArray data = result.optJSONArray("data");
      this.activity.volumes = arrangeContentVolumes(data);
      if (this.activity.volumes != null && this.activity.volumes.size() > 0) {
        this.activity.showMainVolume(this.activity.volumes.get(0));
        if (this.activity.volumes.size() > 1) {
          this.activity.otherVolumes = new ArrayList<>();
          // Index 0 is skipped because it is the main volume; three volumes give an otherVolumes
          // list holding the second and third.
          for (int i = 1; i < this.activity.volumes.size(); i++) {
            this.activity.otherVolumes.add(this.activity.volumes.get(i));
          }
          this.activity.screenSizeTier = AppUtils.getScreenSizeTier(this.activity.context);
          this.activity.showOtherVolumes();
        }
      }
    }
  }

  /**
   * Arrange json data
   *
   * @param data json data
   * @return array list of content items
   */
  private ArrayList<ContentItem> arrangeContentVolumes(JSONArray data) {
    ArrayList<ContentItem> arrayList = new ArrayList<>();
    // A null or empty array yields an empty list rather than null, so the size check in onResponse
    // simply sees zero.
    if (data != null && data.length() > 0)
      for (int i = 0; i < data.length(); i++) {
        JSONObject object = data.optJSONObject(i);
        ContentItem contentItem = new ContentItem(object);
        arrayList.add(contentItem);
      }
    return arrayList;
  }
}
