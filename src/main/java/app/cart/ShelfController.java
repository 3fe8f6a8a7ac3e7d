/*
 * Routes shelf replies by tag. A true status stores the reply and starts LoadRecentsTask or
 * LoadArchivedTask. Any other status makes ShelfArchiveActivity show the recents error or an empty
 * archive. A failed reply with error code 1001 also broadcasts the session-expired action. The
 * stored replies and lists are the hand-off between this controller and its tasks, so each reply
 * is stored before its task starts.
 */
package app.cart;

import android.app.Activity;
import android.content.Intent;
import android.wl.paidlib.activity.ShelfArchiveActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.intent.IntentActions;

public final class ShelfController {
    /**
     * Cast to ShelfArchiveActivity wherever results are shown; the constructor accepts only that
     * type.
     */
    public final Activity activity;
    public ArrayList archivedList = new ArrayList();
    public JSONObject archivedResponse;
    public JSONObject recentsResponse;

    /**
     * Static, so it is shared by every controller; LoadRecentsTask writes it.
     */
    public static ArrayList recents = new ArrayList<>();

    public ShelfController(ShelfArchiveActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * A tag that matches neither branch is ignored.
     */
    public final void handleResponse(JSONObject response, String tag) {

        boolean status = false;

        if (tag.equalsIgnoreCase("shelf.recents.volley.tag")) {
            try {

                // A reply without status counts as failure.
                if (response != null && response.has("status") && response.getBoolean("status")) {
                    status = true;
                } else {
                    if (response.has("error")) {
                        JSONObject error = response.getJSONObject("error");
                        if (error.has("code")) {
                            int errCode = error.getInt("code");
                            // Only code 1001 broadcasts. The recents error is still shown
                            // afterwards, because status stays false.
                            if (errCode == 1001) {
                                // session expired
                                Intent intent = new Intent();
                                intent.setAction(IntentActions.ACTION_SESSION_EXPIRED);
                                this.activity.sendBroadcast(intent);
                            }
                        }
                    }
                }
                if (status) {
                    this.recentsResponse = response;
                    new LoadRecentsTask(this).execute(new String[0]);
                } else {
                    ((ShelfArchiveActivity)activity).showRecentsError();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag.equalsIgnoreCase("shelf.archived_newspapers.tag")) {

            try {

                if (response != null && response.has("status") && response.getBoolean("status")) {
                    status = true;
                } else {
                    if (response.has("error")) {
                        JSONObject error = response.getJSONObject("error");
                        if (error.has("code")) {
                            int errCode = error.getInt("code");
                            if (errCode == 1001) {
                                // session expired
                                Intent intent = new Intent();
                                intent.setAction(IntentActions.ACTION_SESSION_EXPIRED);
                                this.activity.sendBroadcast(intent);
                            }
                        }
                    }
                }

                if (status) {
                    // Stored before execute because LoadArchivedTask reads it in the background.
                    this.archivedResponse = response;
                    new LoadArchivedTask(this).execute(new String[0]);
                } else {
                    ((ShelfArchiveActivity)activity).showArchivedIssues(new ArrayList<>());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
