package app.listeners;

import app.json.ClipParser;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listener for fetching issue clips.
 * Replaces the clip list and publishes
 * progress to update the UI.
 */
public final class ClipsResponseListener implements Response.Listener {
  public final IssueLoadTask owner;

  public ClipsResponseListener(IssueLoadTask owner) {
    this.owner = owner;
  }

  /**
   * The get methods throw on missing keys, and the catch then drops the whole response. Clips are
   * replaced only on success, followed by a "showClips" progress update.
   */
  @Override
  public final void onResponse(Object response) {
    JSONObject json = (JSONObject) response;
    try {
      Boolean status = json.getBoolean("status");
      if (status) {
        JSONObject dataObject = json.getJSONObject("data");
        JSONArray jsonArray = dataObject.getJSONArray("clips");
        owner.activity.clips.clear();
        owner.activity.clips.addAll(getClips(jsonArray));
        IssueLoadTask.publish(owner, new String[]{"showClips"});
      }
    } catch (Exception e) {
    }
  }

  /**
   * Parses clips JSON and return corresponding Clip objects
   *
   * @param clipsJsonArray Clips JSON Object array
   * @return Clip list for the given issue
   */
  private ArrayList getClips(JSONArray clipsJsonArray) {
    // A clip that fails to parse is logged and skipped. The result can therefore be shorter than
    // the array.
    ArrayList clips = new ArrayList<>();
    for (int i = 0; i < clipsJsonArray.length(); i++) {
      try {
        clips.add(ClipParser.parseClip(clipsJsonArray.getJSONObject(i)));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return clips;
  }
}
